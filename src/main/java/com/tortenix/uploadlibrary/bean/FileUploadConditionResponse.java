/*
 * Holds the fields of an upload-condition reply: a result code, an upload id, an upload status and
 * an isInsertData flag. UploadBean has matching setters for uploadId, uploadStatus and
 * isInsertData, so the values can be moved into it field by field.
 */
package com.tortenix.uploadlibrary.bean;

public class FileUploadConditionResponse {
    private int ResultCode;
    private String uploadId;
    private int uploadStatus;

    private int isInsertData;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getIsInsertData() {
        return isInsertData;
    }

    public void setIsInsertData(int isInsertData) {
        this.isInsertData = isInsertData;
    }

    /**
     * Lists all four fields. uploadId is quoted, so a null id prints as 'null' between quotes.
     */
    @Override
    public String toString() {
        return "FileUploadConditionResponse{" +
                "ResultCode=" + ResultCode +
                ", uploadId='" + uploadId + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", isInsertData=" + isInsertData +
                '}';
    }
}
