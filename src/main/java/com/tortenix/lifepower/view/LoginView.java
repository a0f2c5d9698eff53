/*
 * Callbacks of the login screen: progress, messages, and login success.
 */
package com.tortenix.lifepower.view;

public interface LoginView {

    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void loginSuccess();
}
