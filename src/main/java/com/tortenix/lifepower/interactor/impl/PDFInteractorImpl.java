/*
 * Wraps the blocking CloudInteractorImpl.downloadPDF in an Observable that runs on an io thread
 * and delivers the file on the main thread.
 */
package com.tortenix.lifepower.interactor.impl;

import com.tortenix.lifepower.interactor.PDFInteractor;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PDFInteractorImpl implements PDFInteractor {

    /**
     * CloudInteractorImpl.downloadPDF on io (a non-empty file at path is reused); the File arrives
     * on the main thread.
     */
    @Override
    public void downloadPDF(final int reportId, final String path, Subscriber<File> subscriber) {
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> sub) {
                // Blocks this io thread until the download returns.
                if (new CloudInteractorImpl().downloadPDF(reportId, path)) {
                    // On success, emits the File at path once and then completes.
                    sub.onNext(new File(path));
                    sub.onCompleted();
                } else {
                    // A false result ends the stream with an IOException whose message is
                    // "GetPdf"; no item is emitted.
                    sub.onError(new IOException("GetPdf"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
