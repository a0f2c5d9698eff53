/*
 * Contract for submitting profile details; the subscriber comes first, before the seven profile
 * fields.
 */
package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.response.Result;

import rx.Subscriber;

public interface RegisterUserInfoInteractor {

    void registerUserInfo(Subscriber<Result> subscriber, String name, int gender, int height, int weight, String birthday, String mobile, String email);
}
