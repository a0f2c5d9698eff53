/*
 * Collects the patient details from a UserInfo and the recording details from an EcgFileHeader
 * into one flat, Parcelable object. The constructor fills the patient and header fields. The
 * upload-specific values (uploadId, token, uPlatform, fileKey, fileSize, md5) stay null or 0 until
 * their setters are called. The object can cross Android Parcel boundaries through writeToParcel
 * and CREATOR. Those two depend on one fixed field order, which must not drift.
 */
package com.tortenix.uploadlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AddHolterECGRequest implements Parcelable {
    private String loginName;
    private String uploadId;
    private int patientID;
    private int fid;
    private String userID;
    private String token;
    private String uPlatform;
    private int channel;
    private int eventCount;
    /**
     * Kept as strings exactly as the header supplies them; no parsing or format check happens
     * here.
     */
    private String collectTime;
    private String length;
    private String fileKey;
    /**
     * Held as an int, so it holds a byte count of at most 2,147,483,647.
     */
    private int fileSize;
    private String md5;
    private String sleepSTime;
    private String sleepETime;

    private String name;
    private String sex;
    private int age;

    private int height;
    private int weight;


    /**
     * Reads both arguments unconditionally, so neither may be null. The header's md5 is not taken
     * over; the request's md5 stays null until setMd5 is called. The uploadId, token, uPlatform
     * and fileKey fields also stay null, and fileSize stays 0, until set.
     */
    public AddHolterECGRequest(UserInfo _userInfo, EcgFileHeader _ecgFileHeader) {
        this.loginName = _userInfo.getLoginName();
        this.patientID = _userInfo.getPatientID();
        this.fid = _userInfo.getFid();
        this.userID = _userInfo.getUserID();
        this.name = _userInfo.getName();
        this.sex = _userInfo.getSex();
        this.age = _userInfo.getAge();
        this.height = _userInfo.getHeight();
        this.weight = _userInfo.getWeight();
        this.channel = _ecgFileHeader.getChannel();
        this.eventCount = _ecgFileHeader.getEventCount();
        this.collectTime = _ecgFileHeader.getCollectTime();
        this.length = _ecgFileHeader.getLength();
        // TextUtils.isEmpty is true for both null and a zero-length string. A header sleep time of
        // "" therefore leaves this field null rather than empty.
        if (!TextUtils.isEmpty(_ecgFileHeader.getSleepSTime())) {
            this.sleepSTime = _ecgFileHeader.getSleepSTime();
        }

        if (!TextUtils.isEmpty(_ecgFileHeader.getSleepETime())) {
            this.sleepETime = _ecgFileHeader.getSleepETime();
        }
    }


    /**
     * Rebuilds an instance from a Parcel in exactly the order writeToParcel wrote it: strings with
     * readString, ints with readInt. Reordering, adding or removing a field here without the same
     * change in writeToParcel shifts every later value. For example, swapping uploadId and
     * patientID makes a string get read as an int.
     */
    protected AddHolterECGRequest(Parcel in) {
        loginName = in.readString();
        uploadId = in.readString();
        patientID = in.readInt();
        fid = in.readInt();
        userID = in.readString();
        token = in.readString();
        uPlatform = in.readString();
        channel = in.readInt();
        eventCount = in.readInt();
        collectTime = in.readString();
        length = in.readString();
        fileKey = in.readString();
        fileSize = in.readInt();
        md5 = in.readString();
        sleepSTime = in.readString();
        sleepETime = in.readString();
        name = in.readString();
        sex = in.readString();
        age = in.readInt();
        height = in.readInt();
        weight = in.readInt();
    }

    /**
     * Android looks up this static field by name to unparcel the class. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates.
     */
    public static final Creator<AddHolterECGRequest> CREATOR = new Creator<AddHolterECGRequest>() {
        @Override
        public AddHolterECGRequest createFromParcel(Parcel in) {
            return new AddHolterECGRequest(in);
        }

        @Override
        public AddHolterECGRequest[] newArray(int size) {
            return new AddHolterECGRequest[size];
        }
    };

    public int getPatientID() {
        return patientID;
    }

    public void setPatientID(int patientID) {
        this.patientID = patientID;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getuPlatform() {
        return uPlatform;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }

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

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * Returns 0 because none of the 21 fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 21 fields in the order the Parcel constructor reads them. The flags argument goes
     * unused because every field is a String or an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginName);
        dest.writeString(uploadId);
        dest.writeInt(patientID);
        dest.writeInt(fid);
        dest.writeString(userID);
        dest.writeString(token);
        dest.writeString(uPlatform);
        dest.writeInt(channel);
        dest.writeInt(eventCount);
        dest.writeString(collectTime);
        dest.writeString(length);
        dest.writeString(fileKey);
        dest.writeInt(fileSize);
        dest.writeString(md5);
        dest.writeString(sleepSTime);
        dest.writeString(sleepETime);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeInt(age);
        dest.writeInt(height);
        dest.writeInt(weight);
    }
}
