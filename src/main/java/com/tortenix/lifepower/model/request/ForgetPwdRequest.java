/*
 * Carries loginName, vKey and vCode for a forgotten-password request. With no constructor
 * declared, Java supplies a no-argument one, so all three fields start null until their setters
 * run.
 */
package com.tortenix.lifepower.model.request;

public class ForgetPwdRequest {

    private String loginName;
    private String vKey;
    private String vCode;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String LoginName) {
        this.loginName = LoginName;
    }

    public String getvKey() {
        return vKey;
    }

    public void setvKey(String vKey) {
        this.vKey = vKey;
    }

    public String getvCode() {
        return vCode;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }
}
