/*
 * Downloads an APK update in the background and hands it to the installer, reporting the state
 * through a single status-bar notification. A caller queues work with startActionUpdate. The
 * IntentService worker then shows the notification, clears earlier download files, streams the
 * response body into a temporary file and renames it to lifepower.apk. On success the notification
 * switches to a finished message and installation starts if the file is non-empty. On an error in
 * the request or the copy, it switches to an error message and the service stops. showNotification
 * creates the notification and manager fields that finish and loadError reuse, so it must run
 * first.
 */
package com.tortenix.lifepower.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.tortenix.core.utils.FileUtils;
import com.tortenix.core.utils.SystemTool;
import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.api.FileApiService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * An {@link IntentService} subclass that downloads and installs an apk update
 * on a separate handler thread.
 */
public class UpdateService extends IntentService {

    private static final String ACTION_UPDATE = "com.tortenix.lifepower.service.action.UPDATE_APK";
    private static final String EXTRA_APK_PATH = "com.tortenix.lifepower.service.extra.APK_PATH";

    // 通知相关
    private static final int NOTIFYCATION_DOWNLOAD_ID = 1990052302;
    /**
     * Created in showNotification. finish and loadError post through it with the same notification
     * id, so the result replaces the progress notification rather than adding a second one.
     */
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Shown in the initial title. Because it is a double, the starting title ends in "0.0%".
     * finish sets it to 100, but nothing displays it after that.
     */
    private double currentPercent = 0;

    public UpdateService() {
        super("UpdateService");
    }

    /**
     * Starts this service to download the apk at the given path. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionUpdate(Context context, String apkPath) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction(ACTION_UPDATE);
        intent.putExtra(EXTRA_APK_PATH, apkPath);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents carrying any other action are ignored.
            if (ACTION_UPDATE.equals(action)) {
                final String apkPath = intent.getStringExtra(EXTRA_APK_PATH);
                handleActionUpdate(apkPath);
            }
        }
    }

    /**
     * Handle the update action in the provided background thread.
     */
    private void handleActionUpdate(String apkPath) {
        showNotification();
        startDownLoad(apkPath);
    }

    private void showNotification() {
        PendingIntent pIntent = PendingIntent.getActivity(this, 0,
                new Intent(), 0);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.mipmap.ic_launcher;
        notification.tickerText = getString(R.string.process_download_wait);
        notification.when = System.currentTimeMillis();
        notification.contentView = new RemoteViews(getPackageName(), R.layout.view_download_notify);
        notification.contentView.setTextViewText(
                R.id.view_download_txt_title,
                getString(R.string.process_download_wait) + currentPercent + "%");
        notification.contentView.setProgressBar(R.id.view_download_progress,
                100, (int) currentPercent, true);
        notification.contentIntent = pIntent;
        // FLAG_NO_CLEAR keeps the notification from being dismissed while downloading. finish and
        // loadError replace it with FLAG_AUTO_CANCEL.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(NOTIFYCATION_DOWNLOAD_ID, notification);
    }

    /**
     * -开始下载APk
     */
    private void startDownLoad(String apkPath) {
        //1.去删除下载的相关APK文件，包含temp文件和覆盖安装包
        File savePath = FileUtils.getSaveFile("com.tortenix.lifepower/Download", "apk.temp");
        File oldApkPath = FileUtils.getSaveFile("com.tortenix.lifepower/Download", "lifepower.apk");
        // Removing both the temporary file and any earlier lifepower.apk means that, after this
        // run, lifepower.apk can only come from renaming the new download.
        if (savePath != null && savePath.exists()) {
            savePath.delete();
        }
        if (oldApkPath != null && oldApkPath.exists()) {
            oldApkPath.delete();
        }
        // 2.重新创建APK的存储路径
        savePath = FileUtils.getSaveFile("com.tortenix.lifepower/Download", "apk.temp");
        // 3.文件下载
        downloadFile(apkPath, savePath);
    }

    /**
     * -下载Apk
     *
     * @param path     apk下载URL
     * @param savePath 存储路径
     */
    public void downloadFile(String path, final File savePath) {
        WLoger.debug("path:" + path);
        // Only the part after the last slash is sent as the file name, so "files/app.apk" becomes
        // "app.apk". A path with no slash gives index -1 and therefore the whole string.
        int index = path.lastIndexOf("/");
        String fileName = path.substring(index + 1);
        FileApiService fileApiService = new FileApiService();
        fileApiService.createFileApi().downloadApk(fileName).map(new Func1<ResponseBody, File>() {

            @Override
            public File call(ResponseBody responseBody) {
                InputStream inputStream = responseBody.byteStream();
                OutputStream output = null;
                try {
                    output = new FileOutputStream(savePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Copies the body in 8 KB chunks. read returns -1 at end of stream, which ends the
                // loop.
                byte[] buffer = new byte[8 * 1024];
                int len = 0;
                try {
                    while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        output.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    // Wraps the IOException in an unchecked exception so the Observable emits
                    // onError, which leads to loadError.
                    throw Exceptions.propagate(e);
                } finally {
                    // Both streams are closed whether copying succeeded or failed. An error while
                    // closing is only printed and does not fail the download.
                    try {
                        if (output != null)
                            output.close();
                        if (inputStream != null)
                            inputStream.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The same temporary File is passed on, and onNext renames it to its final name.
                return savePath;
            }
        }).subscribe(new Subscriber<File>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                WLoger.debug(e.getMessage());
                // Errors from the download request and from the copy step in map both arrive here.
                loadError();
            }

            @Override
            public void onNext(File file) {
                File apkFile = FileUtils.getSaveFile("com.tortenix.lifepower/Download", "lifepower.apk");
                // If the rename leaves no lifepower.apk behind, setInstallApk finds no file and
                // skips installation, while the finished message is still shown.
                file.renameTo(apkFile);
                finish(apkFile);
            }
        });

    }

    /**
     * 下载完成
     */
    private void finish(File file) {
        currentPercent = 100;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentView.setViewVisibility(R.id.view_download_txt_msg,
                View.VISIBLE);
        notification.contentView.setViewVisibility(
                R.id.view_download_progress, View.GONE);
        // Installation is started before the notification text changes, and the new text is posted
        // only once, by the notify call at the end.
        setInstallApk(file);
        notification.contentView.setTextViewText(R.id.view_download_txt_title,
                getString(R.string.hint_download_finish));
        notification.contentView.setTextViewText(R.id.view_download_txt_msg,
                getString(R.string.hint_download_finish_install));
        notificationManager.notify(NOTIFYCATION_DOWNLOAD_ID, notification);
    }

    /**
     * 下载出错
     */
    private void loadError() {
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentView.setViewVisibility(R.id.view_download_txt_msg,
                View.VISIBLE);
        notification.contentView.setViewVisibility(
                R.id.view_download_progress, View.GONE);
        notification.contentView.setTextViewText(R.id.view_download_txt_title,
                getString(R.string.hint_download_error));
        notification.contentView.setTextViewText(R.id.view_download_txt_msg,
                getString(R.string.hint_download_error_check));
        notificationManager.notify(NOTIFYCATION_DOWNLOAD_ID, notification);
        stopSelf();
    }

    /**
     * 设置安装Apk
     */
    private void setInstallApk(File file) {
        // A missing or zero-length file is never handed to the installer.
        if (file.exists() && file.length() > 0) {
            SystemTool.installApk(this, file);
        }
    }
}
