/*
 * Exercises ZrqUpload directly against the local test server, with the test class itself receiving
 * the status, error and progress callbacks. box must run first: it logs in for a token, writes and
 * plugs in a recording, derives its OSS key and points copyParam at the file on the box. upload
 * then builds an UploadBean and blocks on a latch until END, an error or a cancel. The statuses
 * and progress lists record every callback, with null marking an error, and offlineAt or cancelAt
 * let a test switch the server address or cancel when a given status arrives. Uploads, parts and
 * records seeded on the server per test choose the path ZrqUpload takes.
 */
package com.tortenix.lifepower.upload;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.model.request.LoginRequest;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.testutil.Recordings;
import com.tortenix.lifepower.utils.ParamUtils;
import com.tortenix.stub.StubServer;
import com.tortenix.stub.usb.UsbBox;
import com.tortenix.uploadlibrary.ZrqUpload;
import com.tortenix.uploadlibrary.bean.CopyParam;
import com.tortenix.uploadlibrary.bean.EcgFileHeader;
import com.tortenix.uploadlibrary.bean.UploadBean;
import com.tortenix.uploadlibrary.bean.UserInfo;
import com.tortenix.uploadlibrary.config.Config;
import com.tortenix.uploadlibrary.exception.UploadException;
import com.tortenix.uploadlibrary.inteactor.ProgressStatusDataListener;
import com.tortenix.uploadlibrary.inteactor.UploadStatusDataListener;
import com.tortenix.uploadlibrary.status.ProgressStatusData;
import com.tortenix.uploadlibrary.status.UploadStatus;
import com.tortenix.uploadlibrary.status.UploadStatusData;
import com.tortenix.uploadlibrary.utils.FileUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.tortenix.uploadlibrary.status.UploadStatus.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules of the upload: the OSS key, what ZrqUpload does for what the server holds, resume from listed parts. */
@RunWith(RobolectricTestRunner.class)
public class ZrqUploadTest implements UploadStatusDataListener, ProgressStatusDataListener {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filled from the listener callbacks, which may run off the test thread, and read after the
     * latch releases.
     */
    private final List<UploadStatus> statuses = Collections.synchronizedList(new ArrayList<UploadStatus>());
    private final List<Long> progress = Collections.synchronizedList(new ArrayList<Long>());
    /**
     * A fresh latch for each upload call; volatile so the callbacks see the latch of the current
     * run.
     */
    private volatile CountDownLatch ended;
    /**
     * Created on the first upload call and reused for later calls in the same test.
     */
    private ZrqUpload zrq;
    /** At this status the network drops (offline), or the caller cancels. */
    private UploadStatus offlineAt;
    /**
     * Base URL put into lifepower.server when offlineAt is reached.
     */
    private String offline;
    /**
     * Status at which the callback cancels the upload and releases the latch.
     */
    private UploadStatus cancelAt;
    private StubServer server;
    private StubServer.Account acc;
    private String token;
    private File ecg;
    private String md5;
    private String key;
    /**
     * Holds the file on the box to copy from and the local file to copy to.
     */
    private final CopyParam copyParam = new CopyParam();

