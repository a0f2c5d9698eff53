package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.response.Result;

import rx.Subscriber;

public interface PwdInteractor {

    /**
     * Takes the token explicitly, unlike ModifyPwdInteractor.modifyPwd.
     */
    void modifyPwd(String token, String oldPwd, String newPwd, Subscriber<Result> subscriber);
}
