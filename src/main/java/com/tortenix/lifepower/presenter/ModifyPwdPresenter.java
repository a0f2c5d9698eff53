/*
 * Declares a password-change presenter that checks old, new and repeated passwords.
 */
package com.tortenix.lifepower.presenter;

public interface ModifyPwdPresenter {

	void initlize();

	void validateParams(String oldPwd, String newPwd, String pwdAgain);

	void onDestroy();
}
