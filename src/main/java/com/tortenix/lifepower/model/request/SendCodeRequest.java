package com.tortenix.lifepower.model.request;

/**
 * Asks the server to send a code to mobile; the code then goes with UpdatePatientInfo.
 */
public class SendCodeRequest {

    private String loginName;
    private String token;
    private String mobile;
    private String vKey;
    private String vCode;
    private String uPlatform;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setvKey(String vKey) {
        this.vKey = vKey;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }
}
