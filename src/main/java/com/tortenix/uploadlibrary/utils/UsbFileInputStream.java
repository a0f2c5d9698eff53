package com.tortenix.uploadlibrary.utils;

import com.github.mjdev.libaums.fs.UsbFile;

/**
 * Reads a file of the USB box from its start; read(byte[]) fills the buffer up to the file's end.
 */
public class UsbFileInputStream extends com.github.mjdev.libaums.fs.UsbFileInputStream {

    public UsbFileInputStream(UsbFile file) {
        super(file);
    }
}
