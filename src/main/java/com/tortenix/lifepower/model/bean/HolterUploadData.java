/*
 * Carries one upload event between components as a Parcelable. writeToParcel and the Parcel
 * constructor move the same five fields in the same order: progress, status, position, ossKey and
 * then exception. Status and exception are written as Serializable objects and may be null.
 * Reordering or adding a field means changing both methods together.
 */
package com.tortenix.lifepower.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortenix.uploadlibrary.exception.UploadException;

/**
 * One upload event that UploadService broadcasts to the box lists: the row position, the record's
 * OSS key, the state, the progress in percent and, on error, the exception.
 */
public class HolterUploadData implements Parcelable {

    /**
     * Written with writeSerializable, so a received status is the matching constant of this enum
     * and works with == and switch.
     */
    public enum Status {
        IN_PROGRESS, COMPLETED, ERROR, CANCELLED
    }

    private int progress;
    private Status status;
    private int position;
    private String ossKey;
    private UploadException exception;

    public HolterUploadData() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; a mismatch gives fields the wrong
     * values or makes a cast fail.
     */
    protected HolterUploadData(Parcel in) {
        progress = in.readInt();
        status = (Status) in.readSerializable();
        position = in.readInt();
        ossKey = in.readString();
        exception = (UploadException) in.readSerializable();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the object, or an array of
     * them, from a Parcel.
     */
    public static final Creator<HolterUploadData> CREATOR = new Creator<HolterUploadData>() {
        @Override
        public HolterUploadData createFromParcel(Parcel in) {
            return new HolterUploadData(in);
        }

        @Override
        public HolterUploadData[] newArray(int size) {
            return new HolterUploadData[size];
        }
    };

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    // The service passes its task map's entry, which is gone (null) once the task has ended: -1, no row.
    public void setPosition(Integer position) {
        this.position = position == null ? -1 : position;
    }

    public String getOssKey() {
        return ossKey;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public void setException(UploadException exception) {
        this.exception = exception;
    }

    @Override
    public int describeContents() {
        // 0, as the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);
        dest.writeSerializable(status);
        dest.writeInt(position);
        dest.writeString(ossKey);
        dest.writeSerializable(exception);
    }

    @Override
    public String toString() {
        return "HolterUploadData{" +
                "progress=" + progress +
                ", status=" + status +
                ", position=" + position +
                ", exception=" + exception +
                '}';
    }
}
