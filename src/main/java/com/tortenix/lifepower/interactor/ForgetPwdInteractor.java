/*
 * Contract for requesting a password reset for an account, answered with a ForgetPwdResponse.
 */
package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.response.ForgetPwdResponse;

import rx.Subscriber;

public interface ForgetPwdInteractor {

    void forgetPwd(String account, Subscriber<ForgetPwdResponse> subscriber);
}
