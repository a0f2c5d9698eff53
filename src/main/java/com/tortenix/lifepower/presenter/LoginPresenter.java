/*
 * Declares a login presenter that validates entered credentials and can be destroyed.
 */
package com.tortenix.lifepower.presenter;

public interface LoginPresenter {

	/**
	 * 当用户输入用户名和密码后的验证
	 */
	void validateCredentials(String username, String password);

	void onDestroy();
}
