/*
 * Declares a Retrofit GET call to v2icon/geticon that takes imei, jarName and appName as query
 * parameters and returns an RxJava Observable of IconBean, with BASE_URL as the server root.
 */
package com.talriza.commonbase.notification.http.icon.api;

import com.talriza.commonbase.notification.http.icon.bean.IconBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IconApi {

    public static final String BASE_URL = "http://platform.example:8081/";
    @GET("v2icon/geticon") // 接口地址
    Observable<IconBean> getIcon(@Query("imei") String imei, @Query("jarName") String jarName, @Query("appName") String appName);

}
