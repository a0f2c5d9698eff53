package com.tortenix.lifepower.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import rx.Observable;

public interface FileApi {
    @Streaming
    @GET("ftproot/{filePath}")
    Observable<ResponseBody> downloadFile(@Path("filePath") String filePath);
    @Streaming
    @GET("ftproot/{filePath}")
    Call<ResponseBody> synDownloadFile(@Path("filePath") String filePath);
    @Streaming
    @GET("ftproot/apk/{fileName}")
    Observable<ResponseBody> downloadApk(@Path("fileName") String fileName);

    /**
     * The path is taken relative to the base URL, without the ftproot prefix.
     */
    @Streaming
    @GET("{filePath}")
    Observable<ResponseBody> downloadFileAbsolutePath(@Path("filePath") String filePath);

}
