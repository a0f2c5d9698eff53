/*
 * Uploads a local set of files to OSS object storage as a resumable multipart upload, run as a
 * chain of status events. upload() stores the CopyParam under the bean's file name and emits
 * BEGIN. The upload subscriber's onNext reports each status to the listener and then starts the
 * next step: check the parameters, zip, hash the zip, ask the server for an upload id, add a
 * record if the server asks for one, get temporary credentials, list the parts the server already
 * holds and upload the rest, then ask the server to complete. Steps pass control on by calling
 * that subscriber's onNext or onError directly, either on the same thread or from the io-thread
 * callbacks of server requests. The cancelled flag, the OSS client and the subscriber fields are
 * shared between the caller and these worker threads.
 */
package com.tortenix.uploadlibrary;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.ListPartsResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PartSummary;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.tortenix.uploadlibrary.api.UploadApiService;
import com.tortenix.uploadlibrary.bean.AddHolterECGRequest;
import com.tortenix.uploadlibrary.bean.AddHolterECGResponse;
import com.tortenix.uploadlibrary.bean.CopyParam;
import com.tortenix.uploadlibrary.bean.FileUploadConditionRequest;
import com.tortenix.uploadlibrary.bean.FileUploadConditionResponse;
import com.tortenix.uploadlibrary.bean.GetAssumeRoleRequest;
import com.tortenix.uploadlibrary.bean.GetAssumeRoleResponse;
import com.tortenix.uploadlibrary.bean.UploadBean;
import com.tortenix.uploadlibrary.config.Config;
import com.tortenix.uploadlibrary.exception.ExceptionType;
import com.tortenix.uploadlibrary.exception.UploadException;
import com.tortenix.uploadlibrary.inteactor.ProgressStatusDataListener;
import com.tortenix.uploadlibrary.inteactor.UploadStatusDataListener;
import com.tortenix.uploadlibrary.status.ProgressStatusData;
import com.tortenix.uploadlibrary.status.UploadStatus;
import com.tortenix.uploadlibrary.status.UploadStatusData;
import com.tortenix.uploadlibrary.utils.FileUtils;
import com.tortenix.uploadlibrary.utils.MD5Utils;
import com.tortenix.uploadlibrary.zip.ZrqZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * One instance keeps one OSS client and one current status subscriber. Each upload replaces that
 * subscriber, and callbacks read the field only when they fire, so a pending callback reports to
 * whichever subscriber the latest upload installed.
 */
public class ZrqUpload{
    private final Config config;

    private final Context context;

    /**
     * Zip sources keyed by the UploadBean file name. invalidateParams and zipOrgFile look them up
     * here, and a later upload with the same file name replaces the earlier entry.
     */
    private Map<String,CopyParam> copyParamMap = new HashMap<>();

    /**
     * Every step calls this subscriber's onNext and onError as plain methods, not through the Rx
     * chain, so unsubscribing it does not stop the steps by itself; the cancelled checks do that.
     */
    private  Subscriber<UploadStatusData> uploadStatusDataSubscriber;

    /**
     * Built once in the constructor and reused for every upload; requestPartList calls its onNext
     * after each part.
     */
    private Subscriber<ProgressStatusData> progressStatusDataSubscriber;


    private UploadStatusDataListener uploadStatusDataListener;

    private ProgressStatusDataListener progressStatusDataListener;

    /**
     * The OSS client is built from the first temporary credentials and kept for later uploads.
     */
    private OSS oss;

    /**
     * Volatile because cancel() sets it on the caller's thread, while step threads and the part
     * loop read it.
     */
    private volatile boolean cancelled;

    /**
     * Either listener may be null, because every callback checks for null before using it.
     */
    public ZrqUpload(Context context,Config config,UploadStatusDataListener uploadStatusDataListener,ProgressStatusDataListener progressStatusDataListener){
        this.context = context;
        this.config = config;
        this.uploadStatusDataListener = uploadStatusDataListener;
        this.progressStatusDataListener = progressStatusDataListener;

        progressStatusDataSubscriber = getProgressStatusDataSubscriber();

    }


