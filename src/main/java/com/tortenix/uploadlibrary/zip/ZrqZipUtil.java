/*
 * Compresses one file read from a USB device into a new zip archive at the given path, holding it
 * as a single entry named after copyParam.to. Bytes are copied through a 4096-byte buffer, and
 * each stream is closed in its own finally block, so a read or write failure still closes it.
 */
package com.tortenix.uploadlibrary.zip;

import com.tortenix.uploadlibrary.bean.CopyParam;
import com.tortenix.uploadlibrary.utils.UsbFileInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZrqZipUtil {

    private static final int BUFFER_SIZE = 4096;

    public static void zip(CopyParam copyParam, String zipFile) throws IOException {

        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipFile)));

        BufferedInputStream origin;
        try {
            byte data[] = new byte[BUFFER_SIZE];
            // 源文件（USB设备上的文件）
            UsbFileInputStream usbFileInputStream = new UsbFileInputStream(copyParam.from);
            origin = new BufferedInputStream(usbFileInputStream, BUFFER_SIZE);

            try {
                ZipEntry entry = new ZipEntry(copyParam.to.getName());
                out.putNextEntry(entry);
                int count;

                // read returns -1 at end of stream, and it may fill less than the whole buffer, so
                // only count bytes are written each time.
                while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                    out.write(data, 0, count);
                }
            } finally {
                origin.close();
            }
        } finally {
            // Closing the ZipOutputStream also finishes the archive, writing its central directory
            // to the file.
            out.close();
        }
    }
}
