/*
 * Request body asking for the reports of one record, heID, for the user given by loginName and
 * userID.
 */
package com.tortenix.lifepower.model.request;

public class GetHolterReportRequest {

    /**
     * This is a primitive int, so an unset heID is sent as 0.
     */
    private int heID;
    private String loginName;
    private String userID;
    private String token;
    private String uPlatform;

    public void setHeID(int heID) {
        this.heID = heID;
    }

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
}
