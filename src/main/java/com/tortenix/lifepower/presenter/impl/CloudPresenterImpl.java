/*
 * Loads cloud-stored holter ECG records for the cloud list screen and opens their reports. Every
 * list query (all, tagged, by date, by remark) shows a loading message, builds a new response
 * subscriber and passes it to CloudInteractorImpl. The subscriber's onNext maps each HolterEcg
 * into a CloudLifePower, sorts the records newest first and updates the header and the list. The
 * isAll flag, set by the calling method before the request, decides whether the received count
 * becomes the remembered total. Report fetches convert server reports to Report objects, store
 * them through ReportDbHelper and open SubReportActivity with them.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.interactor.CloudInteractor;
import com.tortenix.lifepower.interactor.impl.CloudInteractorImpl;
import com.tortenix.lifepower.model.dbhelper.ReportDbHelper;
import com.tortenix.lifepower.model.gbean.CloudLifePower;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.model.response.GetHolterEcgResponse;
import com.tortenix.lifepower.model.response.GetHolterReportResponse;
import com.tortenix.lifepower.presenter.RecordListPresenter;
import com.tortenix.lifepower.ui.activity.SubReportActivity;
import com.tortenix.lifepower.view.CloudListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class CloudPresenterImpl implements RecordListPresenter<CloudLifePower> {

	private CloudInteractor cloudInteractor;
	private CloudListView cloudListView;
	private Subscriber<GetHolterEcgResponse> subscriber;
	/**
	 * Arguments are compared in reverse (rhs against lhs), so later collect times sort first: a
	 * record from 10:00 lands before one from 09:00.
	 */
	private Comparator<CloudLifePower> comparator = new Comparator<CloudLifePower>() {
		@Override
		public int compare(CloudLifePower lhs, CloudLifePower rhs) {
			return rhs.getCollectTime().compareTo(lhs.getCollectTime());
		}
	};
	/**
	 * Total record count from the most recent unfiltered load. Filtered loads reuse it as the
	 * header total instead of recomputing it.
	 */
	private int sum;
	private Subscriber<List<GetHolterReportResponse.HolterReport>> reportSubscriber;

	public CloudPresenterImpl(CloudListView cloudListView) {
		this.cloudListView = cloudListView;
		this.cloudInteractor = new CloudInteractorImpl();
	}

	/**
	 * True while the pending list request is an unfiltered one; onNext reads it to decide whether
	 * to refresh sum.
	 */
	private boolean isAll;

	@Override
	public void initialized() {
		cloudListView.initializeViews();
		// initialized runs the same unfiltered fetch as updateBySortAll, so the first screen also
		// sets sum.
		isAll = true;
		cloudListView.showLoading("加载中");
		subscriber = getHolterEcgResponseSubscriber();
		cloudInteractor.fetchCloudAll(subscriber);
	}

	@Override
	public void updateBySortAll() {
		isAll = true;
		cloudListView.showLoading("加载中");
		subscriber = getHolterEcgResponseSubscriber();
		cloudInteractor.fetchCloudAll(subscriber);
	}

	@Override
	public void updateBySortTagged() {
		// Each filtered query clears isAll before fetching, so its smaller result does not
		// overwrite the stored total.
		isAll = false;
		cloudListView.showLoading("加载中");
		subscriber = getHolterEcgResponseSubscriber();
		cloudInteractor.fetchCloudTagged(subscriber);
	}

	@Override
	public void updateBySort(Date date) {
		isAll = false;
		cloudListView.showLoading("加载中");
		subscriber = getHolterEcgResponseSubscriber();
		cloudInteractor.fetchCloudByDate(date, subscriber);
	}

	@Override
	public void updateBySortRemark(String remark) {
		isAll = false;
		cloudListView.showLoading("加载中");
		subscriber = getHolterEcgResponseSubscriber();
		cloudInteractor.fetchCloudByRemark(remark, subscriber);
	}

	@Override
	public void fetchReport(String token, int patientId, int heId) {
		cloudListView.showLoading("加载中");
		reportSubscriber = getReportSubscriber();
		cloudInteractor.fetchReport(patientId, heId, reportSubscriber);
	}

	@Override
	public void deleteHolter(CloudLifePower cloudLifePower) {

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

	private Subscriber<GetHolterEcgResponse> getHolterEcgResponseSubscriber() {
		return new Subscriber<GetHolterEcgResponse>() {
			@Override
			public void onCompleted() {
				cloudListView.hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				// Errors hide the loading indicator and say so. The list on screen is left unchanged.
				cloudListView.hideLoading();
				cloudListView.showMessage("网络异常，加载错误");
			}

			@Override
			public void onNext(GetHolterEcgResponse getHolterEcgResponse) {
				List<CloudLifePower> cloudLifePowerList = new ArrayList<CloudLifePower>();
				// Only a result code of 1 fills the list. Any other code still reaches the view as
				// an empty list, with header (sum, 0) and the previous total kept.
				if (getHolterEcgResponse.getResult() == 1) {
					List<GetHolterEcgResponse.HolterEcg> list = getHolterEcgResponse.getList();
					for (GetHolterEcgResponse.HolterEcg holterEcg : list) {
						CloudLifePower cloudLifePower = new CloudLifePower();
						cloudLifePower.setUserID(holterEcg.getUserid());
						cloudLifePower.setChs(holterEcg.getChannel());
						cloudLifePower.setCollectTime(DateUtils.convertServerDate(holterEcg.getCollectTime()));
						cloudLifePower.setEvent(holterEcg.getEventCount());
						cloudLifePower.setFileCode(holterEcg.getFileCode());
						cloudLifePower.setHolterId(holterEcg.getId());
						cloudLifePower.setIsApply(holterEcg.getIsApply());
						cloudLifePower.setLength(holterEcg.getLength());
						cloudLifePower.setName(holterEcg.getName());
						// The patient id is turned into a String by concatenating it with an empty
						// string.
						cloudLifePower.setPatientID("" + holterEcg.getPatientID());
						cloudLifePower.setRemark(holterEcg.getRemark());
						cloudLifePower.setStatus(holterEcg.getStatus());
						cloudLifePower.setGender(holterEcg.getSex());
						// A record counts as tagged only when the server flag equals exactly 1.
						cloudLifePower.setTagged(holterEcg.getIsMmportance() == 1);
						cloudLifePower.setAge(holterEcg.getAge());
						cloudLifePower.setWeight(holterEcg.getWeight());
						cloudLifePower.setHeight(holterEcg.getHeight());
						cloudLifePower.setSleepETime(holterEcg.getSleepETime());
						cloudLifePower.setSleepSTime(holterEcg.getSleepSTime());
						cloudLifePowerList.add(cloudLifePower);
					}
					// Sorting happens after mapping, because the comparator reads the converted
					// collect times.
					Collections.sort(cloudLifePowerList, comparator);
					// For example, an unfiltered load of 12 records sets sum to 12. A later tagged
					// load of 3 then shows the header as (12, 3).
					if (isAll) {
						sum = cloudLifePowerList.size();
					}
				}
				cloudListView.setHeadText(sum, cloudLifePowerList.size());
				cloudListView.updateListView(cloudLifePowerList);
			}
		};
	}


	private Subscriber<List<GetHolterReportResponse.HolterReport>> getReportSubscriber() {
		return new Subscriber<List<GetHolterReportResponse.HolterReport>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				cloudListView.hideLoading();
				// Report failures only hide the loader and log the error; no message is shown to
				// the user.
				WLoger.debug("report error:" + e.getMessage());
			}

			@Override
			public void onNext(List<GetHolterReportResponse.HolterReport> reportList) {
				cloudListView.hideLoading();
				// A null or empty report list ends here with a message, so SubReportActivity is
				// never opened without reports.
				if (reportList == null || reportList.isEmpty()) {
					cloudListView.showMessage("暂未获取到报告");
					return;
				}
				// Each report is kept locally (keyed by its server id) and handed to the chooser.
				List<Report> reports = new ArrayList<Report>();
				for (GetHolterReportResponse.HolterReport holterReport : reportList) {
					Report report = holterReport.toReport();
					// Each report is written through ReportDbHelper before the activity opens, so
					// the database write happens even if the user leaves the chooser.
					ReportDbHelper.getInstance(LifePowerApplication.context()).insertIfExist(report);
					reports.add(report);
				}
				SubReportActivity.show(reports);
			}
		};
	}
}
