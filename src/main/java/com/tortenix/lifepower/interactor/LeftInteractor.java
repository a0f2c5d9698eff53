/*
 * Contract for fetching patient info, given no identifier, into a GetPatientInfoResponse
 * subscriber.
 */
package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.response.GetPatientInfoResponse;

import rx.Subscriber;

public interface LeftInteractor {

    void getUserInfo(Subscriber<GetPatientInfoResponse> subscriber);
}
