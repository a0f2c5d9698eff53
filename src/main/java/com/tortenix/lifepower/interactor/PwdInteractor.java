/*
 * Contract for changing a password given the account and the old and new passwords, answered with
 * a Result.
 */
package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.response.Result;

import rx.Subscriber;

public interface PwdInteractor {

    /**
     * Takes the account explicitly, unlike ModifyPwdInteractor.modifyPwd.
     */
    void modifyPwd(String account, String oldPwd, String newPwd, Subscriber<Result> subscriber);
}
