/*
 * Carries one upload stage together with an optional progress message and the upload's bean, so
 * they can be passed between Android components as a Parcelable. The setters return the same
 * object, so a status update can be built in one chained expression. The parcel holds the message,
 * then the bean, then the status ordinal, and the Parcel constructor must read them back in that
 * same order.
 */
package com.tortenix.uploadlibrary.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortenix.uploadlibrary.bean.UploadBean;

public class UploadStatusData implements Parcelable {
    private UploadStatus status;

    // 输出流程信息
    private String message;
    // 上传信息
    private UploadBean uploadBean;

    public UploadStatusData(UploadStatus status, UploadBean uploadBean) {
        this.status = status;
        this.uploadBean = uploadBean;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; reading them in any other
     * order would misread the parcel.
     */
    protected UploadStatusData(Parcel in) {
        message = in.readString();
        uploadBean = in.readParcelable(UploadBean.class.getClassLoader());
        int tmpStatus = in.readInt();
        // A stored -1 means no status was set; otherwise the ordinal indexes the enum constants,
        // so 2 maps back to ZIP and reordering UploadStatus changes this mapping.
        this.status = tmpStatus == -1 ? null : UploadStatus.values()[tmpStatus];
    }

    public UploadStatus getStatus() {
        return status;
    }

    /**
     * Returns this so that calls can be chained, for example new
     * UploadStatusData(UploadStatus.ZIP, bean).setMessage(text).
     */
    public UploadStatusData setStatus(UploadStatus status) {
        this.status = status;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public UploadStatusData setMessage(String message) {
        this.message = message;
        return this;
    }

    public UploadBean getUploadBean() {
        return uploadBean;
    }

    public UploadStatusData setUploadBean(UploadBean uploadBean) {
        this.uploadBean = uploadBean;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeParcelable(uploadBean, flags);
        // Stores the ordinal rather than the name, with -1 standing for a null status.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
    }

    public static final Creator<UploadStatusData> CREATOR = new Creator<UploadStatusData>() {
        @Override
        public UploadStatusData createFromParcel(Parcel in) {
            return new UploadStatusData(in);
        }

        @Override
        public UploadStatusData[] newArray(int size) {
            return new UploadStatusData[size];
        }
    };

    @Override
    public String toString() {
        return "UploadStatusData{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", uploadBean=" + (uploadBean == null ? "null" : uploadBean.toString()) +
                '}';
    }
}
