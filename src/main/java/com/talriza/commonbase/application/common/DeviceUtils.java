package com.talriza.commonbase.application.common;

import android.content.Context;

import java.lang.reflect.Method;

public class DeviceUtils {
    /**
     * The system property that names the watch model (e.g. "ro.product.watch" = "g6+"), or "" on
     * a device that does not set it.
     */
    public static String getWatchType(Context context, String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
