/*
 * Fetches the logged-in patient's profile for the side panel. initialized creates a subscriber and
 * passes it to LeftInteractorImpl. On a successful response the patient's name and sex are cached
 * in shared preferences and the view is populated with the profile. onDestroy unsubscribes the
 * subscriber if it is still active.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.interactor.LeftInteractor;
import com.tortenix.lifepower.interactor.impl.LeftInteractorImpl;
import com.tortenix.lifepower.model.response.GetPatientInfoResponse;
import com.tortenix.lifepower.presenter.Presenter;
import com.tortenix.lifepower.view.LeftView;

import rx.Subscriber;

public class LeftPresenterImpl implements Presenter {

	private LeftInteractor leftInteractor;
	private LeftView leftView;

	/**
	 * Holds the single profile subscription so onDestroy can cancel it.
	 */
	private Subscriber<GetPatientInfoResponse> subscriber;


	public LeftPresenterImpl(LeftView leftView) {
		this.leftView = leftView;
		this.leftInteractor = new LeftInteractorImpl();
	}

	@Override
	public void initialized() {
		// No loading indicator is shown, so the panel fills in quietly once the response arrives.
		subscriber = getPatientInfoResponseSubscriber();
		leftInteractor.getUserInfo(subscriber);
	}

	@Override
	public void onDestroy() {
		if (subscriber != null && !subscriber.isUnsubscribed()) {
			subscriber.unsubscribe();
		}
	}

	private Subscriber<GetPatientInfoResponse> getPatientInfoResponseSubscriber() {
		return new Subscriber<GetPatientInfoResponse>() {
			@Override
			public void onCompleted() {

			}

			// Failures are dropped: nothing is shown, cached or changed in the view.
			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(GetPatientInfoResponse getPatientInfoResponse) {

				// The response must be non-null with result code 1. Otherwise neither the
				// preferences nor the view are touched.
				if (getPatientInfoResponse != null && getPatientInfoResponse.getResult() == 1) {
					// Name and gender are written under the keys "user_name" and "user_gender" in
					// the "zrq_share.pref" file before the view is refreshed with the same
					// PatientInfo.
					PreferenceHelper.write(LifePowerApplication.context(),
							"zrq_share.pref", "user_name", getPatientInfoResponse.getPatientInfo().getPatientName());
					PreferenceHelper.write(LifePowerApplication.context(),
							"zrq_share.pref", "user_gender", getPatientInfoResponse.getPatientInfo().getPatientSex());
					leftView.initializeViews(getPatientInfoResponse.getPatientInfo());
				}
			}
		};
	}
}
