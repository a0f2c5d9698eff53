/*
 * Callbacks for the cloud record list: header counts of total and shown records, the rows,
 * messages, a success notice, and the loading dialog.
 */
package com.tortenix.lifepower.view;

import com.tortenix.lifepower.model.gbean.CloudLifePower;

import java.util.List;

/**
 * The cloud record list (CloudActivity).
 */
public interface CloudListView {

    void initializeViews();

    void setHeadText(int total, int shown);

    void updateListView(List<CloudLifePower> list);

    void showMessage(String msg);

    void updateSuccess();

    void showLoading(String msg);

    void hideLoading();
}
