/*
 * Callbacks of the report screen: setup, progress, messages, and showFragment, which receives the
 * report pages to display.
 */
package com.tortenix.lifepower.view;

import android.support.v4.app.Fragment;

import java.util.List;

public interface ReportView {
    void initializeViews();

    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void showFragment(List<Fragment> fragmentList);
}
