/*
 * Request body asking for the profile of the account loginName, authorised by the session token
 * and uPlatform.
 */
package com.tortenix.lifepower.model.request;

public class GetPatientInfoRequest {

    private String loginName;
    private String token;
    private String uPlatform;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }
}
