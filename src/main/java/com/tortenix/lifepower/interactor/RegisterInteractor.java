package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.response.RegisterResponse;

import rx.Subscriber;

public interface RegisterInteractor {

    /**
     * Takes a token and a password, not a username.
     */
    void register(String token, String pwd, Subscriber<RegisterResponse> subscriber);
}