    @After
    public void pullOut() throws Exception {
        UsbBox.pullOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void ossKeyIsUserStartMd5AndHeaderLength() throws Exception {
        Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2016-05-12 10:20:30");
        // The key is userId/yyyyMMddHHmmss_md5_headerLength.zip, here user 1001, start 2016-05-12
        // 10:20:30, md5 0123abcd and a 1600-byte header.
        assertEquals("1001/20160512102030_0123abcd_1600.zip", ParamUtils.getOssKey(start, "1001", "0123abcd", 1600));
    }

    @Test
    public void newFileIsZippedRecordedAndSentInParts() throws Exception {
        box("13900001511");
        UploadBean bean = upload(null);
        // With nothing on the server the full path runs: zip, a new upload id, the record added,
        // then role, parts listing and part upload before completion.
        assertEquals(Arrays.asList(BEGIN, INVALIDATE_PARAMS_SUCCESS, ZIP, CHECK_MD5, REQUEST_UPLOADID, ADD_HOLTER_ECG,
                ASSUME_ROLE, GET_PARTS_LIST, PART_FILE_UPLOADING, UPLOADED, REQUEST_COMPLETE, END), statuses);
        StubServer.Record record = record();
        // The server keeps the header md5 in upper case.
        assertEquals(bean.getEcgFileHeader().getMd5().toUpperCase(), record.md5);
        assertEquals("2016-05-12 10:20:30", record.collectTime);
        assertArrayEquals(Files.readAllBytes(ecg.toPath()), record.ecg);
    }

    @Test
    public void knownUploadResumesWithoutSendingTheListedPart() throws Exception {
        box("13900001512");
        byte[] zip = cachedZip();
        StubServer.Upload up = server.addUpload(key);
        up.md5 = Recordings.md5(zip);
        up.fileSize = zip.length;
        // Part 1 is the zip's first 100 KiB, already on the server; the zip of 1600 header bytes
        // plus 250000 random, hardly compressible sample bytes lies between 200 KiB and 300 KiB,
        // so three parts cover it.
        byte[] first = Arrays.copyOf(zip, 100 * 1024);
        up.parts.put(1, first);
        // A record already bound to the key, so ADD_HOLTER_ECG is skipped.
        server.addRecord(acc, acc.owner.fid, "2016-05-12 10:20:30", 4, 7, "25:01:01").fileKey = key;
        // Passing the cached zip's md5 skips the ZIP step.
        upload(up.md5);
        assertEquals(Arrays.asList(BEGIN, INVALIDATE_PARAMS_SUCCESS, CHECK_MD5, REQUEST_UPLOADID, ASSUME_ROLE,
                GET_PARTS_LIST, PART_FILE_UPLOADING, UPLOADED, REQUEST_COMPLETE, END), statuses);
        // The very same array means part 1 was not sent again.
        assertSame(first, up.parts.get(1));
        // Progress starts at the listed 100 KiB, then reaches 200 KiB, then the full zip length.
        assertEquals(Arrays.asList(100 * 1024L, 200 * 1024L, (long) zip.length), progress);
        assertArrayEquals(zip, up.object);
        assertArrayEquals(Files.readAllBytes(ecg.toPath()), record().ecg);
    }

    @Test
    public void completeUploadOnlyGetsItsRecord() throws Exception {
        box("13900001513");
        byte[] zip = cachedZip();
        StubServer.Upload up = server.addUpload(key);
        up.md5 = Recordings.md5(zip);
        up.fileSize = zip.length;
        up.complete = true;
        up.object = zip;
        upload(up.md5);
        // A complete object ends the run after the upload id request, with no role, parts or
        // record step.
        assertEquals(Arrays.asList(BEGIN, INVALIDATE_PARAMS_SUCCESS, CHECK_MD5, REQUEST_UPLOADID, END), statuses);
        assertTrue(up.parts.isEmpty());
        assertArrayEquals(Files.readAllBytes(ecg.toPath()), record().ecg);
    }

    @Test
    public void failedRoleRequestIsReportedAndTheRetryUploadsToTheAddedRecord() throws Exception {
        box("13900001514");
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        offline = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        // Once the record has been added, the base URL moves to the closed port, so the following
        // role request fails and onUploadStatusDataError adds null.
        offlineAt = ADD_HOLTER_ECG;
        try {
            upload(null);
        } finally {
            System.setProperty("lifepower.server", server.getBaseUrl());
        }
        assertEquals(Arrays.asList(BEGIN, INVALIDATE_PARAMS_SUCCESS, ZIP, CHECK_MD5, REQUEST_UPLOADID, ADD_HOLTER_ECG, null),
                statuses);
        // the record is there, no part yet: the server answers uploadStatus 0, isInsertData 0
        statuses.clear();
        // The retry keeps the same ZrqUpload and finds the record already added, so it goes from
        // the upload id straight to the role request.
        offlineAt = null;
        upload(null);
        assertEquals(Arrays.asList(BEGIN, INVALIDATE_PARAMS_SUCCESS, ZIP, CHECK_MD5, REQUEST_UPLOADID, ASSUME_ROLE,
                GET_PARTS_LIST, PART_FILE_UPLOADING, UPLOADED, REQUEST_COMPLETE, END), statuses);
        assertArrayEquals(Files.readAllBytes(ecg.toPath()), record().ecg);
    }

    @Test
    public void cancelStopsThePartsAndTheNextUploadUsesTheClientOnce() throws Exception {
        box("13900001515");
        // Cancelling at the first part status releases the latch at once.
        cancelAt = PART_FILE_UPLOADING;
        upload(null);
        // Waits for any further callbacks, which would then show up in statuses.
        Thread.sleep(1000);
        assertEquals(Arrays.asList(BEGIN, INVALIDATE_PARAMS_SUCCESS, ZIP, CHECK_MD5, REQUEST_UPLOADID, ADD_HOLTER_ECG,
                ASSUME_ROLE, GET_PARTS_LIST, PART_FILE_UPLOADING), statuses);
        // No file reached the record.
        assertNull(record().ecg);
        statuses.clear();
        cancelAt = null;
        // Same client as the cancelled run; this run must complete without adding the record
        // again.
        upload(null);
        Thread.sleep(1000);
        assertEquals(Arrays.asList(BEGIN, INVALIDATE_PARAMS_SUCCESS, ZIP, CHECK_MD5, REQUEST_UPLOADID, ASSUME_ROLE,
                GET_PARTS_LIST, PART_FILE_UPLOADING, UPLOADED, REQUEST_COMPLETE, END), statuses);
        assertArrayEquals(Files.readAllBytes(ecg.toPath()), record().ecg);
    }

    /** A plugged-in box holding one recording, and a logged-in account (token) on the stand-in. */
    private void box(String account) throws Exception {
        server = Host.server();
        acc = server.addAccount(account, "abc123");
        // Logs in through the app's API service to get the token for the bean.
        token = new ZrqApiService().createZrqApi().login(new LoginRequest(account, "abc123", "20", 1))
                .toBlocking().first().getToken();
        Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2016-05-12 10:20:30");
        ecg = Recordings.write(tmp.getRoot(), "C0001.ecg", start.getTime(), 4, 7, 90061, 250000);
        // The md5 covers only the samples after the 1600-byte header, matching what
        // Recordings.write puts in the header.
        md5 = Recordings.md5(Arrays.copyOfRange(Files.readAllBytes(ecg.toPath()), 1600, (int) ecg.length()));
        key = ParamUtils.getOssKey(start, acc.userId, md5, 1600);
        UsbDevice dev = UsbBox.plugIn(RuntimeEnvironment.getApplication(), UsbBox.makeImage(tmp.newFolder(), Collections.singletonList(ecg)));
        ((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).requestPermission(dev,
                PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0, new Intent("granted"), PendingIntent.FLAG_IMMUTABLE));
        // The first mass storage device found is the plugged-in box; it must be initialised before
        // its partitions can be read.
        UsbMassStorageDevice device = UsbMassStorageDevice.getMassStorageDevices(RuntimeEnvironment.getApplication())[0];
        device.init();
        // The recording is the only file in the root of the box's first partition.
        copyParam.from = device.getPartitions().get(0).getFileSystem().getRootDirectory().listFiles()[0];
        copyParam.to = new File(tmp.getRoot(), "C0001.ecg");
    }

    /** The recording's zip, left in ZrqUpload's zip cache as an earlier attempt leaves it. */
    private byte[] cachedZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        out.putNextEntry(new ZipEntry("C0001.ecg"));
        out.write(Files.readAllBytes(ecg.toPath()));
        out.close();
        // The cache file is named after the last segment of the key, so
        // 1001/20160512102030_0123abcd_1600.zip gives 20160512102030_0123abcd_1600.zip.
        Files.write(FileUtils.getSaveFile("com.tortenix/cache/zip", key.substring(key.lastIndexOf('/') + 1)).toPath(),
                bytes.toByteArray());
        return bytes.toByteArray();
    }

