package com.tortenix.core.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class WDevice {

    /**
     * The device id, or "" where the system gives none or refuses it (Android 10 and later).
     */
    public static String getIMEI(Context c) {
        try {
            String id = ((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
