package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.response.Result;

import rx.Subscriber;

public interface ModifyPwdInteractor {
    /**
     * Takes no account, unlike PwdInteractor.modifyPwd, which takes one first.
     */
    void modifyPwd(String oldPwd, String newPwd, Subscriber<Result> subscriber);
}
