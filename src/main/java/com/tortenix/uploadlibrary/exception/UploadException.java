package com.tortenix.uploadlibrary.exception;

/**
 * A failed upload step and the OSS key of the upload it belongs to.
 */
public class UploadException extends Exception {
    private final ExceptionType exceptionType;
    private final String ossKey;

    public UploadException(ExceptionType exceptionType, String message, String ossKey) {
        super(message);
        this.exceptionType = exceptionType;
        this.ossKey = ossKey;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }

    public String getOssKey() {
        return ossKey;
    }
}
