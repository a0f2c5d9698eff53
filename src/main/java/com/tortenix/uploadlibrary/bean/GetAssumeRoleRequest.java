package com.tortenix.uploadlibrary.bean;

/**
 * Asks the upload server for temporary OSS credentials.
 */
public class GetAssumeRoleRequest {
    private String loginName;
    private String token;
    private String uPlatform;

    public GetAssumeRoleRequest(String loginName, String token, String uPlatform) {
        this.loginName = loginName;
        this.token = token;
        this.uPlatform = uPlatform;
    }
}
