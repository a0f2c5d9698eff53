/*
 * Drives the BOX record list screen. Each full load, date filter or delete shows a progress
 * message, hands a newly built RxJava Subscriber to BoxInteractorImpl, and that subscriber's
 * callbacks push the outcome back into BoxListView. Both load paths share one list subscriber
 * shape, so the header always pairs the interactor's datanum() with the count just received. The
 * latest list and delete subscribers are held in fields so onDestroy can unsubscribe them. Tagged
 * and remark filtering and report fetching have empty bodies here.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.lifepower.interactor.BoxInteractor;
import com.tortenix.lifepower.interactor.impl.BoxInteractorImpl;
import com.tortenix.lifepower.model.gbean.BoxLifePower;
import com.tortenix.lifepower.presenter.RecordListPresenter;
import com.tortenix.lifepower.receiver.OtgPathBean;
import com.tortenix.lifepower.view.BoxListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class BoxPresenterImpl implements RecordListPresenter<BoxLifePower> {

	private BoxListView boxListView;
	private BoxInteractor boxInteractor;

	/**
	 * Only the most recent load and delete subscriptions are held; each new request overwrites the
	 * field, so onDestroy reaches just the latest one.
	 */
	private Subscriber<List<BoxLifePower>> subscriber;
	private Subscriber<Boolean> deleteSubscriber;

	private Subscriber<OtgPathBean> otgPathBeanSubscriber;

	public BoxPresenterImpl(BoxListView boxListView) {
		this.boxListView = boxListView;
		boxInteractor = new BoxInteractorImpl();
	}

	@Override
	public void initialized() {
		boxListView.initViews();
		// The header starts at zero total and zero shown until the first load reports real counts.
		boxListView.setHeadText(0, 0);
	}

	@Override
	public void updateBySortAll() {
		boxListView.showLoading("加载中...");
		// A new Subscriber is built per request because an RxJava Subscriber that has completed or
		// been unsubscribed cannot be reused.
		subscriber = listSubscriber();
		boxInteractor.initBoxFileList(subscriber);
	}

	@Override
	public void updateBySortTagged() {

	}

	@Override
	public void updateBySortRemark(String remark) {

	}

	@Override
	public void updateBySort(Date date) {
		boxListView.showLoading("加载中...");
		subscriber = listSubscriber();
		boxInteractor.sort(date, subscriber);
	}

	@Override
	public void onDestroy() {
		// Only live subscriptions are cancelled, so callbacks arriving after the screen is gone do
		// not touch the view.
		if (subscriber != null && !subscriber.isUnsubscribed()) {
			subscriber.unsubscribe();
		}
		if (deleteSubscriber != null && !deleteSubscriber.isUnsubscribed()) {
			deleteSubscriber.unsubscribe();
		}
	}

	@Override
	public void fetchReport(String token, int patientId, int heId) {

	}

	@Override
	public void deleteHolter(BoxLifePower boxHolter) {
		boxListView.showLoading("正在删除");
		deleteSubscriber = getDeleteSubscriber();
		boxInteractor.deleteBoxFile(boxHolter, deleteSubscriber);
	}

	private Subscriber<Boolean> getDeleteSubscriber() {
		return new Subscriber<Boolean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				boxListView.hideLoading();
				boxListView.showMessage("删除失败");
			}

			@Override
			public void onNext(Boolean aBoolean) {
				boxListView.hideLoading();
				// A false result means the interactor reported the delete as not done, which the
				// message ties to the BOX not being connected.
				if (aBoolean) {
					boxListView.showMessage("删除成功");
				} else {
					boxListView.showMessage("删除失败，请确保BOX处于连接状态");
				}
			}
		};
	}

	private Subscriber<List<BoxLifePower>> listSubscriber() {
		return new Subscriber<List<BoxLifePower>>() {
			@Override
			public void onCompleted() {
				boxListView.hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				// On a failed load the header keeps the interactor's total but shows zero, and the
				// list is replaced with an empty one, so stale rows are not left on screen.
				boxListView.setHeadText(boxInteractor.datanum(), 0);
				boxListView.updateListView(new ArrayList<BoxLifePower>());
				boxListView.showMessage(e.getMessage());
				boxListView.hideLoading();
			}

			@Override
			public void onNext(List<BoxLifePower> holterList) {
				// For example, if datanum() is 20 and the date filter yields 4 records, the header
				// gets (20, 4).
				boxListView.setHeadText(boxInteractor.datanum(), holterList.size());
				boxListView.updateListView(holterList);
			}
		};
	}


}
