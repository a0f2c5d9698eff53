/*
 * Pairs a source file on a USB mass-storage device with a local destination File.
 */
package com.tortenix.uploadlibrary.bean;

import com.github.mjdev.libaums.fs.UsbFile;

import java.io.File;

public class CopyParam {
    public UsbFile from;

    public File to;

}
