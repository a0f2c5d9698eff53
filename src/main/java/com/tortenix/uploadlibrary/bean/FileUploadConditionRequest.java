package com.tortenix.uploadlibrary.bean;

/**
 * opType 0 asks for the upload id and what the server holds of fileKey; opType 1 asks it to join
 * the uploaded parts.
 */
public class FileUploadConditionRequest {
    private int opType;
    private String fileKey;
    private int fileSize;
    private String md5;
    private String uPlatform;
    private String token;
    private String uploadId;

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
