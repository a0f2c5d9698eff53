package com.tortenix.lifepower.interactor.impl;

import com.tortenix.core.utils.FileUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.interactor.PDFInteractor;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PDFInteractorImpl implements PDFInteractor {

    /**
     * A non-empty file at path is reused; otherwise GetPdf is saved there. The File arrives on the
     * main thread.
     */
    @Override
    public void downloadPDF(int lifePowerId, String path, Subscriber<File> subscriber) {
        final File file = new File(path);
        Observable<File> observable;
        if (file.exists() && file.length() > 0) {
            observable = Observable.just(file);
        } else {
            observable = new ZrqApiService().createZrqApi().getPDF(
                    PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "account", ""),
                    lifePowerId + "",
                    PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "token", ""),
                    "20").map(new Func1<ResponseBody, File>() {
                @Override
                public File call(ResponseBody responseBody) {
                    FileUtils.saveFile(responseBody.byteStream(), file.getParent(), file.getName());
                    return file;
                }
            });
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
