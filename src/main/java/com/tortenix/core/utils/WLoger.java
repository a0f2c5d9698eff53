package com.tortenix.core.utils;

import android.util.Log;

/**
 * Debug log; a null message is logged as "null".
 */
public class WLoger {

    private static final String TAG = "LifePower";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
    }
}
