/*
 * Holds the values describing one ECG recording: channel count, event count, collect time, length,
 * md5, and optional sleep start and end times. It can be built from those values directly or
 * rebuilt from a Parcel. AddHolterECGRequest and UploadBean read it through its getters, and
 * UploadBean also nests it in its own parcel.
 */
package com.tortenix.uploadlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EcgFileHeader implements Parcelable {
    private int channel;
    private int eventCount;
    private String collectTime;
    private String length;
    private String md5;

    private String sleepSTime;
    private String sleepETime;

    /**
     * Leaves sleepSTime and sleepETime null. AddHolterECGRequest's emptiness check then keeps its
     * own sleep fields null as well.
     */
    public EcgFileHeader(int channel, int eventCount, String collectTime, String length, String md5) {
        this.channel = channel;
        this.eventCount = eventCount;
        this.collectTime = collectTime;
        this.length = length;
        this.md5 = md5;
    }

    /**
     * Same as the five-argument form, but also stores the two sleep times as given, including null
     * or empty.
     */
    public EcgFileHeader(int channel, int eventCount, String collectTime, String length, String md5, String sleepSTime, String sleepETime) {
        this.channel = channel;
        this.eventCount = eventCount;
        this.collectTime = collectTime;
        this.length = length;
        this.md5 = md5;
        this.sleepSTime = sleepSTime;
        this.sleepETime = sleepETime;
    }

    /**
     * Reads two ints and then five strings in the same order writeToParcel wrote them. Null sleep
     * times survive the round trip, because writeString and readString carry null.
     */
    protected EcgFileHeader(Parcel in) {
        channel = in.readInt();
        eventCount = in.readInt();
        collectTime = in.readString();
        length = in.readString();
        md5 = in.readString();
        sleepSTime = in.readString();
        sleepETime = in.readString();
    }

    public static final Creator<EcgFileHeader> CREATOR = new Creator<EcgFileHeader>() {
        @Override
        public EcgFileHeader createFromParcel(Parcel in) {
            return new EcgFileHeader(in);
        }

        @Override
        public EcgFileHeader[] newArray(int size) {
            return new EcgFileHeader[size];
        }
    };

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSleepSTime() {
        return sleepSTime;
    }

    public void setSleepSTime(String sleepSTime) {
        this.sleepSTime = sleepSTime;
    }

    public String getSleepETime() {
        return sleepETime;
    }

    public void setSleepETime(String sleepETime) {
        this.sleepETime = sleepETime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here is the contract for the Parcel constructor above. Any change must be
     * made in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channel);
        dest.writeInt(eventCount);
        dest.writeString(collectTime);
        dest.writeString(length);
        dest.writeString(md5);
        dest.writeString(sleepSTime);
        dest.writeString(sleepETime);
    }
}
