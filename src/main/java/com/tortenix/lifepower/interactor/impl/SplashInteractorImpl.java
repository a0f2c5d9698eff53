package com.tortenix.lifepower.interactor.impl;

import android.content.Context;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.SystemTool;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.interactor.SplashInteractor;
import com.tortenix.lifepower.model.request.GetFamilyRequest;
import com.tortenix.lifepower.model.response.GetFamilyResponse;
import com.tortenix.lifepower.model.response.GetPatientInfoResponse;
import com.tortenix.lifepower.model.response.GetVersionInfoResponse;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashInteractorImpl implements SplashInteractor {

    @Override
    public String getCopyright(Context context) {
        // The context is not used; the text never changes.
        return "版权所有 © Tortenix";
    }

    @Override
    public String getVersionName(Context context) {
        return SystemTool.getAppVersionName(context);
    }

    /**
     * The same request as the side menu's profile load.
     */
    @Override
    public void synUserInfo(Subscriber<GetPatientInfoResponse> subscriber) {
        // A new LeftInteractorImpl is made on every call, so nothing is shared or cached with the
        // menu.
        new LeftInteractorImpl().getUserInfo(subscriber);
    }

    @Override
    public void synFamilyMember(Subscriber<GetFamilyResponse> subscriber) {
        // A missing patientId or token is read as an empty string, so the request is still sent
        // instead of failing here.
        GetFamilyRequest request = new GetFamilyRequest(
                PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "patientId", ""),
                PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "token", ""), "20");
        // subscribeOn keeps the network work off the main thread; observeOn lets the subscriber
        // touch views directly.
        new ZrqApiService().createZrqApi().getFamily(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void getApkVersionInfo(Subscriber<GetVersionInfoResponse> subscriber) {
        new ZrqApiService().createZrqApi().getVersionInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
