// Stand-in for the box's USB link: a bulk-only-transport mass-storage target (one LUN) that answers the
// CBWs libaums 0.5.5 sends (INQUIRY, TEST UNIT READY, READ CAPACITY(10), READ(10), WRITE(10)) from
// the disk image of the plugged-in UsbBox, with a CSW after each command.
package com.tortenix.stub.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

@Implements(UsbDeviceConnection.class)
public class ShadowBoxConnection extends ShadowUsbDeviceConnection {
    private static final int BLOCK = UsbBox.BLOCK;
    private RandomAccessFile disk;     // the medium this connection was opened on
    private byte[] dataIn;             // data phase waiting for the host
    private int dataPos;
    private long writeAt;              // WRITE(10) data phase: where the next bytes go, how many are due
    private int writeLeft;
    private int tag;
    private byte[] csw;                // status waiting for the host

    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        if (requestType == 0xA1 && request == 0xFE && length > 0) {   // GET MAX LUN: one unit, LUN 0
            buffer[0] = 0;
            return 1;
        }
        return -1;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        synchronized (UsbBox.class) {
            if (disk == null) disk = UsbBox.disk;
            if (disk == null || disk != UsbBox.disk) return -1;     // pulled out
            try {
                return endpoint.getDirection() == UsbConstants.USB_DIR_OUT
                        ? out(buffer, offset, length) : in(buffer, offset, length);
            } catch (IOException e) {
                return -1;
            }
        }
    }

    private int in(byte[] buffer, int offset, int length) {
        if (dataIn != null) {
            int n = Math.min(length, dataIn.length - dataPos);
            System.arraycopy(dataIn, dataPos, buffer, offset, n);
            dataPos += n;
            if (dataPos == dataIn.length) dataIn = null;
            return n;
        }
        if (csw == null) return -1;
        System.arraycopy(csw, 0, buffer, offset, csw.length);
        csw = null;
        return 13;
    }

    private int out(byte[] buffer, int offset, int length) throws IOException {
        if (writeLeft > 0) {
            int n = Math.min(length, writeLeft);
            disk.seek(writeAt);
            disk.write(buffer, offset, n);
            writeAt += n;
            writeLeft -= n;
            if (writeLeft == 0) csw = status(0, 0);
            return n;
        }
        ByteBuffer cbw = ByteBuffer.wrap(buffer, offset, length).slice().order(ByteOrder.LITTLE_ENDIAN);
        if (length != 31 || cbw.getInt(0) != 0x43425355) return -1;  // not a CBW
        tag = cbw.getInt(4);
        int expected = cbw.getInt(8);
        ByteBuffer cb = ByteBuffer.wrap(Arrays.copyOfRange(buffer, offset + 15, offset + 31));  // big-endian
        byte[] data = null;
        int result = 0;
        switch (cb.get(0)) {
            case 0x00:                                              // TEST UNIT READY
                break;
            case 0x12:                                              // INQUIRY: direct-access, removable
                data = ByteBuffer.allocate(36).put(new byte[]{0, (byte) 0x80, 4, 2, 31, 0, 0, 0})
                        .put("LifePowrHolter BOX      1.00".getBytes("US-ASCII")).array();
                break;
            case 0x25:                                              // READ CAPACITY(10)
                data = ByteBuffer.allocate(8).putInt((int) (disk.length() / BLOCK - 1)).putInt(BLOCK).array();
                break;
            case 0x28:                                              // READ(10)
                data = new byte[(cb.getShort(7) & 0xFFFF) * BLOCK];
                disk.seek((cb.getInt(2) & 0xFFFFFFFFL) * BLOCK);
                disk.readFully(data);
                break;
            case 0x2A:                                              // WRITE(10): data phase follows
                writeAt = (cb.getInt(2) & 0xFFFFFFFFL) * BLOCK;
                writeLeft = (cb.getShort(7) & 0xFFFF) * BLOCK;
                if (writeLeft > 0) return length;
                break;
            default:
                result = 1;                                         // command failed
        }
        if (data != null && data.length > expected) data = Arrays.copyOf(data, expected);
        int sent = data == null ? 0 : data.length;
        dataIn = sent > 0 ? data : null;
        dataPos = 0;
        csw = status(expected - sent, result);
        return length;
    }

    private byte[] status(int residue, int result) {
        return ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x53425355).putInt(tag).putInt(residue).put((byte) result).array();
    }
}
