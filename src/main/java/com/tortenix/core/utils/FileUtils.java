package com.tortenix.core.utils;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Folders named relative to external storage (getSaveFolder, getSaveFile) or by absolute path
 * (clearFileOrFiles, saveFile).
 */
public class FileUtils {

    /**
     * The folder under external storage, created when missing.
     */
    public static File getSaveFolder(String relativeFolder) {
        File folder = new File(Environment.getExternalStorageDirectory(), relativeFolder);
        folder.mkdirs();
        return folder;
    }

    /**
     * The file in getSaveFolder(relativeFolder), created empty when missing; null if it cannot be.
     */
    public static File getSaveFile(String relativeFolder, String fileName) {
        File file = new File(getSaveFolder(relativeFolder), fileName);
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            WLoger.debug("getSaveFile", e);
            return null;
        }
    }

    /**
     * Deletes a file, or everything inside a folder (the folder itself stays).
     */
    public static void clearFileOrFiles(String absolutePath) {
        File file = new File(absolutePath);
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                clearFileOrFiles(child.getAbsolutePath());
                child.delete();
            }
        } else {
            file.delete();
        }
    }

    /**
     * Copies the stream into absoluteFolderPath/fileName (replacing it) and closes the stream.
     */
    public static boolean saveFile(InputStream in, String absoluteFolderPath, String fileName) {
        new File(absoluteFolderPath).mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(absoluteFolderPath, fileName));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            WLoger.debug("saveFile", e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            WLoger.debug("close", e);
        }
    }
}
