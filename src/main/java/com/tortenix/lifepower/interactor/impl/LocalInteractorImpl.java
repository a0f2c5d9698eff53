/*
 * Loads holter recordings and their reports from the local database. Each fetch wraps a blocking
 * database query in Observable.create, runs it on io, sorts the list newest first by collect time
 * and delivers it once on the main thread. When the helper returns null, the stream completes
 * without onNext, while an empty list is still delivered. The only shared state is datanum, which
 * fetchLocalAll sets.
 */
package com.tortenix.lifepower.interactor.impl;

import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.interactor.LocalInteractor;
import com.tortenix.lifepower.model.dbhelper.LocalHolterDbHelper;
import com.tortenix.lifepower.model.dbhelper.ReportDbHelper;
import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.model.gbean.Report;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalInteractorImpl implements LocalInteractor {
    /**
     * Size of the list from the latest fetchLocalAll that returned one; 0 before that, and the
     * filtered fetches leave it unchanged.
     */
    private int datanum;

    /**
     * Compares rhs with lhs, so a later collect time sorts first; a null collect time on the
     * compared record makes compareTo throw.
     */
    private Comparator<LocalLifePower> comparator = new Comparator<LocalLifePower>() {
        @Override
        public int compare(LocalLifePower lhs, LocalLifePower rhs) {
            return rhs.getCollectTime().compareTo(lhs.getCollectTime());
        }
    };
    /**
     * Same newest-first order by collect time, applied to reports.
     */
    private Comparator<Report> reportComparator = new Comparator<Report>() {
        @Override
        public int compare(Report lhs, Report rhs) {
            return rhs.getCollectTime().compareTo(lhs.getCollectTime());
        }
    };
    @Override
    public void fetchLocalAll(Subscriber<List<LocalLifePower>> subscriber) {
        Observable.create(new Observable.OnSubscribe<List<LocalLifePower>>() {
            @Override public void call(Subscriber<? super List<LocalLifePower>> subscriber) {
                List<LocalLifePower> localLifePowerList =
                        LocalHolterDbHelper.getInstance(LifePowerApplication.context()).loadAll();
                // A null list ends the stream with onCompleted only, so the subscriber's onNext is
                // never called.
                if (localLifePowerList == null) {
                    subscriber.onCompleted();
                } else {
                    // Set on the io thread before onNext, so it already holds the new count when
                    // the main-thread subscriber receives the list.
                    datanum = localLifePowerList.size();
                    Collections.sort(localLifePowerList, comparator);
                    subscriber.onNext(localLifePowerList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchLocalTagged(Subscriber<List<LocalLifePower>> subscriber) {
        Observable.create(new Observable.OnSubscribe<List<LocalLifePower>>() {
            @Override public void call(Subscriber<? super List<LocalLifePower>> subscriber) {
                List<LocalLifePower> localLifePowerList =  LocalHolterDbHelper.getInstance
                        (LifePowerApplication.context()).sortByTagged();
                if (localLifePowerList == null) {
                    subscriber.onCompleted();
                } else {
                    // Whatever order sortByTagged returns, the list is re-sorted here newest
                    // first.
                    Collections.sort(localLifePowerList, comparator);
                    subscriber.onNext(localLifePowerList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchLocalDate(final Date date, Subscriber<List<LocalLifePower>> subscriber) {

        Observable.create(new Observable.OnSubscribe<List<LocalLifePower>>() {
            @Override
            public void call(
                    Subscriber<? super List<LocalLifePower>> subscriber) {
                // date is final so the OnSubscribe can read it when the query runs later on io.
                List<LocalLifePower> localLifePowerList =
                        LocalHolterDbHelper.getInstance(
                        LifePowerApplication.context()).sortByDate(date);
                if (localLifePowerList == null) {
                    subscriber.onCompleted();
                } else {
                    Collections.sort(localLifePowerList, comparator);
                    subscriber.onNext(localLifePowerList);
                    subscriber.onCompleted();
                }
            }})
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
    }

    @Override
    public void fetchLocalRemark(final String sort, Subscriber<List<LocalLifePower>> subscriber) {

        Observable.create(new Observable.OnSubscribe<List<LocalLifePower>>() {
            @Override
            public void call(
                    Subscriber<? super List<LocalLifePower>> subscriber) {
                // The sort string is passed to sortByRemark as the remark to filter by.
                List<LocalLifePower> localLifePowerList = LocalHolterDbHelper.getInstance(
                        LifePowerApplication.context()).sortByRemark(sort);
                if (localLifePowerList == null) {
                    subscriber.onCompleted();
                } else {
                    Collections.sort(localLifePowerList, comparator);
                    subscriber.onNext(localLifePowerList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Returns the stored count; read it after fetchLocalAll has delivered, otherwise it gives an
     * earlier count or 0.
     */
    @Override
    public int datanum() {
        return datanum;
    }

    @Override
    public void fetchReport(final int heId, Subscriber<List<Report>> subscriber) {
        Observable.create(new Observable.OnSubscribe<List<Report>>() {
            @Override
            public void call(
                    Subscriber<? super List<Report>> subscriber) {
                // Loads the saved reports for one heId and sorts them newest first by collect
                // time.
                List<Report> reportList = ReportDbHelper.getInstance(LifePowerApplication.context()).loadReportListByHeId(heId);
                if (reportList == null) {
                    subscriber.onCompleted();
                } else {
                    Collections.sort(reportList, reportComparator);
                    subscriber.onNext(reportList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
