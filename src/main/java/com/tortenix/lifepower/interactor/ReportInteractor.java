/*
 * Contract for viewing reports: building the Fragment list for a report and arrhythmia item,
 * downloading an XML file to a path, and parsing XML at a path into an ArrhythmiaRet.
 */
package com.tortenix.lifepower.interactor;

import android.support.v4.app.Fragment;

import com.tortenix.lifepower.model.bean.ArrhythmiaRet;
import com.tortenix.lifepower.model.bean.ArrhythmiaRetItem;
import com.tortenix.lifepower.model.gbean.Report;

import java.io.File;
import java.util.List;

import rx.Subscriber;

public interface ReportInteractor {

    void setFragmentList(Report report,ArrhythmiaRetItem arrhythmiaRetItem, Subscriber<List<Fragment>> subscriber);

    void downloadXml(String filePath, String xmlPath, Subscriber<File> xmlSubscriber);

    void setArrhythmiaRet(String xmlPath, Subscriber<ArrhythmiaRet> arrhythmiaRetSubscriber);


}
