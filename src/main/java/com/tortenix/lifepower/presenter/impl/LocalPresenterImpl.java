/*
 * Presents holter records stored on the device in LocalListView. Every list request (all, tagged,
 * by remark, by date) shows a loading message, builds a fresh subscriber and passes it to
 * LocalInteractorImpl. The subscriber's onNext hides loading, fills the list and sets the header
 * from the interactor's datanum() and the received count. Report fetches go through a separate
 * subscriber that opens SubReportActivity. Both current subscribers are kept in fields so
 * onDestroy can unsubscribe them.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.lifepower.interactor.LocalInteractor;
import com.tortenix.lifepower.interactor.impl.LocalInteractorImpl;
import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.presenter.RecordListPresenter;
import com.tortenix.lifepower.ui.activity.SubReportActivity;
import com.tortenix.lifepower.view.LocalListView;

import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class LocalPresenterImpl implements RecordListPresenter<LocalLifePower> {

	private LocalInteractor localInteractor;
	private LocalListView localListView;

	public LocalPresenterImpl(LocalListView localListView) {
		this.localListView = localListView;
		this.localInteractor = new LocalInteractorImpl();
	}


	/**
	 * Latest list subscription; each request replaces it, so onDestroy cancels only the most
	 * recent one.
	 */
	private Subscriber<List<LocalLifePower>> subscriber;
	private Subscriber<List<Report>> reportSubscriber;


	@Override
	public void initialized() {
		localListView.initializeViews();
		localListView.showLoading("加载中");
		subscriber = getSubscriber();
		// initialized delegates the first load to updateBySortAll, which shows loading again and
		// builds its own subscriber.
		updateBySortAll();
	}

	@Override
	public void updateBySortAll() {
		localListView.showLoading("加载中");
		subscriber = getSubscriber();
		localInteractor.fetchLocalAll(subscriber);
	}

	@Override
	public void updateBySortTagged() {
		localListView.showLoading("加载中");
		subscriber = getSubscriber();
		localInteractor.fetchLocalTagged(subscriber);
	}

	@Override
	public void updateBySortRemark(String remark) {
		localListView.showLoading("加载中");
		subscriber = getSubscriber();
		localInteractor.fetchLocalRemark(remark, subscriber);
	}

	@Override
	public void updateBySort(Date date) {
		localListView.showLoading("加载中");
		subscriber = getSubscriber();
		localInteractor.fetchLocalDate(date, subscriber);
	}

	@Override
	public void onDestroy() {
		if (subscriber != null && !subscriber.isUnsubscribed()) {
			subscriber.unsubscribe();
		}
		if (reportSubscriber != null && !reportSubscriber.isUnsubscribed()) {
			reportSubscriber.unsubscribe();
		}
	}

	@Override
	public void fetchReport(String token, int patientId, int heId) {
		localListView.showLoading("加载中");
		reportSubscriber = getReportSubscriber();
		localInteractor.fetchReport(heId, reportSubscriber);
	}

	@Override
	public void deleteHolter(LocalLifePower localLifePower) {

	}

	private Subscriber<List<Report>> getReportSubscriber() {
		return new Subscriber<List<Report>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				localListView.hideLoading();
			}

			@Override
			public void onNext(List<Report> reportList) {
				localListView.hideLoading();
				// An empty list shows a message instead of opening SubReportActivity with nothing
				// in it.
				if (reportList.isEmpty()) {
					localListView.showMessage("暂未获取到报告");
					return;
				}
				SubReportActivity.show(reportList);
			}
		};
	}

	private Subscriber<List<LocalLifePower>> getSubscriber() {
		return new Subscriber<List<LocalLifePower>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// A failed list load only hides the loader, so the rows already on screen stay as
				// they were.
				localListView.hideLoading();
			}

			@Override
			public void onNext(List<LocalLifePower> localLifePowers) {
				localListView.hideLoading();
				// The list is refreshed before the header. The header pairs datanum() with this
				// result's size, for example (15, 2) when 2 of 15 records match a filter.
				localListView.updateListView(localLifePowers);
				localListView.setHeadText(localInteractor.datanum(), localLifePowers.size());
			}
		};
	}
}
