/*
 * Callbacks of the profile step after registering: progress, messages, and success.
 */
package com.tortenix.lifepower.view;

public interface RegisterUserInfoView {

    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void registerUserInfoSuccess();
}
