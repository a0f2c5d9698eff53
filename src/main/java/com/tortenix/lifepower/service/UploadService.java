/*
 * Runs a sticky service that uploads files through ZrqUpload, one task per oss key. It reports
 * progress, completion and errors to the rest of the app as BROADCAST_ACTION broadcasts carrying a
 * HolterUploadData. Each UPLOAD_ACTION start intent adds a task to the static uploadTasksMap,
 * which maps the oss key to the list position sent by the caller, and acquires a partial wake
 * lock. Library callbacks update the matching BoxLifePower database row and broadcast the position
 * taken from that map. Completion or error removes the task, and when the map becomes empty the
 * wake lock is released and the service stops. Losing the network, or connecting without WiFi when
 * WiFi-only upload is set, stops the service only if no tasks remain.
 */
package com.tortenix.lifepower.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.tortenix.core.netstatus.NetChangeObserver;
import com.tortenix.core.netstatus.NetStateReceiver;
import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.model.bean.HolterUploadData;
import com.tortenix.lifepower.model.dbhelper.BoxHolterDbHelper;
import com.tortenix.lifepower.model.gbean.BoxLifePower;
import com.tortenix.uploadlibrary.ZrqUpload;
import com.tortenix.uploadlibrary.bean.CopyParam;
import com.tortenix.uploadlibrary.bean.UploadBean;
import com.tortenix.uploadlibrary.config.Config;
import com.tortenix.uploadlibrary.exception.UploadException;
import com.tortenix.uploadlibrary.inteactor.ProgressStatusDataListener;
import com.tortenix.uploadlibrary.inteactor.UploadStatusDataListener;
import com.tortenix.uploadlibrary.status.ProgressStatusData;
import com.tortenix.uploadlibrary.status.UploadStatus;
import com.tortenix.uploadlibrary.status.UploadStatusData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UploadService extends Service implements UploadStatusDataListener, ProgressStatusDataListener {
    public static final String KEY_UPLOAD_POSITION = "key_upload_position";
    public final static String KEY_STATE = "key_state";
    public final static String KEY_UPLOAD_BEAN = "key_upload_bean";
    public final static String UPLOAD_ACTION = "com.tortenix.holter.ECG_UPLOAD_ACTION";
    public final static String BROADCAST_ACTION = "com.tortenix.holter.ACTION_UPLOAD_STATE";

    //上传任务集合
    private static Map<String, Integer> uploadTasksMap = null;
    //上传库
    private ZrqUpload zrqUpload;
    // 网络改变监听器
    protected NetChangeObserver mNetChangeObserver = null;
    // 锁屏
    private PowerManager.WakeLock wakeLock;

    /**
     * Returns null until onCreate has first run, and each onCreate replaces the map with a new
     * empty one.
     */
    public static Map<String, Integer> getUploadTasksMap() {
        return uploadTasksMap;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wutl");
        // 每个任务都会acquire，所有任务结束或Service销毁时只release一次
        wakeLock.setReferenceCounted(false);
        // A fresh map on each creation means tasks from an earlier instance are not carried over.
        uploadTasksMap = new HashMap<>();

        //获取账户名
        String accout = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "account", "0");

        //创建上传配置
        Config config = new Config.Builder("1.3", "20200", "60", accout).build();
        // 实例化上传库
        zrqUpload = new ZrqUpload(this, config, this, this);
        //添加网络监听器
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                super.onNetConnected(type);
                // The setting defaults to false. A non-WiFi connection therefore leads to shutdown
                // only when WiFi-only upload has been chosen, and even then only if no task is in
                // the map.
                boolean isWifi = PreferenceHelper.readBoolean(LifePowerApplication.context(), "zrq_share.pref", "just_wifi_upload", false);
                if ((type != NetUtils.NetType.WIFI) && isWifi) {
                    shutdownIfThereArentAnyActiveTasks();
                }
            }

            @Override
            public void onNetDisConnect() {
                super.onNetDisConnect();
                shutdownIfThereArentAnyActiveTasks();
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        NetStateReceiver.unregisterObserver(mNetChangeObserver);
        resetAllBoxHolter();
        wakeLock.release();
        super.onDestroy();
        shutdownIfThereArentAnyActiveTasks();
    }

    /**
     * @return 如果集合为空则返回2，结束Service
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent or any other action adds nothing. The return value is then
        // START_NOT_STICKY when the map is empty, otherwise START_STICKY.
        if (intent == null || !UPLOAD_ACTION.equals(intent.getAction())) {
            return shutdownIfThereArentAnyActiveTasks();
        }
        UploadBean uploadBean = getTask(intent);
        if (uploadBean == null) {
            return shutdownIfThereArentAnyActiveTasks();
        }
        // The position is the caller's list index, and it is echoed back in every broadcast for
        // this oss key.
        int position = intent.getExtras().getInt(KEY_UPLOAD_POSITION);
        // A repeated start for an oss key already in the map is ignored. Each key is therefore
        // uploaded at most once at a time, and the wake lock is not acquired again for it.
        if (uploadTasksMap.containsKey(uploadBean.getOssKey())) {
            //任务集合中已存在
        } else {
            CopyParam copyParam = LifePowerApplication.getCopyParam(uploadBean.getFileName());
            // Without a CopyParam for the file name, no task is added and nothing is uploaded, yet
            // START_STICKY is still returned.
            if (copyParam != null) {
                //将任务添加到集合中
                wakeLock.acquire();
                uploadTasksMap.put(uploadBean.getOssKey(), position);
                //开始上传任务
                zrqUpload.upload(uploadBean, copyParam);
            }
        }
        return Service.START_STICKY;
    }

    /**
     * 获取UploadBean，从Intent中获取
     */
    UploadBean getTask(Intent intent) {
        return intent.getExtras().getParcelable(KEY_UPLOAD_BEAN);
    }

    /**
     * @return 如果集合为空则返回2，结束Service
     */
    private int shutdownIfThereArentAnyActiveTasks() {
        // After the last task completes the map is empty, so stopSelf is called and
        // START_NOT_STICKY tells the system not to recreate the service.
        if (uploadTasksMap.isEmpty()) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        return Service.START_STICKY;
    }

    /**
     * @desc 将上传中状态更新为上传失败
     */
    private void resetAllBoxHolter() {
        // 如果Service被杀的时候，上传还没完成，将该条数据库记录的状态恢复到未上传状态，下次可再次上传
        Set<String> osskeys = uploadTasksMap.keySet();
        // Only rows at status 1 are changed, to 3, which is the same status the error callback
        // writes. Rows at any other status are left as they are.
        for (Iterator<String> it = osskeys.iterator(); it.hasNext(); ) {
            String ossKey = it.next();
            BoxLifePower bh = BoxHolterDbHelper.getInstance(LifePowerApplication.context()).findBoxHolterByOssKey(ossKey);
            if (bh != null && bh.getUploadStatus() == 1) {
                bh.setUploadStatus(3);
                BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(bh);
            }
        }
    }

    //移除上传任务
    protected synchronized void taskCompleted(String ossKey) {
        // Synchronized so that removing a key and testing for an empty map happen as one step with
        // respect to other calls of this method.
        uploadTasksMap.remove(ossKey);
        if (uploadTasksMap.isEmpty()) {
            wakeLock.release();
            stopSelf();
        }
    }

    //上传进度状态
    @Override
    public void onProgressStatusDataChanged(ProgressStatusData progressStatusData) {
        // Gives the percentage of bytes sent as 100 times uploaded over total, so 512 bytes of
        // 2048 gives 25.
        int progress = (int) ((100 * progressStatusData.getUploadedLength()) / (progressStatusData.getFileLength()));
        HolterUploadData holterUploadData = new HolterUploadData();
        holterUploadData.setProgress(progress);
        holterUploadData.setStatus(HolterUploadData.Status.IN_PROGRESS);
        // The position comes from the map, so it is the one the caller supplied when starting this
        // oss key.
        holterUploadData.setPosition(uploadTasksMap.get(progressStatusData.getUploadBean().getOssKey()));
        holterUploadData.setOssKey(progressStatusData.getUploadBean().getOssKey());
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra(KEY_STATE, holterUploadData);
        sendBroadcast(intent);
    }

    //上传完成
    @Override
    public void onUploadStatusDataChanged(UploadStatusData uploadStatusData) {
        WLoger.debug("UploadStatusData:" + uploadStatusData.toString());
        // Only the END and CHECK_MD5 statuses are acted on. Any other status is logged and
        // otherwise ignored.
        if (uploadStatusData.getStatus() == UploadStatus.END) {
            //上传状态更新
            BoxLifePower bh = BoxHolterDbHelper.getInstance(LifePowerApplication.context()).findBoxHolterByOssKey(uploadStatusData.getUploadBean().getOssKey());
            // The row is marked status 2, and the COMPLETED broadcast is sent before taskCompleted
            // because the position lookup needs the key to still be in the map.
            bh.setUploadStatus(2);
            BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(bh);
            //上传进度更新
            HolterUploadData holterUploadData = new HolterUploadData();
            holterUploadData.setStatus(HolterUploadData.Status.COMPLETED);
            holterUploadData.setPosition(uploadTasksMap.get(uploadStatusData.getUploadBean().getOssKey()));
            holterUploadData.setOssKey(uploadStatusData.getUploadBean().getOssKey());
            Intent intent = new Intent(BROADCAST_ACTION);
            intent.putExtra(KEY_STATE, holterUploadData);
            sendBroadcast(intent);
            taskCompleted(uploadStatusData.getUploadBean().getOssKey());
        } else if (uploadStatusData.getStatus() == UploadStatus.CHECK_MD5) {
            BoxLifePower bh = BoxHolterDbHelper.getInstance(LifePowerApplication.context()).findBoxHolterByOssKey(uploadStatusData.getUploadBean().getOssKey());
            // Stores the zip MD5 reported by the library on the row without changing its upload
            // status.
            bh.setZipMd5(uploadStatusData.getUploadBean().getZipMD5());
            BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(bh);
        }
    }

    //上传失败
    @Override
    public void onUploadStatusDataError(UploadException uploadException) {
        WLoger.debug("error:" + uploadException.getMessage() + "code:" + uploadException.getExceptionType());
        BoxLifePower bh = BoxHolterDbHelper.getInstance(LifePowerApplication.context()).findBoxHolterByOssKey(uploadException.getOssKey());
        // A failed task is marked status 3, like rows reset in onDestroy. It is removed from the
        // map only after the ERROR broadcast, so the position lookup still finds it.
        bh.setUploadStatus(3);
        BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(bh);
        //上传进度更新
        HolterUploadData holterUploadData = new HolterUploadData();
        holterUploadData.setStatus(HolterUploadData.Status.ERROR);
        holterUploadData.setException(uploadException);
        holterUploadData.setPosition(uploadTasksMap.get(uploadException.getOssKey()));
        holterUploadData.setOssKey(uploadException.getOssKey());
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra(KEY_STATE, holterUploadData);
        sendBroadcast(intent);
        taskCompleted(uploadException.getOssKey());
    }
}
