/*
 * Declares a presenter that requests a forgotten-password reset for a phone number.
 */
package com.tortenix.lifepower.presenter;

public interface ForgetPwdPresenter {

	void forgetPwd(String phone);

	void onDestroy();
}
