/*
 * Computes a file's MD5 as hex text by reading it in 8 KB blocks, so a large file is never held
 * whole in memory.
 */
package com.tortenix.uploadlibrary.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5 of a file as 32 upper-case hex digits.
     */
    public static String fileMD5(String path) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wrapping the lookup failure leaves callers one checked exception type to handle.
            throw new IOException(e);
        }
        // A missing path throws FileNotFoundException, which is an IOException.
        InputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                // read may fill less than the buffer, so only count bytes are digested.
                digest.update(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // For a byte, %X formats its unsigned value, so -1 becomes FF and 10 becomes 0A; 16
            // bytes give 32 digits.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
