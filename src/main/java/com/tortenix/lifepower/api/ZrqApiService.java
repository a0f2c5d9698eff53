package com.tortenix.lifepower.api;

import com.tortenix.lifepower.common.Constant;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.RxJavaCallAdapterFactory;

public class ZrqApiService {

    /**
     * The app server at the server setting (Constant.getServer()).
     */
    public ZrqApi createZrqApi() {
        return createZrqApi(Constant.getServer());
    }

    /**
     * baseUrl must end with "/"; otherwise Retrofit throws IllegalArgumentException.
     */
    public ZrqApi createZrqApi(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(ZrqApi.class);
    }
}
