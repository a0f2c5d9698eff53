/*
 * Carries the patient fields an upload needs, unchanged after construction, and is Parcelable so
 * it can pass between components. writeToParcel writes the nine fields in declaration order. The
 * Parcel constructor reads them back in the same order through the public constructor, so the two
 * must change together. toString prints every field.
 */
package com.tortenix.uploadlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The patient an upload belongs to; the order follows AddHolterECGRequest (age, height, weight).
 */
public class UserInfo implements Parcelable {
    private final String loginName;
    private final int patientID;
    private final int fid;
    private final String userID;
    private final String name;
    private final String sex;
    private final int age;
    private final int height;
    private final int weight;

    public UserInfo(String loginName, int patientID, int fid, String userID, String name, String sex, int age, int height, int weight) {
        this.loginName = loginName;
        this.patientID = patientID;
        this.fid = fid;
        this.userID = userID;
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weight = weight;
    }

    /**
     * Java evaluates arguments left to right, so each read lines up with the write at the same
     * position: String, int, int, three Strings, three ints. A new field needs a read here and a
     * write in writeToParcel at the same place.
     */
    protected UserInfo(Parcel in) {
        this(in.readString(), in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(),
                in.readInt(), in.readInt(), in.readInt());
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Only allocates; every element starts as null.
            return new UserInfo[size];
        }
    };

    public String getLoginName() {
        return loginName;
    }

    public int getPatientID() {
        return patientID;
    }

    public int getFid() {
        return fid;
    }

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the one the Parcel constructor reads back.
        dest.writeString(loginName);
        dest.writeInt(patientID);
        dest.writeInt(fid);
        dest.writeString(userID);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeInt(age);
        dest.writeInt(height);
        dest.writeInt(weight);
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "loginName='" + loginName + '\'' +
                ", patientID=" + patientID +
                ", fid=" + fid +
                ", userID='" + userID + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", age=" + age +
                ", height=" + height +
                ", weight=" + weight +
                '}';
    }
}
