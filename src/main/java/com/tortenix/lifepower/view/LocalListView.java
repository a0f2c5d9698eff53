/*
 * Callbacks for the downloaded report list: header counts, the rows, messages, a success notice,
 * and the loading dialog.
 */
package com.tortenix.lifepower.view;

import com.tortenix.lifepower.model.gbean.LocalLifePower;

import java.util.List;

/**
 * The downloaded report list (LocalReportActivity).
 */
public interface LocalListView {

    void initializeViews();

    void setHeadText(int amount, int current);

    void updateListView(List<LocalLifePower> list);

    void showMessage(String msg);

    void updateSuccess();

    void showLoading(String msg);

    void hideLoading();
}
