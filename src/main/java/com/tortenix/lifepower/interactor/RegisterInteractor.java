package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.response.RegisterResponse;

import rx.Subscriber;

public interface RegisterInteractor {

    /**
     * Takes the account (login name) and a password.
     */
    void register(String username, String pwd, Subscriber<RegisterResponse> subscriber);
}
