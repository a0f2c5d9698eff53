/*
 * Contract for server-side records. It fetches lists whole, tagged only, by date or by remark
 * text, each as a GetHolterEcgResponse. It also requests analysis, re-analysis, deletion, download
 * or a metadata update of one CloudLifePower, and fetches reports by patient and heId. Server
 * acknowledgements arrive as Result through RxJava Subscribers.
 */
package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.gbean.CloudLifePower;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.response.GetHolterEcgResponse;
import com.tortenix.lifepower.model.response.GetHolterReportResponse;
import com.tortenix.lifepower.model.response.Result;

import java.util.Date;
import java.util.List;

import rx.Subscriber;

public interface CloudInteractor {

    void fetchCloudAll(Subscriber<GetHolterEcgResponse> subscriber);

    void fetchCloudTagged(Subscriber<GetHolterEcgResponse> subscriber);

    void fetchCloudByDate(Date filterDate, Subscriber<GetHolterEcgResponse> subscriber);

    void fetchCloudByRemark(String filterEtRemark, Subscriber<GetHolterEcgResponse> subscriber);

    void analyzeCloudLifePower(CloudLifePower cloudLifePower, Subscriber<Result> subscriber);

    void reAnalyzeCloudLifePower(CloudLifePower cloudLifePower, Subscriber<Result> subscriber);

    void deleteCloudLifePower(CloudLifePower cloudLifePower, Subscriber<Result> subscriber);

    /**
     * Reports completion as a Boolean rather than a server Result.
     */
    void downloadCloudLifePower(CloudLifePower cloudLifePower, Subscriber<Boolean> subscriber);

    void updateLifePowerECG(CloudLifePower cloudLifePower, Member member, String remark, boolean tagged, Subscriber<Result> subscriber);

    /**
     * Emits the unwrapped report list rather than a response object.
     */
    void fetchReport(int patientId, int heId, Subscriber<List<GetHolterReportResponse.HolterReport>> subscriber);
}