    /**
     * Cancelling does not interrupt a network call already running. The status callbacks and the
     * part loop check the cancelled flag, so no later step runs or is reported; the next upload
     * clears the flag.
     */
    public void cancel(){
        if(uploadStatusDataSubscriber != null && !uploadStatusDataSubscriber.isUnsubscribed()){
            uploadStatusDataSubscriber.unsubscribe();
        }
        if(progressStatusDataSubscriber != null && !progressStatusDataSubscriber.isUnsubscribed()){
            progressStatusDataSubscriber.unsubscribe();
        }

        cancelled = true;

    }


    /**
     * The copy parameters must be stored before BEGIN is emitted, because the first two steps
     * fetch them by file name.
     */
    public void upload(UploadBean uploadBean,CopyParam copyParam){
        copyParamMap.put(uploadBean.getFileName(),copyParam);
        addUploadStatusDataObservaber(uploadBean);
    }

    public void addUploadStatusDataObservaber(UploadBean uploadBean){
        // A new subscriber is built for each run, because one that cancel() has unsubscribed would
        // receive nothing when subscribed again.
        uploadStatusDataSubscriber = getUploadStatusDataSubscriber();
        // Cleared here, so a cancel() made before this call has no effect on the new run, which
        // starts by emitting BEGIN.
        cancelled = false;
        //1.创建UploadStatusData
        UploadStatusData uploadStatusData = new UploadStatusData(UploadStatus.BEGIN,uploadBean);

        //2.创建Observable.just的Observable
        Observable<UploadStatusData> updateStatusDataObservable = Observable.just(uploadStatusData);

        //3.订阅
        updateStatusDataObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(uploadStatusDataSubscriber);
    }

    private Subscriber<UploadStatusData> getUploadStatusDataSubscriber(){
        return new Subscriber<UploadStatusData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only UploadException errors reach the listener, and none once the run is
                // cancelled; any other Throwable is ignored here.
                if(e instanceof UploadException && uploadStatusDataListener != null && !cancelled){
                    uploadStatusDataListener.onUploadStatusDataError((UploadException)e);
                }
            }

