/*
 * Holds the values of one add-Holter-ECG request as a mutable bean. Its ten fields are set either
 * all at once through the ten-argument constructor or one at a time through setters, and are read
 * back through matching getters. channel and eventCount are ints, while collectTime, length, md5
 * and crc32 stay plain Strings that nothing here parses or checks.
 */
package com.tortenix.lifepower.model.request;

public class AddHolterECGRequest {

    private String patientID;
    private String userID;
    private String token;
    private String uPlatform;
    /**
     * Both ints default to 0, so an unset channel or eventCount can't be told apart from an
     * explicit 0.
     */
    private int channel;
    private int eventCount;
    private String collectTime;
    private String length;
    private String md5;
    private String crc32;

    /**
     * Leaves every String null and both ints 0, so the caller fills the fields through setters
     * afterwards.
     */
    public AddHolterECGRequest() {
    }

    /**
     * Arguments are stored in the order given with no null, range or format check, so a swapped
     * pair of String arguments goes unnoticed.
     */
    public AddHolterECGRequest(String patientID, String userID, String token, String uPlatform, int channel, int eventCount, String collectTime, String length, String md5, String crc32) {
        this.patientID = patientID;
        this.userID = userID;
        this.token = token;
        this.uPlatform = uPlatform;
        this.channel = channel;
        this.eventCount = eventCount;
        this.collectTime = collectTime;
        this.length = length;
        this.md5 = md5;
        this.crc32 = crc32;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String PatientID) {
        this.patientID = PatientID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String UserID) {
        this.userID = UserID;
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

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getCrc32() {
        return crc32;
    }

    public void setCrc32(String crc32) {
        this.crc32 = crc32;
    }

    /**
     * Builds one line holding all ten fields. String values, token included, go in single quotes
     * and the two ints go bare, so channel 3 prints as channel=3 and a null String prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "AddHolterECGRequest{" +
                "patientID='" + patientID + '\'' +
                ", userID='" + userID + '\'' +
                ", token='" + token + '\'' +
                ", uPlatform='" + uPlatform + '\'' +
                ", channel=" + channel +
                ", eventCount=" + eventCount +
                ", collectTime='" + collectTime + '\'' +
                ", length='" + length + '\'' +
                ", md5='" + md5 + '\'' +
                ", crc32='" + crc32 + '\'' +
                '}';
    }
}
