// Stand-in for the recorder box (a USB stick, vendor id 1423) for Robolectric: builds its disk image
// (MBR + one FAT32 partition holding the given files, made with dosfstools/mtools) and plugs it into
// the UsbManager. src/test/resources/robolectric.properties installs its two shadows for every test.
package com.tortenix.stub.usb;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.Parcelable;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UsbBox {
    public static final int VENDOR_ID = 1423;
    static final int BLOCK = 512;
    private static final int PART_START = 2048;          // first partition at 1 MiB
    private static final int DISK_MB = 34;               // FAT32 needs at least 65525 clusters

    static RandomAccessFile disk;                        // the plugged-in box's medium, null when out
    private static UsbDevice device;

    private UsbBox() {
    }

    /** Writes dir/box.img: an MBR with one FAT32 partition (type 0x0C) holding the files in its root. */
    public static File makeImage(File dir, List<File> files) throws IOException {
        File img = new File(dir, "box.img");
        img.delete();
        long sectors = DISK_MB * 1024L * 1024 / BLOCK;
        RandomAccessFile raf = new RandomAccessFile(img, "rw");
        raf.setLength(sectors * BLOCK);
        raf.close();
        run("mkfs.fat", "-F", "32", "-s", "1", "-h", "" + PART_START, "--offset=" + PART_START,
                img.getPath(), "" + (sectors - PART_START) * BLOCK / 1024);
        byte[] mbr = new byte[BLOCK];
        mbr[446 + 4] = 0x0C;                             // FAT32 LBA
        le32(mbr, 446 + 8, PART_START);
        le32(mbr, 446 + 12, (int) (sectors - PART_START));
        mbr[510] = 0x55;
        mbr[511] = (byte) 0xAA;
        raf = new RandomAccessFile(img, "rw");
        raf.write(mbr);
        raf.close();
        if (!files.isEmpty()) {
            List<String> cmd = new ArrayList<>(Arrays.asList("mcopy", "-i", img.getPath() + "@@1M"));
            for (File f : files) cmd.add(f.getPath());
            cmd.add("::/");
            run(cmd.toArray(new String[0]));
        }
        return img;
    }

    /** The names in the image's root directory, read with mtools (to check what is on the stick). */
    public static List<String> listFiles(File image) throws IOException {
        List<String> names = new ArrayList<>();
        for (String line : run("mdir", "-b", "-i", image.getPath() + "@@1M", "::/").split("\n")) {
            if (line.startsWith("::/")) names.add(line.substring(3));
        }
        return names;
    }

    /** Plugs the box in: the device shows in UsbManager.getDeviceList() (without permission yet) and
     *  USB_DEVICE_ATTACHED is broadcast. Returns the device, e.g. for the extra of an ATTACHED intent. */
    public static UsbDevice plugIn(Context context, File image) throws IOException {
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
        UsbEndpoint out = new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
        UsbInterface intf = new UsbInterface(0, 0, "Mass Storage", 8, 6, 80);
        intf.setEndpoints(new Parcelable[]{in, out});
        UsbConfiguration conf = new UsbConfiguration(1, "", 0x80, 50);
        conf.setInterfaces(new Parcelable[]{intf});
        UsbDevice dev = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, 0x6387, 0, 0, 0,
                "LifePower", "Holter BOX", "1.00", new UsbConfiguration[]{conf}, "LP0001",
                false, false, false, false, false).build(new IUsbSerialReader() {
            public String getSerial(String packageName) {
                return "LP0001";
            }

            public IBinder asBinder() {
                return null;
            }
        });
        synchronized (UsbBox.class) {
            disk = new RandomAccessFile(image, "rw");
            device = dev;
        }
        usbShadow(context).addOrUpdateUsbDevice(dev, false);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, dev));
        return dev;
    }

    /** Pulls the box out: it leaves the device list, USB_DEVICE_DETACHED is broadcast, open connections fail. */
    public static void pullOut(Context context) throws IOException {
        UsbDevice dev;
        synchronized (UsbBox.class) {
            dev = device;
            if (dev == null) return;
            disk.close();
            disk = null;
            device = null;
        }
        usbShadow(context).removeUsbDevice(dev);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, dev));
    }

    private static ShadowUsbManager usbShadow(Context context) {
        return Shadow.extract(context.getSystemService(Context.USB_SERVICE));
    }

    private static void le32(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >> (8 * i));
    }

    private static String run(String... cmd) throws IOException {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        pb.environment().put("MTOOLS_SKIP_CHECK", "1");
        Process p = pb.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream is = p.getInputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
        try {
            if (p.waitFor() != 0) throw new IOException(Arrays.toString(cmd) + " failed: " + out);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return out.toString("UTF-8");
    }
}
