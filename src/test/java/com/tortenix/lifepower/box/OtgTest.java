/*
 * Starts OtgActivity as the system would on a USB attach, with the device from UsbBox.plugIn in
 * the intent, over the same image BoxTest builds. It checks the listed rows, and that a second
 * attach keeps each stored file length equal to the file's length in the folder. It also checks
 * that delete removes the file from the box while keeping the database row, and that pulling the
 * box out empties the list.
 */
package com.tortenix.lifepower.box;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.ListView;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.dbhelper.BoxHolterDbHelper;
import com.tortenix.lifepower.model.gbean.BoxLifePower;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.OtgActivity;
import com.tortenix.stub.usb.UsbBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The OTG screen the system starts when the box is attached: list and delete its recordings. */
@RunWith(RobolectricTestRunner.class)
public class OtgTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsAndDeletesTheAttachedBoxRecordings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File img = BoxTest.box(tmp.getRoot());
        UsbDevice dev = UsbBox.plugIn(app, img);
        // The attach action and EXTRA_DEVICE tell the screen which device to read.
        Activity screen = Host.start(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setClass(app, OtgActivity.class)
                .putExtra(UsbManager.EXTRA_DEVICE, dev));
        BoxTest.waitFor(screen, "当前显示2例/共2例");
        // The same rows, in the same newest-first order, as BoxActivity shows for this image.
        assertEquals("2024-05-07 09:00:00\n单导联-00:01:00\n0次\n未上传\n删除\n", Host.texts(BoxTest.row(screen, 0)));
        assertEquals("2024-05-06 08:00:00\n8导联-25:00:00\n3次\n未上传\n删除\n", Host.texts(BoxTest.row(screen, 1)));
        // attached again: the stored recordings keep the length of their file on the box
        BoxTest.waitFor(Host.start(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setClass(app, OtgActivity.class)
                .putExtra(UsbManager.EXTRA_DEVICE, dev)), "当前显示2例/共2例");
        for (BoxLifePower row : BoxHolterDbHelper.getInstance(app).loadAllNoHistory()) {
            // getFileName names a file in the temporary folder the image was built from, so that
            // file's length on disk is the length each stored row must keep.
            assertEquals(new File(tmp.getRoot(), row.getFileName()).length(), (long) row.getFileLength());
        }

        // No wait follows this click: the file is gone from the image and the adapter has shrunk
        // by the time performClick returns.
        BoxTest.row(screen, 0).findViewById(R.id.ll_delete).performClick();
        assertFalse(UsbBox.listFiles(img).contains("20240507_0900.ECG"));
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_box)).getAdapter().getCount());
        // this screen keeps the database row
        assertEquals(2, BoxHolterDbHelper.getInstance(app).loadAllNoHistory().size());

        UsbBox.pullOut(app);
        // Gives the screen 100 ms to react to the detach before the adapter is checked.
        Host.settle(100);
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv_box)).getAdapter().getCount());
    }
}
