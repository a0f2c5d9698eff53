/*
 * Sends a registration for the typed account and password on an io thread and delivers the
 * response on the main thread.
 */
package com.tortenix.lifepower.interactor.impl;

import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.interactor.RegisterInteractor;
import com.tortenix.lifepower.model.request.RegisterRequest;
import com.tortenix.lifepower.model.response.RegisterResponse;
import com.tortenix.lifepower.utils.ParamUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterInteractorImpl implements RegisterInteractor {

    /**
     * The first argument is the account (login name) the user typed.
     */
    @Override
    public void register(String username, String pwd, Subscriber<RegisterResponse> subscriber) {
        // The code is computed from this key, so both go in the same request.
        String vKey = ParamUtils.getVKey();
        String vCode = ParamUtils.getVCode(vKey);
        // "20" is the platform value the other requests use as well.
        new ZrqApiService().createZrqApi().register(new RegisterRequest(username, pwd, "20", vKey, vCode))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
