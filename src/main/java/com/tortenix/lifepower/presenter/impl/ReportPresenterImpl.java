/*
 * Loads one report as a chain of three asynchronous steps. The report's XML file is downloaded to
 * a cache path, the file is parsed into an ArrhythmiaRet, and its items plus the current report
 * are turned into a list of fragments that the view shows. Each step's subscriber starts the next
 * step from its onNext and stores the new subscriber in its own field, so onDestroy can cancel
 * whichever step is running. A null result at either of the first two steps, or an error at any
 * step, stops the chain with a message.
 */
package com.tortenix.lifepower.presenter.impl;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.tortenix.core.utils.FileUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.common.Constant;
import com.tortenix.lifepower.interactor.ReportInteractor;
import com.tortenix.lifepower.interactor.impl.ReportInteractorImpl;
import com.tortenix.lifepower.model.bean.ArrhythmiaRet;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.presenter.ReportPresenter;
import com.tortenix.lifepower.view.ReportView;

import java.io.File;
import java.util.List;

import rx.Subscriber;

/**
 * @Description : 报告主业务实现
 */
public class ReportPresenterImpl implements ReportPresenter {
    private ReportView reportView;
    private ReportInteractor reportInteractor;
    private Subscriber<File> fileSubscriber;
    private Subscriber<ArrhythmiaRet> arrhythmiaRetSubscriber;
    private Subscriber<List<Fragment>> listSubscriber;
    /**
     * Set by updateFragment and read two asynchronous steps later when fragments are built. A
     * later updateFragment call first cancels the chain still in progress for the earlier report.
     */
    private Report report;//正在显示的报告

    public ReportPresenterImpl(Context context, ReportView reportView) {
        this.reportView = reportView;
        reportInteractor = new ReportInteractorImpl(context);
    }

    @Override
    public void initialized() {
        reportView.initializeViews();
    }

    @Override
    public void updateFragment(Report report) {
        if (report == null) {
            reportView.showMessage("未获取到报告");
            return;
        }
        // Cancels any chain still running for the previous report before the field is replaced, so
        // an old download cannot go on to build fragments against the new report.
        onDestroy();
        this.report = report;

        File cacheFolder = FileUtils.getSaveFolder(Constant.CachePath + File.separator + "XMLCache");
        // The file name joins the saved account, the report's HeID and its ReportId with
        // underscores. For account u1, HeID 7 and ReportId 42 it becomes u1_7_42.xml inside the
        // XMLCache folder.
        String savePath = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "account", "") + "_" + report.getHeID() + "_" + report.getReportId() + ".xml";
        savePath = cacheFolder.getAbsolutePath() + File.separator + savePath;
        fileSubscriber = getFileSubscriber();
        reportInteractor.downloadXml(report.getFilePath(), savePath, fileSubscriber);
    }

    /**
     * Works when no chain has started, since each subscriber is checked for null and for being
     * already unsubscribed before unsubscribe is called.
     */
    @Override public void onDestroy() {
        if (fileSubscriber != null && !fileSubscriber.isUnsubscribed()) fileSubscriber.unsubscribe();
        if (arrhythmiaRetSubscriber != null && !arrhythmiaRetSubscriber.isUnsubscribed()) arrhythmiaRetSubscriber.unsubscribe();
        if (listSubscriber != null && !listSubscriber.isUnsubscribed()) listSubscriber.unsubscribe();
    }

    private Subscriber<File> getFileSubscriber() {
        return new Subscriber<File>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                reportView.showMessage("获取报告异常");
            }

            @Override public void onNext(File file) {
                if (file != null) {
                    arrhythmiaRetSubscriber = getArrhythmiaRetSubscriber();
                    // The parse step is started from inside the download's onNext, so it runs only
                    // after a non-null file arrives.
                    reportInteractor.setArrhythmiaRet(file.getAbsolutePath(), arrhythmiaRetSubscriber);
                } else {
                    reportView.showMessage("未获取到报告");
                }
            }
        };
    }

    public Subscriber<ArrhythmiaRet> getArrhythmiaRetSubscriber() {
        return new Subscriber<ArrhythmiaRet>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                reportView.showMessage("获取报告异常");
            }

            @Override public void onNext(ArrhythmiaRet arrhythmiaRet) {
                if (arrhythmiaRet != null) {
                    listSubscriber = getListSubscriber();
                    // Reads the report field as set by the latest updateFragment rather than a
                    // value captured when this chain began.
                    reportInteractor.setFragmentList(report, arrhythmiaRet.getItem(), listSubscriber);
                } else {
                    reportView.showMessage("未获取到报告");
                }
            }
        };
    }

    public Subscriber<List<Fragment>> getListSubscriber() {
        return new Subscriber<List<Fragment>>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                WLoger.debug("getListSubscriber:"+e.getMessage());
                reportView.showMessage("获取报告异常");
            }

            @Override public void onNext(List<Fragment> fragmentList) {
                reportView.showFragment(fragmentList);
            }
        };
    }
}
