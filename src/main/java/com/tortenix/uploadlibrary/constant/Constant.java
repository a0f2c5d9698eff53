/*
 * Fixed settings for reaching the object storage service and its bucket.
 */
package com.tortenix.uploadlibrary.constant;

public class Constant {

    public static final String ENDPOINT = "http://oss-cn-shanghai.aliyuncs.com";

    // 服务器端文件存储的bucket名
    public static final String BUCKET_NAME = "szzrq";


}
