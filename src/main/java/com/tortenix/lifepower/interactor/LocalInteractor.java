/*
 * Contract for reading locally stored recordings, either all of them or filtered by remark text,
 * date or tag. It also gives their count and fetches reports by heId, delivering lists to RxJava
 * Subscribers.
 */
package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.model.gbean.Report;

import java.util.Date;
import java.util.List;

import rx.Subscriber;

public interface LocalInteractor {

    void fetchLocalAll(Subscriber<List<LocalLifePower>> subscriber);

    void fetchLocalRemark(String filterEtRemark, Subscriber<List<LocalLifePower>> subscriber);

    void fetchLocalDate(Date filterDate, Subscriber<List<LocalLifePower>> subscriber);

    void fetchLocalTagged(Subscriber<List<LocalLifePower>> subscriber);

    int datanum();

    void fetchReport(int heId, Subscriber<List<Report>> subscriber);
}
