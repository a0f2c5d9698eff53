/*
 * Stores userID, token, uPlatform, FileType and Platform once at construction. There are no
 * getters or setters, so the values can be read back only through reflection.
 */
package com.tortenix.lifepower.model.request;

public class GetUserFileListProRequest {

    private String userID;
    private String token;
    private String uPlatform;
    private String FileType;
    private String Platform;

    public GetUserFileListProRequest(String userID, String token, String uPlatform, String fileType, String platform) {
        this.userID = userID;
        this.token = token;
        this.uPlatform = uPlatform;
        FileType = fileType;
        Platform = platform;
    }
}
