/*
 * Talks to the remote holter ECG service. It lists cloud recordings with different filters,
 * fetches their reports, updates and deletes records, asks for analysis or re-analysis, and copies
 * a cloud recording with its report image into the local database. Each request gets its
 * credentials from the zrq_share.pref preferences (account, userId, token) and the fixed uPlatform
 * value "20", and builds a new ZrqApiService API for that call. Public methods run the network
 * call on the io scheduler and deliver to the caller's subscriber on the Android main thread. A
 * download goes from downloadCloudLifePower to the private fetchReport, then to requesttReport,
 * then to the blocking downloadPng for each report.
 */
package com.tortenix.lifepower.interactor.impl;

import android.util.Log;

import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.FileUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.common.Constant;
import com.tortenix.lifepower.interactor.CloudInteractor;
import com.tortenix.lifepower.model.dbhelper.LocalHolterDbHelper;
import com.tortenix.lifepower.model.dbhelper.ReportDbHelper;
import com.tortenix.lifepower.model.gbean.CloudLifePower;
import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.request.ApplyAnalyzeRequest;
import com.tortenix.lifepower.model.request.DeleteHolterECGRequest;
import com.tortenix.lifepower.model.request.GetHolterEcgRequest;
import com.tortenix.lifepower.model.request.GetHolterReportRequest;
import com.tortenix.lifepower.model.request.ReAnalyzeRequest;
import com.tortenix.lifepower.model.request.UpdateHolterECGRequest;
import com.tortenix.lifepower.model.response.GetHolterEcgResponse;
import com.tortenix.lifepower.model.response.GetHolterReportResponse;
import com.tortenix.lifepower.model.response.Result;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps no fields, so credentials are read again on every call and a token saved after login is
 * used by the next request.
 */
public class CloudInteractorImpl implements CloudInteractor {

