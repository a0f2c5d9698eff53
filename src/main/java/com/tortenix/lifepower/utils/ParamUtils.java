package com.tortenix.lifepower.utils;

import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.EncryptUtils;
import com.tortenix.core.utils.WDevice;
import com.tortenix.lifepower.LifePowerApplication;

import java.util.Date;

public class ParamUtils {

    private static final String DQ = "01234567890123456789";

    /**
     * OSS object key of a box recording: relative, ends in ".zip", and the same on every scan,
     * e.g. "12/20160512102030_<md5>_1600.zip".
     */
    public static String getOssKey(Date recTime, String userId, String md5, long fileLength) {
        return userId + "/" + DateUtils.convertDateWithFormat(recTime, "yyyyMMddHHmmss") + "_" + md5 + "_" + fileLength + ".zip";
    }

    /**
     * The timestamp (14 chars) plus the device id, cut to 20 characters or padded with the start
     * of DQ, as in ContrastActivity.
     */
    public static String getVKey() {
        String temp = DateUtils.getCurrentDate("yyyyMMddHHmmss") + WDevice.getIMEI(LifePowerApplication.context());
        return temp.length() >= 20 ? temp.substring(0, 20) : (temp + DQ.substring(0, 20 - temp.length()));
    }

    /**
     * Characters 0-9 and 20-29 of the SHA-256 hex of vKey.
     */
    public static String getVCode(String vKey) {
        String vcode = EncryptUtils.sha256(vKey, "SHA-256");
        return vcode.substring(0, 10) + vcode.substring(20, 30);
    }
}
