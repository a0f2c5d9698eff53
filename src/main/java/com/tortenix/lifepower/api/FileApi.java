package com.tortenix.lifepower.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface FileApi {
    /**
     * The path is taken relative to the base URL, e.g. "ftproot/" and a report's path; its slashes
     * stay folder separators.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String filePath);
    @Streaming
    @GET("ftproot/{filePath}")
    Call<ResponseBody> synDownloadFile(@Path("filePath") String filePath);
    @Streaming
    @GET("ftproot/apk/{fileName}")
    Observable<ResponseBody> downloadApk(@Path("fileName") String fileName);

    /**
     * The path is taken relative to the base URL, without the ftproot prefix; its slashes stay
     * folder separators.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFileAbsolutePath(@Url String filePath);

}
