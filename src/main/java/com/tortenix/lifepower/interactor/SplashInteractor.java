package com.tortenix.lifepower.interactor;

import android.content.Context;

import com.tortenix.lifepower.model.response.GetFamilyResponse;
import com.tortenix.lifepower.model.response.GetPatientInfoResponse;
import com.tortenix.lifepower.model.response.GetVersionInfoResponse;

import rx.Subscriber;

public interface SplashInteractor {

    /**
     * These two return directly and need a Context. The rest report through subscribers.
     */
    public String getCopyright(Context context);

    public String getVersionName(Context context);

    void synUserInfo(Subscriber<GetPatientInfoResponse> subscriber);

    void synFamilyMember(Subscriber<GetFamilyResponse> subscriber);

    void getApkVersionInfo(Subscriber<GetVersionInfoResponse> subscriber);
}
