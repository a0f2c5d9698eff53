/*
 * Request body for listing a user's records, named by loginName and userID, and narrowed by the
 * optional filters below.
 */
package com.tortenix.lifepower.model.request;

/**
 * Filters are sent only when set: isMmportance 1 (tagged), startTime/endTime "yyyy-MM-dd",
 * remark (a part of the remark).
 */
public class GetHolterEcgRequest {

    private String loginName;
    private String userID;
    private String token;
    private String uPlatform;
    /**
     * This and the other filters are boxed or String, so a filter that is never set stays null;
     * only the value 1 has a meaning given here.
     */
    private Integer isMmportance;
    /**
     * Both bounds are plain text; nothing here checks their format or that startTime comes before
     * endTime.
     */
    private String startTime;
    private String endTime;
    private String remark;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }

    public void setIsMmportance(Integer isMmportance) {
        this.isMmportance = isMmportance;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
