/*
 * A mutable bean for a report-data query: a user id, a startTime and endTime pair, vKey, vCode and
 * uPlatform. Each is a String written by a setter and read by a getter.
 */
package com.tortenix.lifepower.model.request;

public class GetReportDataRequest {
    private String UserID;
    /**
     * The times are kept as raw text, and nothing here parses them or checks that startTime comes
     * before endTime.
     */
    private String startTime;
    private String endTime;
    private String vKey;
    private String vCode;
    private String uPlatform;

    public String getuPlatform() {
        return uPlatform;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserID() {
        return UserID;
    }

    /**
     * The parameter and the field differ only in case, so the bare UserID on the left still refers
     * to the field.
     */
    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getvCode() {
        return vCode;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }

    public String getvKey() {
        return vKey;
    }

    public void setvKey(String vKey) {
        this.vKey = vKey;
    }
}