    @Override
    public void fetchCloudAll(Subscriber<GetHolterEcgResponse> subscriber) {
        // No filter is set, so request() adds only the login name, user id, token and platform
        // before sending.
        GetHolterEcgRequest request = new GetHolterEcgRequest();
        request(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchCloudTagged(Subscriber<GetHolterEcgResponse> subscriber) {
        GetHolterEcgRequest request = new GetHolterEcgRequest();
        // IsMmportance 1 selects tagged recordings; updateHolterECGObservable writes the same
        // field as 1 or 0 from its tagged flag.
        request.setIsMmportance(1);
        request(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchCloudByDate(Date date, Subscriber<GetHolterEcgResponse> subscriber) {
        GetHolterEcgRequest request = new GetHolterEcgRequest();
        // Start and end get the same yyyy-MM-dd string, so the query spans that one calendar day.
        request.setStartTime(
                DateUtils.convertDateWithFormat(date, "yyyy-MM-dd"));
        request.setEndTime(
                DateUtils.convertDateWithFormat(date, "yyyy-MM-dd"));
        request(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchCloudByRemark(String sort, Subscriber<GetHolterEcgResponse> subscriber) {
        GetHolterEcgRequest request = new GetHolterEcgRequest();
        // The sort argument is sent unchanged as the remark filter.
        request.setRemark(sort);
        request(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchReport(int patientId, int heID, Subscriber<List<GetHolterReportResponse.HolterReport>> subscriber) {
        // requesttReport maps a response whose result is not 1 to a null list, so this subscriber
        // can get onNext(null) rather than onError in that case.
        requesttReport(patientId, heID).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void updateLifePowerECG(CloudLifePower cloudLifePower, Member member, String remark,
            boolean tagged, Subscriber<Result> subscriber) {
        updateHolterECGObservable(cloudLifePower, member, remark, tagged)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void deleteCloudLifePower(CloudLifePower cloudLifePower, Subscriber<Result> subscriber) {
        // Deletion is keyed only by holter id and the stored token; no local row is touched here.
        DeleteHolterECGRequest request = new DeleteHolterECGRequest();
        request.setId(cloudLifePower.getHolterId());
        request.setToken(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "token", ""));
        request.setuPlatform("20");
        new ZrqApiService().createZrqApi().deleteHolterECG(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void downloadCloudLifePower(CloudLifePower cloudLifePower, Subscriber<Boolean> subscriber) {
       // The local table is searched by holter id first, so repeated downloads of one recording
       // reuse and update the same row instead of adding a second one.
       final LocalLifePower localLifePower =  LocalHolterDbHelper.getInstance(LifePowerApplication
               .context()).loadByHolterId(cloudLifePower.getHolterId());
        if(localLifePower == null){
            LocalLifePower newLocalLifePower = new LocalLifePower();
            newLocalLifePower.setHolterId(cloudLifePower.getHolterId());
            // A cloud record without a name takes the stored user_name of the signed-in account,
            // which is an empty string if none was saved.
            if(StringUtils.isEmpty(cloudLifePower.getName())) {
                String name = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                        "user_name", "");
                newLocalLifePower.setName(name);
            }else {
                newLocalLifePower.setName(cloudLifePower.getName());
            }
            // The patient and recording fields are copied one by one from the cloud record;
            // filePath and report_split are overwritten again for each report in fetchReport.
            newLocalLifePower.setAge(cloudLifePower.getAge());
            newLocalLifePower.setChs(cloudLifePower.getChs());
            newLocalLifePower.setCollectTime(cloudLifePower.getCollectTime());
            newLocalLifePower.setEvent(cloudLifePower.getEvent());
            newLocalLifePower.setFileCode(cloudLifePower.getFileCode());
            newLocalLifePower.setGender(cloudLifePower.getGender());
            newLocalLifePower.setHeight(cloudLifePower.getHeight());
            newLocalLifePower.setLength(cloudLifePower.getLength());
            newLocalLifePower.setPatientID(cloudLifePower.getPatientID());
            newLocalLifePower.setWeight(cloudLifePower.getWeight());
            newLocalLifePower.setUserID(cloudLifePower.getUserID());
            newLocalLifePower.setRemark(cloudLifePower.getRemark());
            newLocalLifePower.setSleepETime(cloudLifePower.getSleepETime());
            newLocalLifePower.setSleepSTime(cloudLifePower.getSleepSTime());
            newLocalLifePower.setFilePath(cloudLifePower.getFilePath());
            newLocalLifePower.setReport_split(cloudLifePower.getReport_split());
            newLocalLifePower.setTagged(cloudLifePower.getTagged());

            // isInsert is true because this object has no database id yet, so the first report
            // processed inserts it.
            fetchReport(newLocalLifePower, subscriber, true);

        }else {
            // An existing row goes on with isInsert false and is only updated; its fields are not
            // refreshed from cloudLifePower, only the report path, split and local image path
            // change.
            fetchReport(localLifePower, subscriber, false);
        }

    }


    /**
     * Fetches this record's reports and, for each one, downloads its PNG and saves the record. The
     * subscriber gets one true per report on the main thread, a single false when there is no
     * report, and onError when the request fails. Both stages run on io because downloadPng blocks.
     */
    private void fetchReport(final LocalLifePower localLifePower, final Subscriber<Boolean> subscriber, final boolean isInsert){
        // The patient id is kept as a string and converted with StringUtils.toInt before the
        // report query is built.
        requesttReport(StringUtils.toInt(localLifePower.getPatientID()),
                localLifePower.getHolterId()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<List<GetHolterReportResponse.HolterReport>>() {
                    @Override
                    public void call(List<GetHolterReportResponse.HolterReport> holterReports) {
                        // A null list (see requesttReport) or an empty one ends here with a
                        // single false for the subscriber.
                        if(holterReports == null || holterReports.size() == 0){
                            Observable.just(false).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                            return;
                        }

                        // Each report is handled inside flatMap and emits one true after its
                        // database writes and download, whether or not the PNG download succeeded.
                        Observable.from(holterReports).flatMap(new Func1<GetHolterReportResponse.HolterReport, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(GetHolterReportResponse.HolterReport holterReport) {

                                String  downloadUrl = holterReport.getFilePath();
                                String report_split = holterReport.getReport_split();
                                // The PNG path depends only on the record's file code, so all
                                // reports of one record share it; for file code ABC it is the
                                // EcgPngDataPath folder plus /ABC.png, and once that file exists
                                // downloadPng returns true for later reports without fetching.
                                final String pngPath =  FileUtils.getSaveFolder
                                        (Constant.EcgPngDataPath) +
                                        File.separator+localLifePower.getFileCode()+".png";
                                // Each report overwrites these two fields, so the saved record
                                // ends with the URL and split of the last report processed.
                                localLifePower.setFilePath(downloadUrl);
                                localLifePower.setReport_split(report_split);
                                // Each report is kept locally too, so that 本地报告 can open it.
                                ReportDbHelper.getInstance(LifePowerApplication.context()).insertIfExist(holterReport.toReport());
                                boolean isDownLoad =  downloadPng(downloadUrl, pngPath);

                                // On a failed download localPath keeps its previous value, and the
                                // record is still saved below.
                                if(isDownLoad){
                                    localLifePower.setLocalPath(pngPath);
                                }
                                // isInsert is fixed per call and is true only when no local row
                                // existed for this holterId; once the first report has inserted
                                // it (id set), later reports update it.
                                if(isInsert && localLifePower.getId() == null){
                                    LocalHolterDbHelper.getInstance(LifePowerApplication.context()).insert(localLifePower);
                                }else {
                                    LocalHolterDbHelper.getInstance(LifePowerApplication.context()).update(localLifePower);
                                }

                                return Observable.just(true);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(subscriber);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed report request is re-emitted as an error on the main thread, so
                        // the subscriber's onError runs on the same thread as its other callbacks.
                        Observable.<Boolean>error(throwable).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                    }
                });
    }
    /**
     * Blocking download of url into savePath, so it must run off the main thread. A non-empty
     * existing file counts as done. The URL is split at its last slash into the base URL for the
     * API and the file part, e.g. a/b/c.png gives base a/b/ and file c.png. Any exception is
     * printed and logged, and false is returned.
     */
    private  boolean downloadPng(String url, final String savePath) {
        boolean result = false;
        try {
            File file = new File(savePath);
            if (file.exists() && file.length() > 0){
                return true;
            }
            int pos = url.lastIndexOf("/");
            String baseUrl = url.substring(0, pos + 1);
            Call<ResponseBody> call = new ZrqApiService().createZrqApi(baseUrl)
                    .downloadFileAbsolutePath(url.substring(pos + 1, url.length()));
            // execute() runs the request synchronously on the calling io thread.
            Response<ResponseBody> repo = call.execute();

            String fileName = file.getName();

            // The body is written under the same name into the parent folder of savePath.
            String foderPath = file.getParent();
            FileUtils.saveFile(repo.body().byteStream(), foderPath, fileName);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            Log.e("","",e);
        }

        return result;
    }

    /**
     * Keeps filePath up to and including its last slash and puts it between a fixed server prefix
     * and pngName, e.g. /x/y/z.dat with a.png gives the prefix followed by /x/y/a.png.
     */
    private String convertPngPath(String filePath, String pngName){
        String prePath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
        WLoger.debug("prePath:" + prePath);

        return  "http://www.reports.example/ftproot"+prePath + pngName;
    }

    /**
     * Blocking PDF fetch by report id, using the stored account and token. Like downloadPng, it
     * returns true at once if a non-empty file already exists.
     */
    public boolean downloadPDF(int reportId, String savePath) {
        File file = new File(savePath);
        if(file.exists() && file.length() > 0){
            return true;
        }
        // This endpoint takes account, report id as a string, token and the platform value as
        // separate arguments rather than a request object.
        Call<ResponseBody> call = new ZrqApiService().createZrqApi().synGetPDF(PreferenceHelper.readString(LifePowerApplication.context(), 
                "zrq_share.pref", "account", ""),
                reportId + "",
                PreferenceHelper.readString(LifePowerApplication.context(),
                "zrq_share.pref",
                "token", ""),
                "20");

        try {
            Response<ResponseBody> repo = call.execute();
            // An error status (e.g. no PDF for this id) has no body.
            if (repo.body() == null) return false;

            String fileName = file.getName();

            String foderPath = file.getParent();
            FileUtils.saveFile(repo.body().byteStream(), foderPath, fileName);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    @Override
    public void analyzeCloudLifePower(CloudLifePower cloudLifePower, Subscriber<Result> subscriber) {
        // Analysis is requested by holter id with the stored token; the Result arrives on the main
        // thread.
        ApplyAnalyzeRequest request = new ApplyAnalyzeRequest();
        request.setId(cloudLifePower.getHolterId());
        request.setToken(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "token", ""));
        request.setuPlatform("20");
        new ZrqApiService().createZrqApi().applyAnalyze(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    @Override
    public void reAnalyzeCloudLifePower(CloudLifePower cloudLifePower, Subscriber<Result> subscriber) {
        ReAnalyzeRequest request = new ReAnalyzeRequest();
        request.setId(cloudLifePower.getHolterId());
        request.setToken(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "token", ""));
        request.setuPlatform("20");
        // Re-analysis sends the record's sleep start and end times with its id.
        request.setSleepETime(cloudLifePower.getSleepETime());
        request.setSleepSTime(cloudLifePower.getSleepSTime());
        new ZrqApiService().createZrqApi().reAnalyze(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Builds the update call without sending it; it runs when updateLifePowerECG subscribes.
     * tagged becomes IsMmportance 1 or 0. An empty remark keeps the record's current remark.
     * Patient details come from member when one is given, otherwise from the cloud record itself.
     */
    private Observable<Result> updateHolterECGObservable(CloudLifePower cloudLifePower,
            Member member, String remark, boolean tagged) {
        UpdateHolterECGRequest request = new UpdateHolterECGRequest();
        request.setToken(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "token", ""));
        request.setuPlatform("20");
        request.setId(cloudLifePower.getHolterId());
        request.setIsMmportance(tagged ? 1 : 0);
        if(StringUtils.isEmpty(remark)){
            request.setRemark(cloudLifePower.getRemark());
        }else{
            request.setRemark(remark);
        }
        // Without a member, the record's own patient id and details are sent back, so in effect
        // only the tag and remark change.
        if(member == null){
            request.setFid(StringUtils.toInt(cloudLifePower.getPatientID()));
            request.setName(cloudLifePower.getName());
            request.setAge(cloudLifePower.getAge());
            request.setName(cloudLifePower.getName());
            request.setHeight(cloudLifePower.getHeight());
            request.setWeight(cloudLifePower.getWeight());
            request.setSex(cloudLifePower.getGender()+"");
            request.setSleepETime(cloudLifePower.getSleepETime());
            request.setSleepSTime(cloudLifePower.getSleepSTime());

        }else {
            // With a member, its fid and profile replace the record's patient data, and age is
            // computed from the member's birthday by DateUtils.getAge; the sleep times still come
            // from the record.
            request.setFid(member.getFid());
            request.setAge(DateUtils.getAge(member.getBirthday()));
            request.setName(member.getName());
            request.setHeight(member.getHeight());
            request.setWeight(member.getWeight());
            request.setSex(member.getGender()+"");
            request.setSleepETime(cloudLifePower.getSleepETime());
            request.setSleepSTime(cloudLifePower.getSleepSTime());

        }



        return  new ZrqApiService().createZrqApi().updateHolterECG(request);
    }

    /**
     * Adds login name, user id, token and platform to a list query; callers set only their filter
     * before calling.
     */
    private Observable<GetHolterEcgResponse> request(GetHolterEcgRequest request) {
        request.setLoginName(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "account", ""));
        request.setUserID(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "userId", ""));
        request.setToken(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "token", ""));
        request.setuPlatform("20");
        return new ZrqApiService().createZrqApi().getHolterEcg(request);
    }

    /**
     * Requests the reports of one holter id. A response with result 1 is mapped to its list and
     * anything else to null, so callers must check for null rather than expect an error.
     */
    private Observable<List<GetHolterReportResponse.HolterReport>> requesttReport(int patietnId, int heID) {
        GetHolterReportRequest request = new GetHolterReportRequest();
        request.setHeID(heID);
        request.setLoginName(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "account", ""));
        request.setUserID(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "userId", ""));
        request.setToken(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "token", ""));

        request.setuPlatform("20");
        return new ZrqApiService().createZrqApi().getHolterReport(request).map(
                        new Func1<GetHolterReportResponse, List<GetHolterReportResponse.HolterReport>>() {
                            @Override
                            public List<GetHolterReportResponse.HolterReport> call(GetHolterReportResponse getHolterReportResponse) {
                                return (getHolterReportResponse != null && getHolterReportResponse.getResult() == 1) ?
                                        getHolterReportResponse.getList() : null;
                            }
                        });
    }
}
