package com.talriza.app.mstarchelper2.functions.personalcenter.address.util;

/**
 * 与 LocationUtil 相同的单次定位，但是另一个实例（天气定位用），
 * 因此两处同时定位时各自的监听器互不覆盖。
 */
public class LocationUtils extends LocationUtil {
    private static LocationUtils instance;

    private LocationUtils() {
    }

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }
}
