/*
 * Contract for logging in with a username and password, answered with a LoginResponse.
 */
package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.response.LoginResponse;

import rx.Subscriber;

public interface LoginInteractor {

    void login(String username, String password, Subscriber<LoginResponse> subscriber);
}
