package com.tortenix.lifepower.view;

public interface UserInfoManageView {

    void initializeViews();

    void showMessage(String msg);

    /**
     * The member was added or saved on the server.
     */
    void vSuccess();
}
