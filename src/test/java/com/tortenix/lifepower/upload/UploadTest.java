/*
 * Drives box-recording uploads end to end under Robolectric. Each test adds an account on the
 * local test server, writes a recording with Recordings, plugs in a USB box image holding it
 * through UsbBox, logs in through Host and taps a row's upload button. The tap only asks for
 * UploadService, so runService must be called to create and start it, and rowSays then polls until
 * the single visible row shows the expected status. Network loss and unanswered requests are
 * staged by pointing the lifepower.server system property at a closed or silent local port, and
 * each such test restores it to the server's base URL in a finally block.
 */
package com.tortenix.lifepower.upload;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.bean.HolterUploadData;
import com.tortenix.lifepower.model.dbhelper.BoxHolterDbHelper;
import com.tortenix.lifepower.service.UploadService;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.testutil.Recordings;
import com.tortenix.lifepower.ui.activity.OtgActivity;
import com.tortenix.stub.StubServer;
import com.tortenix.stub.usb.UsbBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5 jobs 4 and 5: uploading a box recording through UploadService, OSS and into the cloud list. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The Robolectric application; its shadow records the broadcasts and service starts that the
     * tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The UploadService instance created by runService; null until the first call, and replaced
     * once it has stopped itself.
     */
    private ServiceController<UploadService> service;
    /**
     * Start ids handed to onStartCommand, counting 1, 2, … within one test.
     */
    private int startId;

    @After
    public void pullOut() throws Exception {
        // Removes the box after every test, passed or failed, so no device or image carries over
        // to the next one.
        UsbBox.pullOut(app);
    }

    @Test
    public void failedUploadShowsErrorRingThenRetryCompletesIntoCloudList() throws Exception {
        StubServer server = Host.server();
        StubServer.Account acc = server.addAccount("13900001501", "abc123");
        acc.owner.patientName = "李雷";
        acc.owner.patientSex = 1;
        acc.owner.birthday = "1985-06-07";
        acc.owner.height = 175;
        acc.owner.weight = 70;
        // Parsed in the JVM default time zone; the cloud list is then expected to show the same
        // local time, 2016-05-12 10:20:30.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2016-05-12 10:20:30").getTime();
        // Header of 4 channels, 7 events and 90061 seconds, which the cloud row should show as
        // 25:01:01 (25×3600 + 1×60 + 1), followed by 250000 sample bytes after the 1600-byte
        // header.
        File ecg = Recordings.write(tmp.getRoot(), "A0001.ecg", start, 4, 7, 90061, 250000);
        UsbBox.plugIn(app, UsbBox.makeImage(tmp.newFolder(), Collections.singletonList(ecg)));
        Activity home = Host.login("13900001501", "abc123");
        Host.click(home, R.id.rl_type_box);
        Activity box = Host.next();
        final ListView list = (ListView) box.findViewById(R.id.lv_box);
        rowSays(list, "未上传");

        // the network drops while the service starts: FileUploadCondition fails
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the failed attempt.
        NetworkInfo network = cm.getActiveNetworkInfo();
        list.getChildAt(0).findViewById(R.id.img_upload).performClick();
        // The network goes away only after the tap, so the service start is still requested and
        // the failure comes from the service run.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Binding to port 0 and closing at once yields a local port with nothing listening, so
        // requests to it are refused instead of hanging.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("lifepower.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        try {
            // Running the service moves the row from not uploaded to uploading, before the error
            // ring appears.
            runService();
            rowSays(list, "正在上传...");
            Host.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getChildAt(0).findViewById(R.id.cpb_error).getVisibility() == View.VISIBLE;
                }
            });
        } finally {
            // Restored in finally so a failed wait does not leave later code talking to the closed
            // port.
            System.setProperty("lifepower.server", server.getBaseUrl());
        }
        // the row's automatic retry is refused while offline; with the network back, a tap on the ring retries
        assertEquals("请连接网络后再试", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Tapping the error ring asks for the service again; runService reuses the instance unless
        // it stopped itself.
        list.getChildAt(0).findViewById(R.id.cpb_error).performClick();
        runService();
        rowSays(list, "已上传");
        List<Integer> progress = new ArrayList<>();
        // Counts only IN_PROGRESS broadcasts carrying a HolterUploadData, across both attempts;
        // three are expected, the last at 100.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            HolterUploadData data = i.getParcelableExtra(UploadService.KEY_STATE);
            if (data != null && data.getStatus() == HolterUploadData.Status.IN_PROGRESS) progress.add(data.getProgress());
        }
        assertEquals(3, progress.size());
        assertEquals(100, (int) progress.get(2));

        // The newest record is the one the completed retry created.
        StubServer.Record record = server.getRecords().get(server.getRecords().size() - 1);
        assertEquals(acc, record.account);
        // The server must hold the recording byte for byte, header included.
        assertArrayEquals(Files.readAllBytes(ecg.toPath()), record.ecg);
        Host.click(home, R.id.rl_type_clound);
        final Activity cloud = Host.next();
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Host.texts(cloud.findViewById(R.id.lv_cloud)).contains("2016-05-12 10:20:30");
            }
        });
        String row = Host.texts(cloud.findViewById(R.id.lv_cloud));
        // The row is expected to show 8 leads for the 4 channels in the header, the duration
        // 25:01:01 from its 90061 seconds, and the 7 events.
        assertTrue(row, row.contains("李雷(男)\n") && row.contains("8导联-25:01:01\n") && row.contains("7次\n"));
    }

    @Test
    public void otgScreenUploadCompletes() throws Exception {
        StubServer server = Host.server();
        StubServer.Account acc = server.addAccount("13900001502", "abc123");
        acc.owner.patientName = "韩梅梅";
        acc.owner.birthday = "1990-01-02";
        File ecg = Recordings.write(tmp.getRoot(), "B0001.ECG", 1463020000000L, 1, 2, 3600, 150000);
        UsbDevice dev = UsbBox.plugIn(app, UsbBox.makeImage(tmp.newFolder(), Collections.singletonList(ecg)));
        Host.login("13900001502", "abc123");
        Host.startApp();  // started again: the splash stores the family, the owner included
        // Opening OtgActivity through the attach intent, with the device as its extra, reaches the
        // box list without going through the home screen's box tile.
        Activity otg = Host.start(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setClass(app, OtgActivity.class)
                .putExtra(UsbManager.EXTRA_DEVICE, dev));
        ListView list = (ListView) otg.findViewById(R.id.lv_box);
        rowSays(list, "未上传");
        list.getChildAt(0).findViewById(R.id.img_upload).performClick();
        runService();
        rowSays(list, "已上传");
        StubServer.Record record = server.getRecords().get(server.getRecords().size() - 1);
        // The record's name comes from the owner set on the account before login.
        assertEquals("韩梅梅", record.name);
        assertArrayEquals(Files.readAllBytes(ecg.toPath()), record.ecg);
    }

    @Test
    public void reloadKeepsARunningUploadAndDestroyingTheServiceReleasesTheWakeLock() throws Exception {
        StubServer server = Host.server();
        server.addAccount("13900001503", "abc123");
        File ecg = Recordings.write(tmp.getRoot(), "C0001.ecg", 1463020000000L, 4, 2, 3600, 150000);
        UsbBox.plugIn(app, UsbBox.makeImage(tmp.newFolder(), Collections.singletonList(ecg)));
        Activity home = Host.login("13900001503", "abc123");
        Host.click(home, R.id.rl_type_box);
        Activity box = Host.next();
        final ListView list = (ListView) box.findViewById(R.id.lv_box);
        rowSays(list, "未上传");
        // the server takes the upload's first request and does not answer yet
        ServerSocket held = new ServerSocket(0);
        System.setProperty("lifepower.server", "http://127.0.0.1:" + held.getLocalPort() + "/");
        try {
            list.getChildAt(0).findViewById(R.id.img_upload).performClick();
            runService();
            Host.filter(box, 1);  // 全部: the box is read again
            Host.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Waits until the latest dialog, shown during the reload, is no longer
                    // showing.
                    return !ShadowDialog.getLatestDialog().isShowing();
                }
            });
            // Gives any restart of the upload time to happen before asserting that none did.
            Host.settle(200);
            rowSays(list, "正在上传...");
            assertNull("the running upload was started again", shadowOf(app).getNextStartedService());
            // Destroying the service while the upload is still pending must leave the wake lock
            // released.
            service.destroy();
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        } finally {
            // Closing the held socket ends the pending connection, and the property goes back to
            // the server.
            held.close();
            System.setProperty("lifepower.server", server.getBaseUrl());
        }
    }

    @Test
    public void uploadStateGoesToItsOwnRecordWhenTheListIsFiltered() throws Exception {
        Host.server().addAccount("13900001504", "abc123");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        UsbBox.plugIn(app, UsbBox.makeImage(tmp.newFolder(), Arrays.asList(
                Recordings.write(tmp.getRoot(), "D0001.ecg", day.parse("2016-05-12 08:00").getTime(), 4, 2, 3600, 150000),
                Recordings.write(tmp.getRoot(), "D0002.ecg", day.parse("2016-05-13 08:00").getTime(), 1, 0, 60, 20000))));
        Activity home = Host.login("13900001504", "abc123");
        Host.click(home, R.id.rl_type_box);
        Activity box = Host.next();
        final ListView list = (ListView) box.findViewById(R.id.lv_box);
        // Both recordings must be listed before the first row is tapped.
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        list.getChildAt(0).findViewById(R.id.img_upload).performClick();  // 2016-05-13
        // Filter 0 with Host.pick narrows the list to 2016-05-12, leaving only D0001 shown while
        // D0002 is being uploaded.
        Host.filter(box, 0);
        Host.pick("2016", "5", "12");
        rowSays(list, "未上传");
        // The service starts only after the list shows a different record, so the filtered row
        // must keep its own status while D0002 uploads.
        runService();
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });
        // A short pause lets late state broadcasts reach the list before it is checked again.
        Host.settle(100);
        rowSays(list, "未上传");
        // The 2016-05-12 record must still have upload status 0 in the database, untouched by the
        // upload of D0002.
        assertEquals(0, (int) BoxHolterDbHelper.getInstance(app).sortByDate(day.parse("2016-05-12 00:00")).get(0).getUploadStatus());
    }

    /** Runs the service the app asked for as Android would: a new instance once the last one stopped itself. */
    private void runService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service was started", intent);
        // Like Android, a service that is still running gets the new start command; one that
        // stopped itself is destroyed and a fresh instance is created.
        if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
            if (service != null) service.destroy();
            service = Robolectric.buildService(UploadService.class, intent).create();
            // Registering the service as running makes ActivityManager report it to the app, as it
            // would for a real started service.
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = new ComponentName(app, UploadService.class);
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        }
        // Each call gets the next start id, as successive real starts would.
        service.get().onStartCommand(intent, 0, ++startId);
    }

    private static void rowSays(final ListView list, final String status) throws Exception {
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes only when exactly one row is shown and its texts include the status
                // followed by a newline.
                return list.getChildCount() == 1 && Host.texts(list.getChildAt(0)).contains(status + "\n");
            }
        });
    }
}
