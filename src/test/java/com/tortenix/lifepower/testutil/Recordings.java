package com.tortenix.lifepower.testutil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Random;

/**
 * Writes a box recording (.ecg) in the ECG header layout of ZrqECGFileParser: 1600-byte header, then the samples.
 */
public final class Recordings {

    private Recordings() {
    }

    /** dir/name with the given header fields, the MD5 of its samples and sampleBytes pseudo-random sample bytes. */
    public static File write(File dir, String name, long startMillis, int channels, int events, int seconds,
                             int sampleBytes) throws IOException {
        byte[] samples = new byte[sampleBytes];
        new Random(startMillis).nextBytes(samples);
        ByteBuffer header = ByteBuffer.allocate(1600).order(ByteOrder.LITTLE_ENDIAN);
        header.put("ZECG".getBytes("US-ASCII")).putLong(startMillis).putInt(channels).putInt(events).putInt(seconds);
        header.put(md5(samples).getBytes("US-ASCII"));
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(samples);
        }
        return file;
    }

    /** Lower-case hex MD5, as the header holds it. */
    public static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
