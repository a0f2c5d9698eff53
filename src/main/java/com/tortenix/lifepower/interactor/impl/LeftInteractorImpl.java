/*
 * Fetches the signed-in user's patient info with the account and token stored in zrq_share.pref
 * and the fixed platform value "20". The call runs on io and the response is delivered to the
 * subscriber on the main thread.
 */
package com.tortenix.lifepower.interactor.impl;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.interactor.LeftInteractor;
import com.tortenix.lifepower.model.request.GetPatientInfoRequest;
import com.tortenix.lifepower.model.response.GetPatientInfoResponse;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeftInteractorImpl implements LeftInteractor {

    @Override
    public void getUserInfo(Subscriber<GetPatientInfoResponse> subscriber) {
        GetPatientInfoRequest request = new GetPatientInfoRequest();
        request.setLoginName(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "account", ""));
        request.setToken(PreferenceHelper.readString(LifePowerApplication.context(),"zrq_share.pref",
                "token", ""));
        request.setuPlatform("20");
        // A new API instance is built for each call, so nothing is shared between requests.
        new ZrqApiService().createZrqApi().getPatientInfo(request).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
