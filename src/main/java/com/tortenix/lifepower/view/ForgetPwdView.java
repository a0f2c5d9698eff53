/*
 * Callbacks of the forgotten-password screen: success, the loading dialog, and messages.
 */
package com.tortenix.lifepower.view;

public interface ForgetPwdView {

    void success();

    void loading(String msg);

    void dismissLoading();

    void showMessage(String msg);
}
