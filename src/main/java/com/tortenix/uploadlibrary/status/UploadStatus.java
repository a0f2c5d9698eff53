package com.tortenix.uploadlibrary.status;

/**
 * 上传流程的每一个阶段
 */
public enum UploadStatus {
    /**
     * UploadStatusData parcels these by ordinal, so reordering or inserting constants changes what
     * is read back.
     */
    BEGIN,// 初始
    INVALIDATE_PARAMS_SUCCESS,// 上传参数不为空判断成功

    ZIP,// 压缩
    CHECK_MD5,// USB数据校验

    REQUEST_UPLOADID,//向服务器端发送请求，得到返回的分片文件列表信息

    ADD_HOLTER_ECG,// 上传ECG数据接口调用成功

    ASSUME_ROLE,//得到bucket属性，ID，Secret，Token.

    GET_PARTS_LIST, // 分片获取成功

    PART_FILE_UPLOADING,// 之后数据上传阶段
    UPLOADED,// 数据上传完毕阶段
    REQUEST_COMPLETE, //complete阶段
    END
}
