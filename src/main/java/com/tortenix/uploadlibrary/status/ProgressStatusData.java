/*
 * Holds, unchanged, how far one upload has got: the total length, the length stored so far, and
 * its UploadBean. A percentage follows as uploadedLength * 100 / fileLength; for example, 204800
 * of 512000 gives 40. A fileLength of 0 needs a guard before dividing.
 */
package com.tortenix.uploadlibrary.status;

import com.tortenix.uploadlibrary.bean.UploadBean;

/**
 * How many bytes of the zip are stored so far.
 */
public class ProgressStatusData {
    private final long fileLength;
    private final long uploadedLength;
    private final UploadBean uploadBean;

    public ProgressStatusData(long fileLength, long uploadedLength, UploadBean uploadBean) {
        this.fileLength = fileLength;
        this.uploadedLength = uploadedLength;
        this.uploadBean = uploadBean;
    }

    public long getFileLength() {
        return fileLength;
    }

    public long getUploadedLength() {
        return uploadedLength;
    }

    public UploadBean getUploadBean() {
        return uploadBean;
    }
}
