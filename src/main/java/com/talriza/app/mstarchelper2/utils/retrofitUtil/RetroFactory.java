/*
 * Builds three Retrofit clients on one shared base URL and hands out RetrofitService proxies from
 * them. The first converts with Jackson, the second handles plain strings through the scalars
 * converter, and the third has no converter, so its calls return raw bodies for downloads.
 */
package com.talriza.app.mstarchelper2.utils.retrofitUtil;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetroFactory {
    /**
     * The three builders read this only during class initialisation, so changing it later would
     * not affect them.
     */
    private static String baseUrl = "http://api-server.example:8081/";

    private static Retrofit jsonRetrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(JacksonConverterFactory.create())
            .build();
    private static Retrofit stringRetrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build();

    /**
     * With no converter factory, Retrofit's built-in handling returns ResponseBody, which
     * BaseTask's download path expects.
     */
    private static Retrofit downRetrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .build();

    /**
     * Each call creates a new service proxy from the shared Retrofit instance.
     */
    public static RetrofitService getJsonService() {
        return jsonRetrofit.create(RetrofitService.class);
    }

    public static RetrofitService getStringService() {
        return stringRetrofit.create(RetrofitService.class);
    }

    public static RetrofitService getDownService() {
        return downRetrofit.create(RetrofitService.class);
    }
}
