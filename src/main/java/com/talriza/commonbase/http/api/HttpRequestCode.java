package com.talriza.commonbase.http.api;

/**
 * Description 网络请求码
 */
public interface HttpRequestCode {
    String WEATHER = "WEATHER";
}
