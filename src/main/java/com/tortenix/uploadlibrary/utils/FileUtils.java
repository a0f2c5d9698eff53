package com.tortenix.uploadlibrary.utils;

import android.os.Environment;

import java.io.File;

/**
 * Files below the external storage root.
 */
public class FileUtils {

    public static File getFile(String folder, String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), folder), name);
    }

    // as getFile, with its folder created
    public static File getSaveFile(String folder, String name) {
        File file = getFile(folder, name);
        file.getParentFile().mkdirs();
        return file;
    }
}
