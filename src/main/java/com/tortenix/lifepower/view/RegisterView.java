/*
 * Callbacks of the registration screen: progress, messages, and success.
 */
package com.tortenix.lifepower.view;

public interface RegisterView {

    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void registerSuccess();
}
