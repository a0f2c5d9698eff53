/*
 * Builds an UploadApi. An OkHttp interceptor stamps two headers on each request, and Retrofit is
 * set up with Gson for bodies and RxJava for return types. Each call makes a new client and
 * Retrofit and reads the server root at that moment, so an instance already built keeps the
 * address it was created with.
 */
package com.tortenix.uploadlibrary.api;

import com.tortenix.lifepower.common.Constant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.RxJavaCallAdapterFactory;

public class UploadApiService {

    /**
     * The upload API at the server setting; every request carries the headers apiVersion and appKey.
     */
    public static UploadApi createUploadApi(final String apiVersion, final String appKey) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any existing value of the same name rather than adding a
                // second one.
                return chain.proceed(chain.request().newBuilder()
                        .header("apiVersion", apiVersion)
                        .header("appKey", appKey)
                        .build());
            }
        }).build();
        // Without the RxJava call adapter, Retrofit cannot create the UploadApi methods that
        // return Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.getServer())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(UploadApi.class);
    }
}
