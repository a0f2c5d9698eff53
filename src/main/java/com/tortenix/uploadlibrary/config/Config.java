package com.tortenix.uploadlibrary.config;

import com.tortenix.uploadlibrary.constant.Constant;

/**
 * Settings of the upload library. The OSS endpoint is the app's server root
 * (com.tortenix.lifepower.common.Constant.getServer()); an empty cache path makes ZrqUpload use
 * its default zip folder.
 */
public class Config {
    private final String apiVersion;
    private final String appKey;
    private final String uPlatform;
    private final String account;

    private Config(Builder builder) {
        apiVersion = builder.apiVersion;
        appKey = builder.appKey;
        uPlatform = builder.uPlatform;
        account = builder.account;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getuPlatform() {
        return uPlatform;
    }

    public String getAccount() {
        return account;
    }

    public String getCachePath() {
        return "";
    }

    public String getBucketName() {
        return Constant.BUCKET_NAME;
    }

    public String getEndpoint() {
        return com.tortenix.lifepower.common.Constant.getServer();
    }

    // OSS needs at least 100 KB in every part but the last
    public long getOssPartSize() {
        return 100 * 1024;
    }

    public static class Builder {
        private final String apiVersion;
        private final String appKey;
        private final String uPlatform;
        private final String account;

        public Builder(String apiVersion, String appKey, String uPlatform, String account) {
            this.apiVersion = apiVersion;
            this.appKey = appKey;
            this.uPlatform = uPlatform;
            this.account = account;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
