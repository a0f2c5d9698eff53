package com.tortenix.lifepower.model.response;

public class GetVersionInfoResponse extends Result {

    /**
     * The newest version code, as text; apkPath is the APK's URL, its last segment the file name.
     */
    private String version;
    private String apkPath;

    public String getVersion() {
        return version;
    }

    public String getApkPath() {
        return apkPath;
    }
}
