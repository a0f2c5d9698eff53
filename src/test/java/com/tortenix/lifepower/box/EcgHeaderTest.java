/*
 * Writes .ecg files with Recordings.write and reads them back through
 * BoxFileUtils.readHeaderOfFile. It checks the parsed fields of a good header, and that a file cut
 * below the header length or with different leading bytes gives null.
 */
package com.tortenix.lifepower.box;

import com.tortenix.core.utils.ZrqECGFileParser;
import com.tortenix.lifepower.testutil.Recordings;
import com.tortenix.lifepower.utils.BoxFileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The .ecg header as BoxFileUtils.readHeaderOfFile reads it through ZrqECGFileParser. */
public class EcgHeaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheFieldsOfAGoodHeader() throws Exception {
        File file = Recordings.write(tmp.getRoot(), "r.ecg", 1714982400000L, 4, 3, 25 * 3600 + 61, 5000);
        ZrqECGFileParser header = BoxFileUtils.readHeaderOfFile(file);
        // The recording time is returned exactly as written, in milliseconds.
        assertEquals(1714982400000L, header.getRecTime());
        assertEquals(4, header.getChannelCount());
        assertEquals(3, header.getEventCount());
        // 25 * 3600 + 61 = 90061 seconds, which formats with hours past 24 as 25:01:01.
        assertEquals("25:01:01", header.getRecDuration());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The header's MD5 covers only the bytes after the first 1600, the data that follows the
        // header.
        assertEquals(Recordings.md5(Arrays.copyOfRange(bytes, 1600, bytes.length)), header.getmMD5());
    }

    @Test
    public void givesNoHeaderForAShortFileOrABadMagic() throws Exception {
        File shortFile = Recordings.write(tmp.getRoot(), "s.ecg", 1714982400000L, 1, 0, 60, 0);
        try (RandomAccessFile raf = new RandomAccessFile(shortFile, "rw")) {
            // The file is written with no data, then cut to 1599 bytes, one below the 1600 bytes
            // the header spans.
            raf.setLength(1599);
        }
        assertNull(BoxFileUtils.readHeaderOfFile(shortFile));
        File badMagic = Recordings.write(tmp.getRoot(), "m.ecg", 1714982400000L, 1, 0, 60, 100);
        try (RandomAccessFile raf = new RandomAccessFile(badMagic, "rw")) {
            // Only the first four bytes are overwritten with XECG, so the magic check alone must
            // make the read fail.
            raf.write("XECG".getBytes("US-ASCII"));
        }
        assertNull(BoxFileUtils.readHeaderOfFile(badMagic));
    }
}
