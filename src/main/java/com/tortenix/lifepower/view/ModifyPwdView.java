package com.tortenix.lifepower.view;

/**
 * Shared by ModifyPwdActivity and PwdActivity.
 */
public interface ModifyPwdView {

    void initializeViews();

    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void modifySuccess();
}
