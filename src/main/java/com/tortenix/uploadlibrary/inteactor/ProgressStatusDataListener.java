package com.tortenix.uploadlibrary.inteactor;

import com.tortenix.uploadlibrary.status.ProgressStatusData;

/**
 * Called once per uploaded or skipped part.
 */
public interface ProgressStatusDataListener {

    void onProgressStatusDataChanged(ProgressStatusData progressStatusData);
}
