/*
 * Builds a Retrofit client on the server base URL with an RxJava call adapter and returns a
 * FileApi proxy; each call builds a new client.
 */
package com.tortenix.lifepower.api;

import retrofit2.Retrofit;
import retrofit2.RxJavaCallAdapterFactory;

public class FileApiService {
    public FileApi createFileApi(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.tortenix.lifepower.common.Constant.getServer())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(FileApi.class);
    }
}
