/*
 * Reads and writes single typed values; each call opens the named private preferences file, and
 * each write saves one key through apply.
 */
package com.tortenix.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in the private SharedPreferences file fileName.
 */
public class PreferenceHelper {

    private static SharedPreferences prefs(Context c, String fileName) {
        return c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Each write starts its own editor, so writing several keys makes one apply per key.
     */
    public static void write(Context c, String fileName, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs(c, fileName).edit().putString(key, value).apply();
    }

    public static void write(Context c, String fileName, String key, int value) {
        prefs(c, fileName).edit().putInt(key, value).apply();
    }

    public static void write(Context c, String fileName, String key, boolean value) {
        prefs(c, fileName).edit().putBoolean(key, value).apply();
    }

    public static String readString(Context c, String fileName, String key, String defValue) {
        // defValue comes back when the key is absent; a key stored under another type throws
        // ClassCastException.
        return prefs(c, fileName).getString(key, defValue);
    }

    public static int readInt(Context c, String fileName, String key, int defValue) {
        return prefs(c, fileName).getInt(key, defValue);
    }

    public static boolean readBoolean(Context c, String fileName, String key, boolean defValue) {
        return prefs(c, fileName).getBoolean(key, defValue);
    }
}
