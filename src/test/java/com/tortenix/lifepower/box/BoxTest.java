/*
 * Drives BoxActivity over a USB box image built from files in a temporary folder. The first test
 * lists the recordings, filters them by date and checks that the list empties when the box is
 * pulled out. The second deletes one recording and refuses to delete another while it uploads. The
 * static helpers build the image, poll the list header and lay out the list so row views exist;
 * OtgTest reuses them.
 */
package com.tortenix.lifepower.box;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.dbhelper.BoxHolterDbHelper;
import com.tortenix.lifepower.model.gbean.BoxLifePower;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.testutil.Recordings;
import com.tortenix.lifepower.ui.activity.BoxActivity;
import com.tortenix.stub.StubServer;
import com.tortenix.stub.usb.UsbBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The box screen: list, filter, clear on detach and delete, with the USB box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BoxTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The Robolectric application, used both to plug the box in and to reach the database helper.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Two recordings (2024-05-06 8 leads, 2024-05-07 single lead), a short .ecg and a text file. */
    static File box(File dir) throws Exception {
        // At 1000 bytes this file is shorter than the 1600-byte header EcgHeaderTest reads. Like
        // the text file, it is not counted, so the header shows 2 of 2.
        File small = new File(dir, "short.ecg");
        Files.write(small.toPath(), new byte[1000]);
        File txt = new File(dir, "notes.txt");
        Files.write(txt.toPath(), "x".getBytes());
        // Recordings.write takes the start time, channel count, event count, duration in seconds
        // and data length. Channel count 4 is listed as 8导联 and 1 as 单导联. The second name ends in
        // upper-case .ECG, and it is still listed.
        return UsbBox.makeImage(dir, Arrays.asList(
                Recordings.write(dir, "20240506_0800.ecg", at(2024, 5, 6, 8), 4, 3, 25 * 3600, 4000),
                Recordings.write(dir, "20240507_0900.ECG", at(2024, 5, 7, 9), 1, 0, 60, 2000), small, txt));
    }

    static long at(int y, int m, int d, int h) {
        Calendar c = Calendar.getInstance();
        // clear() drops the seconds and milliseconds that would otherwise stay from the current
        // time, so the result is exactly the given hour; Calendar months start at 0, hence m - 1.
        c.clear();
        c.set(y, m - 1, d, h, 0);
        return c.getTimeInMillis();
    }

    static void waitFor(final Activity screen, final String header) throws Exception {
        // The header changes only once the screen has read the box, so it is polled rather than
        // read once.
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return header.equals(((TextView) screen.findViewById(R.id.tv_list_info)).getText().toString());
            }
        });
    }

    /** The row view at the position, laid out as the list shows it. */
    static View row(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.lv_box);
        // Measuring and laying out the list at a fixed 480 by 800 makes it create its child views,
        // so getChildAt can return the row as displayed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void listsNewestFirstFiltersByDateAndClearsOnDetach() throws Exception {
        StubServer.Account acc = Host.server().addAccount("13900006501", "123456");
        Activity home = Host.login(acc.loginName, "123456");
        UsbBox.plugIn(app, box(tmp.getRoot()));
        Host.click(home, R.id.rl_type_box);
        Activity screen = Host.next();
        assertTrue(screen instanceof BoxActivity);
        waitFor(screen, "当前显示2例/共2例");
        // Row 0 is the 2024-05-07 recording, so the list is newest first. Each row gives the start
        // time, leads and duration (60 s as 00:01:00), the event count, the upload state and the
        // delete label.
        assertEquals("2024-05-07 09:00:00\n单导联-00:01:00\n0次\n未上传\n删除\n", Host.texts(row(screen, 0)));
        assertEquals("2024-05-06 08:00:00\n8导联-25:00:00\n3次\n未上传\n删除\n", Host.texts(row(screen, 1)));
        // Listing the box also stores both recordings in the database.
        assertEquals(2, BoxHolterDbHelper.getInstance(app).loadAllNoHistory().size());
        // The cached copy of the 8-lead recording is 1600 bytes, the header span, not the whole
        // file with its 4000 bytes of data.
        assertEquals(1600, new File(Environment.getExternalStorageDirectory(), "com.tortenix.lifepower/cache/20240506_0800.ecg").length());

        // Filter 0 opens a date picker; picking 2024-5-6 leaves one of the two rows, and filter 1
        // then shows both again.
        Host.filter(screen, 0);
        Host.pick("2024", "5", "6");
        waitFor(screen, "当前显示1例/共2例");
        assertTrue(Host.texts(row(screen, 0)).contains("8导联-25:00:00"));
        Host.filter(screen, 1);
        waitFor(screen, "当前显示2例/共2例");

        // After the box is pulled out the adapter is empty. A later date filter shows 0 while the
        // total stays 共2例, and the screen toasts BOX已经拔出.
        UsbBox.pullOut(app);
        Host.settle(100);
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv_box)).getAdapter().getCount());
        Host.filter(screen, 0);
        Host.pick("2024", "5", "7");
        waitFor(screen, "当前显示0例/共2例");
        assertEquals("BOX已经拔出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesFromTheBoxButNotWhileUploading() throws Exception {
        File img = box(tmp.getRoot());
        UsbBox.plugIn(app, img);
        // Here the screen is started straight from an Intent, without logging in first.
        final Activity screen = Host.start(new Intent(app, BoxActivity.class));
        waitFor(screen, "当前显示2例/共2例");

        // Row 1 is the older 8-lead recording; tapping its upload control switches the row to
        // 正在上传...
        row(screen, 1).findViewById(R.id.img_upload).performClick();
        assertTrue(Host.texts(row(screen, 1)).contains("正在上传..."));
        // Delete on a row that is uploading only toasts, and the file stays on the box image.
        row(screen, 1).findViewById(R.id.ll_delete).performClick();
        assertEquals("该记录正在上传，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(UsbBox.listFiles(img).contains("20240506_0800.ecg"));

        // The newer single-lead row is not uploading, so its delete goes ahead. The test waits for
        // the success toast, then checks that the .ECG file is gone from the image, the adapter
        // has one row and the database keeps only the other recording.
        row(screen, 0).findViewById(R.id.ll_delete).performClick();
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(UsbBox.listFiles(img).contains("20240507_0900.ECG"));
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_box)).getAdapter().getCount());
        BoxLifePower left = BoxHolterDbHelper.getInstance(app).loadAllNoHistory().get(0);
        assertEquals("20240506_0800.ecg", left.getFilePath());
        assertEquals(1, BoxHolterDbHelper.getInstance(app).loadAllNoHistory().size());
    }
}
