/*
 * Declares a presenter validating an account's old, new and repeated password.
 */
package com.tortenix.lifepower.presenter;

public interface PwdPresenter {

	void validateParams(String account, String oldPwd, String newPwd, String pwdAgain);

	void onDestroy();
}
