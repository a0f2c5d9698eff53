/*
 * Declares a registration presenter that checks username, password and password confirmation.
 */
package com.tortenix.lifepower.presenter;

public interface RegisterPresenter {

	void validateRegister(String username, String password, String affirmPassword);

	void onDestroy();
}
