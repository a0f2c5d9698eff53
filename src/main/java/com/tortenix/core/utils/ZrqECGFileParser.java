package com.tortenix.core.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Header of a recorder's .ecg file. The header is the file's first 1600 bytes, little-endian:
 * <pre>
 * offset  size  field
 *      0     4  magic, ASCII "ZECG"
 *      4     8  recording start, epoch milliseconds (int64)
 *     12     4  channel count (int32; 4 = 8 leads, others single lead)
 *     16     4  event count (int32; events marked by the patient)
 *     20     4  recording duration in seconds (int32)
 *     24    32  MD5 of the samples (the bytes from offset 1600 to the end), ASCII hex
 *     56  1544  zero
 * </pre>
 * The samples follow from offset 1600.
 */
public class ZrqECGFileParser {
    public static final int HEADER_SIZE = 1600;

    private long recTime;
    private String mMD5;
    private int channelCount;
    private int eventCount;
    private String recDuration;

    /**
     * Reads the fields from the file's first HEADER_SIZE bytes; false without the magic.
     */
    public boolean parse(byte[] header) {
        if (!"ZECG".equals(new String(header, 0, 4, Charset.forName("US-ASCII")))) {
            return false;
        }
        ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        recTime = buffer.getLong(4);
        channelCount = buffer.getInt(12);
        eventCount = buffer.getInt(16);
        int seconds = buffer.getInt(20);
        recDuration = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        mMD5 = new String(header, 24, 32, Charset.forName("US-ASCII"));
        return true;
    }

    public long getRecTime() {
        return recTime;
    }

    public String getmMD5() {
        return mMD5;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getEventCount() {
        return eventCount;
    }

    public String getRecDuration() {
        return recDuration;
    }
}
