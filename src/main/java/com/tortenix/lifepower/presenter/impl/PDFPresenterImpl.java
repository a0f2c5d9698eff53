/*
 * Downloads the PDF of one report and shows it. fetchPDF uses the report's stored file name as the
 * path. When there is no stored name, it builds a path in a PDFCache folder from the member name,
 * the formatted collect time and the report id. The interactor downloads the file to that path,
 * and the subscriber shows it or reports an error. onDestroy cancels the latest download.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.FileUtils;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.common.Constant;
import com.tortenix.lifepower.interactor.PDFInteractor;
import com.tortenix.lifepower.interactor.impl.PDFInteractorImpl;
import com.tortenix.lifepower.model.dbhelper.MemberDbHelper;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.presenter.PDFPresenter;
import com.tortenix.lifepower.view.PDFView;

import java.io.File;

import rx.Subscriber;

public class PDFPresenterImpl implements PDFPresenter {

    private PDFView pdfView;
    private PDFInteractor pdfInteractor;

    /**
     * Replaced on each fetchPDF call, so onDestroy cancels only the latest download.
     */
    private Subscriber<File> subscriber;

    public PDFPresenterImpl(PDFView pdfView) {
        this.pdfView = pdfView;
        this.pdfInteractor = new PDFInteractorImpl();
    }

    @Override
    public void initialized() {
        pdfView.initializeViews();
    }

    @Override
    public void fetchPDF(Report report) {
        subscriber = getSubscriber();

        String filePath = report.getPdfFileName();

        // No stored file name: build one from the member name and collect date
        if (StringUtils.isEmpty(filePath)) {
            // The member is looked up by the report's patient id; when none is found, userName
            // stays empty and the file name starts with an underscore.
            Member member = MemberDbHelper.getInstance(LifePowerApplication.context()).findMemberByFid(report.getPatientId());
            String userName = "";
            if (member != null) {
                userName = member.getName();
            }
            // The folder comes from FileUtils.getSaveFolder for the PDFCache path under
            // Constant.CachePath.
            File saveFolder = FileUtils.getSaveFolder(Constant.CachePath + File.separator + "PDFCache");
            // The name has the form name_yyyy年MM月dd日_reportId.pdf, so each report has its own path.
            String fileName = userName + "_" + DateUtils.convertDateWithFormat(report.getCollectTime(), "yyyy年MM月dd日") + "_" + report.getReportId() + ".pdf";
            filePath = saveFolder.getAbsolutePath() + File.separator + fileName;
        }
        // The interactor receives both the report id and the destination path, so a stored name
        // and a built name take the same download path.
        pdfInteractor.downloadPDF(report.getReportId(), filePath, subscriber);
    }

    @Override
    public void onDestroy() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    private Subscriber<File> getSubscriber() {
        return new Subscriber<File>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // No progress is shown here, so an error only shows a message.
                pdfView.showMessage("网络异常，获取报告文件失败");
            }

            @Override
            public void onNext(File file) {
                // A null file is ignored, so the view gets no callback at all.
                if (file != null) {
                    pdfView.showPDF(file);
                }
            }
        };
    }


}