            @Override
            public void onNext(UploadStatusData uploadStatusData) {
                // The listener hears each status before that status's step starts. Steps call
                // onNext recursively, so the listener runs on whichever thread produced the
                // status: the new thread for BEGIN, and an io thread after any server reply.
                if(uploadStatusDataListener != null && !cancelled){
                    uploadStatusDataListener.onUploadStatusDataChanged(uploadStatusData);
                }
                if(uploadStatusData != null && !cancelled){
                    UploadStatus uploadStatus = uploadStatusData.getStatus();

                    // BEGIN, INVALIDATE_PARAMS_SUCCESS, ZIP and CHECK_MD5 follow one another on
                    // one thread, each step nested inside the previous onNext, until
                    // requestUploadId hands off to a network callback.
                    if(uploadStatus == UploadStatus.BEGIN){
                        invalidateParams(uploadStatusData.getUploadBean());
                    }else if(uploadStatus == UploadStatus.INVALIDATE_PARAMS_SUCCESS){
                        zipOrgFile(uploadStatusData.getUploadBean());
                    }else if(uploadStatus == UploadStatus.ZIP){
                        checkZipMD5(uploadStatusData.getUploadBean());
                    }else if(uploadStatus == UploadStatus.CHECK_MD5){
                        requestUploadId(uploadStatusData.getUploadBean());
                    } else if(uploadStatus == UploadStatus.REQUEST_UPLOADID) {

                        //  上传进度，0.没有上传 1.上传中 2.上传完成
                        if(uploadStatusData.getUploadBean().getUploadStatus() == 0){
                            // isInsertData 1 means a server record must be added first. addRecord
                            // clears the flag and re-emits by upload status: 0 goes on at
                            // ADD_HOLTER_ECG, 1 comes back here with the flag at 0, and 2 ends
                            // with END.
                            if(uploadStatusData.getUploadBean().getIsInsertData() == 1){
                                addRecord(uploadStatusData.getUploadBean());
                            }else{
                                // The record exists but nothing is uploaded yet.
                                requesetAssumeRole(uploadStatusData.getUploadBean());
                            }
                        }else  if(uploadStatusData.getUploadBean().getUploadStatus() == 1){
                            // A partly uploaded file goes on to credentials and part listing, and
                            // the part loop skips the parts the server already holds.
                            if(uploadStatusData.getUploadBean().getIsInsertData() == 1){
                                addRecord(uploadStatusData.getUploadBean());
                            }else{
                                requesetAssumeRole(uploadStatusData.getUploadBean());
                            }

                        }else if(uploadStatusData.getUploadBean().getUploadStatus() == 2){
                            // Upload status 2 means the server already holds the whole file, so
                            // with no record to add the run ends without sending any bytes.
                            if(uploadStatusData.getUploadBean().getIsInsertData() == 1){
                                addRecord(uploadStatusData.getUploadBean());
                            }else{
                                success(uploadStatusData.getUploadBean());
                            }
                        }

                    }else if(uploadStatus == UploadStatus.ADD_HOLTER_ECG){
                        // After the record is added, a new upload continues the same way as an
                        // existing record with status 0.
                        requesetAssumeRole(uploadStatusData.getUploadBean());
                    }else if(uploadStatus == UploadStatus.ASSUME_ROLE){
                        // requestPartList runs its blocking OSS calls on the thread that delivered
                        // ASSUME_ROLE.
                        requestPartList(uploadStatusData.getUploadBean());
                    }else if(uploadStatus == UploadStatus.GET_PARTS_LIST || uploadStatus == UploadStatus.PART_FILE_UPLOADING){
                        // 分块上传进行中，无需处理
                    }else if(uploadStatus == UploadStatus.UPLOADED){
                        // The part loop emits UPLOADED only when every byte of the zip is
                        // accounted for on the server.
                        requestCompletion(uploadStatusData.getUploadBean());
                    }else if(uploadStatus == UploadStatus.REQUEST_COMPLETE){
                        success(uploadStatusData.getUploadBean());
                    }
                }
            }
        };
    }

    /**
     * END has no branch in onNext, so it only reaches the listener and the chain stops there.
     */
    private void success(UploadBean uploadBean){
        uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.END,uploadBean));
    }

    private Subscriber<ProgressStatusData> getProgressStatusDataSubscriber(){
        return new Subscriber<ProgressStatusData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Progress errors go to the status listener, without the cancelled check that the
                // status subscriber applies.
                if(e instanceof UploadException && uploadStatusDataListener != null){
                    uploadStatusDataListener.onUploadStatusDataError((UploadException)e);
                }
            }

            @Override
            public void onNext(ProgressStatusData progressStatusData) {
                // Because this subscriber is reused across runs, the cancelled flag is what
                // silences progress after cancel().
                if(progressStatusDataListener != null && !cancelled){
                    progressStatusDataListener.onProgressStatusDataChanged(progressStatusData);
                }
            }
        };
    }


    /**
     * 第一步 验证参数
     * @param uploadBean
     */
    public  void invalidateParams(UploadBean uploadBean){
        // The CopyParam must exist and have both from and to set, or the run fails with
        // FILE_NOT_FOUND_EXCEPTION.
        CopyParam copyParam = copyParamMap.get(uploadBean.getFileName());
        if(copyParam == null || copyParam.from == null || copyParam.to == null){
            uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.FILE_NOT_FOUND_EXCEPTION,"文件路径异常",uploadBean.getOssKey()));
            return;
        }

        // The key must be relative and end in ".zip", and the check is case-sensitive:
        // "ecg/rec.zip" passes, while "/ecg/rec.zip" and "ecg/rec.ZIP" fail. zipOrgFile names the
        // local zip after this key.
        if(uploadBean.getOssKey().startsWith("/") || !uploadBean.getOssKey().endsWith(".zip")){
            uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.OSS_KEY_UNLEGAL_EXCEPTION,"OSSKey不合法",uploadBean.getOssKey()));
            return;
        }

        uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.INVALIDATE_PARAMS_SUCCESS,uploadBean));
    }

    /**
     * 第二步 文件压缩
     * @param uploadBean
     */
    public  void zipOrgFile(UploadBean uploadBean){
        // The local zip is named after the key's last segment: "ecg/2/rec.zip" gives "rec.zip",
        // and a key without "/" gives index -1, so substring(0) returns the whole key.
        int index = uploadBean.getOssKey().lastIndexOf("/");
        String fileName = uploadBean.getOssKey().substring(index+1);
        File zipFile = null;
        // A configured cache path puts the zip directly in that directory; otherwise FileUtils
        // chooses a file under com.tortenix/cache/zip.
        if(!TextUtils.isEmpty(config.getCachePath())){
            File f = new File(config.getCachePath());
            if(f == null){
                zipFile = FileUtils.getFile("com.tortenix/cache/zip",fileName);
            }else{
                zipFile = new File(config.getCachePath() + File.separator + fileName);
            }
        }else{
            zipFile = FileUtils.getSaveFile("com.tortenix/cache/zip",fileName);
        }
        if(zipFile == null){
            uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.FILE_NOT_FOUND_EXCEPTION,"本地压缩文件生成失败",uploadBean.getOssKey()));
            return;
        }else if(zipFile.length() > 0){
            String zipMd5 = null;
            try {
                zipMd5 = MD5Utils.fileMD5(zipFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(!TextUtils.isEmpty(zipMd5) && !TextUtils.isEmpty(uploadBean.getZipMD5())){
                if(zipMd5.equalsIgnoreCase(uploadBean.getZipMD5())){
                    UploadBean copyUpload = (UploadBean)uploadBean.clone();
                    copyUpload.setZipMD5(zipMd5);
                    copyUpload.setZipFilePath(zipFile.getAbsolutePath());
                    copyUpload.setZipLenth(zipFile.length());
                    uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.CHECK_MD5, copyUpload));
                    return;
                }
            }
            zipFile.delete();
        }
        // Zipping is serialized on this instance, so two runs that map to the same zip name do not
        // write the file at the same time.
        synchronized (this){
            CopyParam copyParam = copyParamMap.get(uploadBean.getFileName());
            try {
                ZrqZipUtil.zip(copyParam,zipFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                // The partial zip is deleted so that a later run cannot find a non-empty file and
                // try to reuse it.
                zipFile.delete();
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.ZIP_EXCEPTION,"文件压缩异常",uploadBean.getOssKey()));
                return;
            }
            // Each step that adds fields works on a clone, leaving the caller's bean unchanged;
            // the path and length set here feed the MD5, size and part-upload steps.
            UploadBean copyUploadBean = (UploadBean) uploadBean.clone();
            copyUploadBean.setZipFilePath(zipFile.getAbsolutePath());
            copyUploadBean.setZipLenth(zipFile.length());
            uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.ZIP,copyUploadBean));

        }
    }

    /**
     * 第三步，生产ZipMD5
     * @param uploadBean
     */
    public  void checkZipMD5(UploadBean uploadBean){
        String md5 = null;
        try {
            // This hash becomes the bean's zipMD5, which a later run compares in zipOrgFile to
            // decide whether the existing zip can be reused.
            md5 = MD5Utils.fileMD5(uploadBean.getZipFilePath());
        } catch (IOException e) {
            e.printStackTrace();
            uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.CHECK_MD5_EXCEPTION,"压缩文件生成MD5异常",uploadBean.getOssKey()));
            return;
        }
        // An empty hash is treated as a failure, the same as an IOException.
        if(TextUtils.isEmpty(md5)){
            uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.CHECK_MD5_EXCEPTION,"压缩文件生成MD5异常",uploadBean.getOssKey()));
        }else{
            UploadBean copyUpload = (UploadBean)uploadBean.clone();
            copyUpload.setZipMD5(md5);
            uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.CHECK_MD5,copyUpload));
        }
    }

    public void requestUploadId(UploadBean uploadBean){
        FileUploadConditionRequest fileUploadConditionRequest = new FileUploadConditionRequest();
        // opType 0 asks the server about the file before any upload. The reply's uploadId,
        // uploadStatus and isInsertData choose the path in onNext. The size is cast to int, so a
        // length above Integer.MAX_VALUE wraps, and the MD5 is sent in upper case.
        fileUploadConditionRequest.setOpType(0);
        fileUploadConditionRequest.setFileKey(uploadBean.getOssKey());
        fileUploadConditionRequest.setFileSize((int)uploadBean.getZipLenth());
        fileUploadConditionRequest.setMd5(uploadBean.getZipMD5().toUpperCase());
        fileUploadConditionRequest.setuPlatform(config.getuPlatform());
        fileUploadConditionRequest.setToken(uploadBean.getToken());

        Observable<FileUploadConditionResponse> observable = UploadApiService.createUploadApi(config.getApiVersion(),config.getAppKey()).fileUploadCondition(fileUploadConditionRequest);
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<FileUploadConditionResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.REQUEST_UPLOADID_EXCEPTION,e.getMessage(),uploadBean.getOssKey()));
            }

            @Override
            public void onNext(FileUploadConditionResponse fileUploadConditionResponse) {
                UploadBean copyUploadBean = (UploadBean)uploadBean.clone();
                if(fileUploadConditionResponse != null){
                    // Only resultCode 1 counts. A null reply or any other code ends the run with
                    // REQUEST_UPLOADID_EXCEPTION.
                    if(fileUploadConditionResponse.getResultCode() == 1){
                        copyUploadBean.setUploadId(fileUploadConditionResponse.getUploadId());
                        copyUploadBean.setUploadStatus(fileUploadConditionResponse.getUploadStatus());
                        copyUploadBean.setIsInsertData(fileUploadConditionResponse.getIsInsertData());
                        uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.REQUEST_UPLOADID,copyUploadBean));
                        return;
                    }
                }
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.REQUEST_UPLOADID_EXCEPTION,"获取uploadId失败",uploadBean.getOssKey()));
            }
        });
    }

    public void addRecord(UploadBean uploadBean){

        // The record's MD5 comes from the ECG file header, not from the zip MD5 sent in
        // requestUploadId, and the upload id is sent in upper case.
        AddHolterECGRequest addHolterECGRequest = new AddHolterECGRequest(uploadBean.getUserInfo(),uploadBean.getEcgFileHeader());
        addHolterECGRequest.setUploadId(uploadBean.getUploadId().toUpperCase());
        addHolterECGRequest.setToken(uploadBean.getToken());
        addHolterECGRequest.setuPlatform(config.getuPlatform());
        addHolterECGRequest.setFileKey(uploadBean.getOssKey());
        addHolterECGRequest.setFileSize((int)uploadBean.getZipLenth());
        addHolterECGRequest.setMd5(uploadBean.getEcgFileHeader().getMd5().toUpperCase());

        Observable<AddHolterECGResponse> observable = UploadApiService.createUploadApi(config.getApiVersion(),config.getAppKey()).addHolterECG(addHolterECGRequest);

        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<AddHolterECGResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.REQUEST_ADD_HOLTER_EXCEPTION,e.getMessage(),uploadBean.getOssKey()));
            }

            @Override
            public void onNext(AddHolterECGResponse addHolterECGResponse) {
                if(addHolterECGResponse != null && addHolterECGResponse.getResultCode() == 1){
                    UploadBean copyUploadBean = (UploadBean)uploadBean.clone();
                    // The flag is cleared on the clone, so a re-emitted REQUEST_UPLOADID goes to
                    // requesetAssumeRole instead of calling addRecord again.
                    copyUploadBean.setIsInsertData(0);
                    // The next status is chosen from the bean's upload status; for any value other
                    // than 0, 1 or 2, nothing is emitted after a successful record.
                    if(uploadBean.getUploadStatus() == 0) {
                        uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.ADD_HOLTER_ECG, copyUploadBean));
                    }else if(uploadBean.getUploadStatus() == 1){
                        uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.REQUEST_UPLOADID, copyUploadBean));
                    }else if(uploadBean.getUploadStatus() == 2){
                        uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.END, copyUploadBean));
                    }
                }else{
                    uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.REQUEST_ADD_HOLTER_EXCEPTION,"addHolterECG失败",uploadBean.getOssKey()));
                }
            }
        });
    }

    public  void requesetAssumeRole(UploadBean uploadBean){
        // A client built by an earlier run on this instance is reused, so later uploads skip the
        // credential request.
        if(oss != null){
            uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.ASSUME_ROLE,uploadBean));
            return;
        }
        //根据token获取getAssumeRole
        GetAssumeRoleRequest request = new GetAssumeRoleRequest(config.getAccount(),uploadBean.getToken(),config.getuPlatform());
        Observable<GetAssumeRoleResponse> observable = UploadApiService.createUploadApi(config.getApiVersion(),config.getAppKey()).getAssumeRole(request);
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<GetAssumeRoleResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.OSSCLIENT_EXCEPTION,e.getMessage(),uploadBean.getOssKey()));
            }

            @Override
            public void onNext(GetAssumeRoleResponse getAssumeRoleResponse) {

                if(getAssumeRoleResponse != null){
                    if(getAssumeRoleResponse.getResultCode() == 1){
                        // Only resultCode 1 builds a client; otherwise oss keeps its current value
                        // and the check below decides the outcome.
                        oss = createOSSClient(getAssumeRoleResponse.getAccessKeyId(),getAssumeRoleResponse.getAccessKeySecret(),getAssumeRoleResponse.getSecurityToken(),getAssumeRoleResponse.getExpiration());
                    }
                }
                // ASSUME_ROLE is emitted only when a client exists; without one the upload fails.
                if(oss != null){
                    uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.ASSUME_ROLE,uploadBean));
                }else{
                    uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.OSSCLIENT_EXCEPTION,"getAssumeRole失败",uploadBean.getOssKey()));
                }
            }

        });
    }


    /**
     * Fetches the server's part list for the upload id, then either reports the file as complete
     * or uploads the missing parts in order.
     */
    public  void requestPartList(UploadBean uploadBean){
        //bucketName从配置中取
        String bucketName = config.getBucketName();
        if(TextUtils.isEmpty(bucketName)){
            // This fixed bucket is used when the configuration gives none.
            bucketName = "szzrq";
        }
        ListPartsRequest listPartsRequest = new ListPartsRequest(bucketName, uploadBean.getOssKey(), uploadBean.getUploadId());
        ListPartsResult result = null;
        try {
            // A ClientException (local or network failure) is reported as OSSCLIENT_EXCEPTION;
            // service errors and anything else are reported as GET_PARTS_LIST_EXCEPTION.
            result = oss.listParts(listPartsRequest);
        } catch (ClientException e) {
            e.printStackTrace();
            uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.OSSCLIENT_EXCEPTION,e.getMessage(),uploadBean.getOssKey()));
            return;
        } catch (ServiceException e) {
            e.printStackTrace();
            uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.GET_PARTS_LIST_EXCEPTION,e.getMessage(),uploadBean.getOssKey()));
            return;
        }catch (Exception e){
            e.printStackTrace();
            uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.GET_PARTS_LIST_EXCEPTION,e.getMessage(),uploadBean.getOssKey()));
            return;
        }
        uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.GET_PARTS_LIST,uploadBean));

        List<PartSummary> partSummaryList = result.getParts();

        long length = 0;
        List<PartETag> eTagList = new ArrayList<PartETag>();
        List<Integer> partNumList = new ArrayList<>();

        // Parts already on the server are matched by number, and their sizes add up to the number
        // of bytes the server holds.
        for (PartSummary partSummary : partSummaryList){
            length += partSummary.getSize();
            eTagList.add(new PartETag(partSummary.getPartNumber(),partSummary.getETag()));

            partNumList.add(partSummary.getPartNumber());
        }

        // If the listed parts cover the whole zip, for example parts 1 to 3 of 1,000,000 bytes for
        // a 3,000,000-byte zip, the run goes to completion without reading the file.
        if(length == uploadBean.getZipLenth()){
            uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.UPLOADED,uploadBean));
        }else{
            uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.PART_FILE_UPLOADING,uploadBean));

            //上传文件
            long thisUploadLength = 0;
            InputStream input = null;
            try {
                // Part numbers start at 1 and rise by one for each chunk, whether the chunk is
                // uploaded or skipped.
                int partNumber = 1;
                File file = new File(uploadBean.getZipFilePath());
                input = new FileInputStream(file);



                long fileLength = file.length();

                // The loop exits early on cancel. A part upload already in progress still
                // finishes.
                while(thisUploadLength < fileLength && !cancelled){
                    // Each chunk is the part size or the remainder: for 2,500,000 bytes with a
                    // part size of 1,000,000, the chunks are 1,000,000, 1,000,000 and 500,000 for
                    // parts 1 to 3.
                    int curr = (int)Math.min(config.getOssPartSize(), fileLength - thisUploadLength);
                    // Every chunk is read, even one the server already holds, so the stream
                    // position stays on the boundary of partNumber. Matching parts by number works
                    // only if the part size matches the one used in the earlier attempt.
                    byte[] buffer = IOUtils.readStreamAsBytesArray(input, curr);
                    //上传过的片断号就不上传了
                    if(partNumList.contains(partNumber)){

                    }else{
                        UploadPartRequest uploadPartRequest = new UploadPartRequest(bucketName, uploadBean.getOssKey(), uploadBean.getUploadId(), partNumber);

                        uploadPartRequest.setPartContent(buffer);

                        // uploadPart blocks until the part is stored or fails, and its exceptions
                        // go to the catches below, ending the run.
                        UploadPartResult uploadPartResult = oss.uploadPart(uploadPartRequest);

                        eTagList.add(new PartETag(partNumber,uploadPartResult.getETag()));
                    }

                    // Skipped parts count toward progress too, so the example reports 1,000,000,
                    // then 2,000,000, then 2,500,000 of 2,500,000 even when part 2 was already on
                    // the server.
                    thisUploadLength += curr;

                    partNumber ++;
                    //更新进度
                    progressStatusDataSubscriber.onNext(new ProgressStatusData(fileLength,thisUploadLength,uploadBean));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.FILE_NOT_FOUND_EXCEPTION,"待分块文件不存在",uploadBean.getOssKey()));
                return;
            } catch (IOException e) {
                e.printStackTrace();
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.UPLOADING_EXCEPTION,e.getMessage(),uploadBean.getOssKey()));
                return;
            } catch (ServiceException e) {
                e.printStackTrace();
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.UPLOADING_EXCEPTION,e.getMessage(),uploadBean.getOssKey()));
                return;
            } catch (ClientException e) {
                e.printStackTrace();
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.UPLOADING_EXCEPTION,e.getMessage(),uploadBean.getOssKey()));
                return;
            } finally {
                // Runs on every path, including the early returns, so the zip stream is always
                // closed.
                IOUtils.safeClose(input);
            }

            //如果上传完成，进入完成请求
            if(thisUploadLength == uploadBean.getZipLenth()){
                // The total matches only when the loop ran to the end over a file whose length
                // equals the recorded zipLenth. A cancel that stops the loop early leads to the
                // error instead, which onError does not report once the run is cancelled.
                uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.UPLOADED,uploadBean));
            }else{
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.UPLOADING_EXCEPTION,"上传出错",uploadBean.getOssKey()));
            }
        }

    }

    public void requestCompletion(UploadBean uploadBean){
        //fileUploadCondition 完成上传
        FileUploadConditionRequest fileUploadConditionRequest = new FileUploadConditionRequest();
        // opType 1 asks the server to complete the upload. Success is judged by the reply's
        // uploadStatus being 2, not by resultCode.
        fileUploadConditionRequest.setOpType(1);
        fileUploadConditionRequest.setUploadId(uploadBean.getUploadId());
        fileUploadConditionRequest.setuPlatform(config.getuPlatform());
        fileUploadConditionRequest.setToken(uploadBean.getToken());
        fileUploadConditionRequest.setFileKey(uploadBean.getOssKey());
        Observable<FileUploadConditionResponse> observable = UploadApiService.createUploadApi(config.getApiVersion(),config.getAppKey()).fileUploadCondition(fileUploadConditionRequest);
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<FileUploadConditionResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.REQUEST_COMPLETE_EXCEPTION,e.getMessage(),uploadBean.getOssKey()));
            }

            @Override
            public void onNext(FileUploadConditionResponse fileUploadConditionResponse) {
                if(fileUploadConditionResponse != null){
                    if(fileUploadConditionResponse.getUploadStatus() == 2){
                        uploadStatusDataSubscriber.onNext(new UploadStatusData(UploadStatus.REQUEST_COMPLETE,uploadBean));
                        return;
                    }
                }
                uploadStatusDataSubscriber.onError(new UploadException(ExceptionType.REQUEST_COMPLETE_EXCEPTION,"fileUploadCondition异常",uploadBean.getOssKey()));

            }
        });



    }

    private OSS createOSSClient(String accessKeyId,String accessKeySecret,String securityToken,String expiration){
        // On every call, the provider returns a token built from the four values captured when
        // this client was created.
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
            }
        };

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        OSSLog.enableLog();
        String endPoint = config.getEndpoint();
        // This endpoint is used when the configuration gives none.
        if(TextUtils.isEmpty(endPoint)){
            endPoint = "https://oss-cn-shanghai.aliyuncs.com";
        }
        return new OSSClient(context, endPoint, credentialProvider, conf);
    }
}
