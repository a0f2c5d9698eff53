/*
 * Holds the app's shared constants: SharedPreferences file and key names, request parameters, the
 * Glide disk-cache size and relative storage folders. getServer reads the server root from a
 * system property on each call.
 */
package com.tortenix.lifepower.common;

public class Constant {

    /**
     * Mutable static with no initializer, so it reads false until some code assigns it.
     */
    public static boolean CAN_MMEDIA_MOUNTED;

    public static final String KEY_HAS_LOGIN = "has_login";

    public static final String SHARE_PREF = "zrq_share.pref";

    public static final String KEY_USER_ID = "userId";

    public static final String KEY_PATIENT_ID = "patientId";

    public static final String KEY_TOKEN = "token";

    public static final String KEY_ACCOUNT = "account";

    public static final String KEY_USER_NAME = "user_name";

    public static final String KEY_USER_GENDER = "user_gender";

    public static final String KEY_USER_HEIGHT = "user_height";

    public static final String KEY_USER_WEIGHT = "user_weight";

    public static final String KEY_USER_BIRTHDAY = "user_birthday";

    public static final String KEY_APK_VERSIONN = "key_apk_version";

    public static final String KEY_APK_PATH = "key_apk_path";

    public static final String KEY_PATIENT_INFO = "key_patient_info";

    public static final String APP_KEY = "20200";

    public static final String UPLATFORM = "20";

    /**
     * 2000 * 1000 * 10 is 20,000,000 bytes; ZrqGlideModule passes it as the disk cache limit.
     */
    public static final int GLIDE_CACHE_SIZE = 2000 * 1000 * 10;

    public static final String KEY_USB_PATH = "usb_path";

    public static final String KEY_JUST_WIFI_UPLOAD = "just_wifi_upload";

    public static final String EcgDataPath = "com.tortenix.lifepower/ecgdata";//数据
    public static final String EcgPngDataPath = "com.tortenix.lifepower/pngdata";

    /**
     * Relative path resolved through FileUtils.getSaveFolder and getSaveFile; BoxInteractorImpl
     * clears it at the start of each USB load.
     */
    public static final String CachePath = "com.tortenix.lifepower/cache";//使用过程中的临时cache集合文件夹

    /**
     * Server root of the app, the upload API and OSS, from the system property lifepower.server; ends with "/".
     */
    public static String getServer() {
        // The slash check lets callers append paths directly: a value without a trailing slash
        // gets one, so "api" becomes "api/".
        String server = System.getProperty("lifepower.server", "http://www.appserver.example/");
        return server.endsWith("/") ? server : server + "/";
    }
}
