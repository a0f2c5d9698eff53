/*
 * Describes one file to be uploaded. Its identity is fixed at construction: file name, token,
 * ossKey, user info and ECG header. The mutable upload state (uploadId, uploadStatus,
 * isInsertData) and the zip details (path, md5, length) are filled in later through setters. It
 * can be parcelled, with UserInfo and EcgFileHeader nested as Parcelables, and cloned. Equality
 * and hashing use only ossKey, so beans in hash-based collections are matched by that key.
 */
package com.tortenix.uploadlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The five final fields cannot be reassigned after construction. Later changes can only reach the
 * non-final fields through their setters.
 */
public class UploadBean implements Parcelable, Cloneable {
    private final String fileName;
    private final String token;
    private final String ossKey;
    private final UserInfo userInfo;
    private final EcgFileHeader ecgFileHeader;
    private String uploadId;
    private int uploadStatus;
    private int isInsertData;
    private String zipFilePath;
    /**
     * 压缩文件的md5
     */
    private String zipMD5;
    /**
     * 压缩文件的大小
     */
    private long zipLenth;

    /**
     * Sets only the final fields and zipMD5. uploadId and zipFilePath start null, and
     * uploadStatus, isInsertData and zipLenth start at 0.
     */
    public UploadBean(String fileName, String token, String ossKey, String zipMD5, UserInfo userInfo, EcgFileHeader ecgFileHeader) {
        this.fileName = fileName;
        this.token = token;
        this.ossKey = ossKey;
        this.zipMD5 = zipMD5;
        this.userInfo = userInfo;
        this.ecgFileHeader = ecgFileHeader;
    }

    /**
     * Reads the fields in writeToParcel's order. The two nested objects come last and are read
     * with their own classes' loaders, so UserInfo must also implement Parcelable.
     */
    protected UploadBean(Parcel in) {
        fileName = in.readString();
        token = in.readString();
        ossKey = in.readString();
        uploadId = in.readString();
        uploadStatus = in.readInt();
        isInsertData = in.readInt();
        zipFilePath = in.readString();
        zipMD5 = in.readString();
        zipLenth = in.readLong();
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        ecgFileHeader = in.readParcelable(EcgFileHeader.class.getClassLoader());
    }

    public static final Creator<UploadBean> CREATOR = new Creator<UploadBean>() {
        @Override
        public UploadBean createFromParcel(Parcel in) {
            return new UploadBean(in);
        }

        @Override
        public UploadBean[] newArray(int size) {
            return new UploadBean[size];
        }
    };

    public String getFileName() {
        return fileName;
    }

    public String getToken() {
        return token;
    }

    public String getOssKey() {
        return ossKey;
    }

    public String getZipMD5() {
        return zipMD5;
    }

    public void setZipMD5(String zipMD5) {
        this.zipMD5 = zipMD5;
    }

    public long getZipLenth() {
        return zipLenth;
    }

    public void setZipLenth(long zipLenth) {
        this.zipLenth = zipLenth;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getIsInsertData() {
        return isInsertData;
    }

    public void setIsInsertData(int isInsertData) {
        this.isInsertData = isInsertData;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public EcgFileHeader getEcgFileHeader() {
        return ecgFileHeader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(token);
        dest.writeString(ossKey);
        dest.writeString(uploadId);
        dest.writeInt(uploadStatus);
        dest.writeInt(isInsertData);
        dest.writeString(zipFilePath);
        dest.writeString(zipMD5);
        dest.writeLong(zipLenth);
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(ecgFileHeader, flags);
    }

    /**
     * super.clone copies field values into a new object, so the clone shares the same UserInfo and
     * EcgFileHeader instances with the original. The catch path builds a new bean through the
     * constructor and setters instead.
     */
    @Override
    public Object clone() {
        UploadBean bean = null;
        try {
            bean = (UploadBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            bean = new UploadBean(getFileName(), getToken(), getOssKey(), getZipMD5(), getUserInfo(), getEcgFileHeader());
            bean.setZipMD5(getZipMD5());
            bean.setZipLenth(getZipLenth());
            bean.setZipFilePath(getZipFilePath());
            bean.setUploadId(getUploadId());
            bean.setUploadStatus(getUploadStatus());
        }
        return bean;
    }

    // Beans with the same OSS key count as equal
    @Override
    public boolean equals(Object obj) {
        // Two beans count as equal when their ossKey strings match, whatever their upload status.
        // Otherwise the result falls back to Object's identity test. For example, two separately
        // built beans whose ossKey is "a/b.zip" are equal even if one has uploadStatus 1 and the
        // other 0.
        UploadBean bean = (UploadBean) obj;
        return bean.getOssKey().equals(getOssKey()) ? true : super.equals(obj);
    }

    /**
     * Derived only from ossKey, which keeps it consistent with equals. Because ossKey is final, a
     * bean's hash cannot change while it sits in a HashSet or HashMap.
     */
    @Override
    public int hashCode() {
        return getOssKey().hashCode();
    }

    /**
     * Prints fileName under the label filePath, and expands userInfo and ecgFileHeader through
     * their own toString methods.
     */
    @Override
    public String toString() {
        return "UploadBean{" +
                "filePath='" + fileName + '\'' +
                ", token='" + token + '\'' +
                ", ossKey='" + ossKey + '\'' +
                ", userInfo=" + userInfo.toString() +
                ", ecgFileHeader=" + ecgFileHeader.toString() +
                ", uploadId='" + uploadId + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", isInsertData=" + isInsertData +
                ", zipFilePath='" + zipFilePath + '\'' +
                ", zipMD5='" + zipMD5 + '\'' +
                ", zipLenth=" + zipLenth +
                '}';
    }
}
