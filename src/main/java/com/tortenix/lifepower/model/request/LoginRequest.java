package com.tortenix.lifepower.model.request;

public class LoginRequest {

    private String loginName;
    private String password;
    private String uPlatform;
    /**
     * 1 for a login with account and password, the only kind the app makes.
     */
    private int loginType;

    public LoginRequest(String loginName, String password, String uPlatform, int loginType) {
        this.loginName = loginName;
        this.password = password;
        this.uPlatform = uPlatform;
        this.loginType = loginType;
    }
}
