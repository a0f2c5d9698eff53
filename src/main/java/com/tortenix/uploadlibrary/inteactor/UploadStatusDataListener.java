package com.tortenix.uploadlibrary.inteactor;

import com.tortenix.uploadlibrary.exception.UploadException;
import com.tortenix.uploadlibrary.status.UploadStatusData;

/**
 * Called on worker threads for every step of an upload and for its failure.
 */
public interface UploadStatusDataListener {

    void onUploadStatusDataChanged(UploadStatusData uploadStatusData);

    void onUploadStatusDataError(UploadException uploadException);
}
