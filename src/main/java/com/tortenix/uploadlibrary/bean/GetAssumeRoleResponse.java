/*
 * Holds the temporary credentials the GetAssumeRole call returns. It is read-only once Gson has
 * filled it.
 */
package com.tortenix.uploadlibrary.bean;

/**
 * Temporary OSS credentials; Expiration is ISO-8601 in GMT, e.g. "2030-01-01T00:00:00Z".
 */
public class GetAssumeRoleResponse {
    /**
     * The capitalised field names are the JSON keys, because Gson maps by field name when no
     * annotation renames a field.
     */
    private int ResultCode;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;

    public int getResultCode() {
        return ResultCode;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getExpiration() {
        return Expiration;
    }
}
