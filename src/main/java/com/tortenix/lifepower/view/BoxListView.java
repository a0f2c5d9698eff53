/*
 * Callbacks that draw the box recording list: the header counts, the list rows, messages, and the
 * loading dialog.
 */
package com.tortenix.lifepower.view;

import com.tortenix.lifepower.model.gbean.BoxLifePower;

import java.util.List;

/**
 * The box recording list (BoxActivity, OtgActivity).
 */
public interface BoxListView {

    void initViews();

    void setHeadText(int amount, int current);

    void updateListView(List<BoxLifePower> list);

    void showMessage(String msg);

    void showLoading(String msg);

    void hideLoading();
}
