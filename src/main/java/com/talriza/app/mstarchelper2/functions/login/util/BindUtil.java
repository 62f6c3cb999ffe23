package com.talriza.app.mstarchelper2.functions.login.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

/**
 * 读取本机标识，作为绑定手表时的别名（TalrizaApp.ALIAS）。
 */
public class BindUtil {
    private static BindUtil instance;

    private BindUtil() {
    }

    public static synchronized BindUtil getInstance() {
        if (instance == null) {
            instance = new BindUtil();
        }
        return instance;
    }

    /**
     * Returns "" until READ_PHONE_STATE is granted, so callers read it again after the grant.
     * With the permission it is the device IMEI; where the system no longer gives the IMEI out,
     * the ANDROID_ID stands in for it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }
}
