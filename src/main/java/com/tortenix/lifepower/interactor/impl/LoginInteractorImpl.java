/*
 * Logs in by sending the username, password, the fixed platform value "20" and a fourth argument
 * of 1 to the login API. The call runs on io and the LoginResponse reaches the subscriber on the
 * main thread.
 */
package com.tortenix.lifepower.interactor.impl;

import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.interactor.LoginInteractor;
import com.tortenix.lifepower.model.request.LoginRequest;
import com.tortenix.lifepower.model.response.LoginResponse;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginInteractorImpl implements LoginInteractor {

    @Override
    public void login(String username, String password, Subscriber<LoginResponse> subscriber) {
        requestLogin(username, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(subscriber);
    }

    /**
     * Only builds the call; nothing is sent until login subscribes to the returned Observable.
     */
    private Observable<LoginResponse> requestLogin(String username, String password) {
        return new ZrqApiService().createZrqApi().login(new
                LoginRequest(username, password, "20",1));
    }
}
