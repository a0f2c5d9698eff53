package com.tortenix.lifepower.model.request;

/**
 * oldPwd is the current password, or the one-time password from ForgetPwd; a token is sent
 * only when logged in.
 */
public class UpdatePwdRequest {

    private String loginName;
    private String token;
    private String oldPwd;
    private String newPwd;
    private String uPlatform;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }
}
