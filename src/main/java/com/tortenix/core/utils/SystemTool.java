/*
 * Asks the system for running services and this package's version, and starts the package
 * installer for an APK file.
 */
package com.tortenix.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class SystemTool {

    /**
     * True when the service with this class name is running.
     */
    public static boolean isWorked(Context c, String serviceClassName) {
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // MAX_VALUE asks for every running service; the match is on the exact fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    public static String getAppVersionName(Context c) {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not found gives "" here and 0 for the version code.
            return "";
        }
    }

    public static int getAppVersionCode(Context c) {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Asks the system installer to install the APK; callable from a service.
     */
    public static void installApk(Context c, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file URI and the APK MIME type let the system installer handle the file.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a non-activity context such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }
}