    /** Runs ZrqUpload (one per test) on the recording (zipMd5: that of a cached zip, or null) until it ends. */
    private UploadBean upload(String zipMd5) throws Exception {
        // The header fields match those written by box: 4 channels, 7 events, start 2016-05-12
        // 10:20:30, and 25:01:01 for 90061 seconds.
        UploadBean bean = new UploadBean("C0001.ecg", token, key, zipMd5,
                new UserInfo(acc.loginName, acc.owner.fid, acc.owner.fid, acc.userId, "张三", "1", 30, 170, 60),
                new EcgFileHeader(4, 7, "2016-05-12 10:20:30", "25:01:01", md5));
        ended = new CountDownLatch(1);
        if (zrq == null) {
            zrq = new ZrqUpload(RuntimeEnvironment.getApplication(),
                    new Config.Builder("1.3", "20200", "60", acc.loginName).build(), this, this);
        }
        zrq.upload(bean, copyParam);
        // Fails after 30 seconds, showing the statuses reached so far.
        assertTrue("upload did not end: " + statuses, ended.await(30, TimeUnit.SECONDS));
        return bean;
    }

    private StubServer.Record record() {
        for (StubServer.Record r : server.getRecords()) {
            // Finds the record by its OSS key, not by position.
            if (key.equals(r.fileKey)) return r;
        }
        throw new AssertionError("no record of " + key);
    }

    @Override
    public void onUploadStatusDataChanged(UploadStatusData data) {
        statuses.add(data.getStatus());
        // Switches the base URL for all later requests from this status on.
        if (data.getStatus() == offlineAt) System.setProperty("lifepower.server", offline);
        if (data.getStatus() == cancelAt) {
            zrq.cancel();
            // A cancelled run reports no END, so the latch is released here.
            ended.countDown();
        }
        if (data.getStatus() == END) ended.countDown();
    }

    @Override
    public void onUploadStatusDataError(UploadException e) {
        // Null marks the error in the status sequence and ends the wait.
        statuses.add(null);
        ended.countDown();
    }

    @Override
    public void onProgressStatusDataChanged(ProgressStatusData data) {
        // Records the uploaded byte count, not a percentage.
        progress.add(data.getUploadedLength());
    }
}
