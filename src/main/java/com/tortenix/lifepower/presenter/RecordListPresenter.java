/*
 * Declares the record-list presenter shared by the BOX, cloud and local lists: load all, filter,
 * fetch reports, delete records, and tear down.
 */
package com.tortenix.lifepower.presenter;

import java.util.Date;

public interface RecordListPresenter<T> {

	void initialized();

	void updateBySortAll();

	void updateBySortTagged();

	void updateBySortRemark(String remark);

	void updateBySort(Date date);

	void onDestroy();

	void fetchReport(String token, int patientId, int heId);

	void deleteHolter(T t);
}
