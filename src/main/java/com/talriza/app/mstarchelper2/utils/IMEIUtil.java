package com.talriza.app.mstarchelper2.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The phone's device id of the first SIM slot, read when the instance is made and again by
 * setCTelephoneInfo. Without READ_PHONE_STATE, or where the system no longer gives it out, the id
 * is "".
 */
public class IMEIUtil {
    private static IMEIUtil instance;

    private final Context context;
    private String imeiSIM1 = "";

    private IMEIUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IMEIUtil getInstance(Context context) {
        if (instance == null) {
            instance = new IMEIUtil(context);
            setCTelephoneInfo();
        }
        return instance;
    }

    /**
     * Reads the id again, e.g. once the permission has been granted. getInstance must have run.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void setCTelephoneInfo() {
        TelephonyManager manager = (TelephonyManager) instance.context.getSystemService(Context.TELEPHONY_SERVICE);
        String id = null;
        try {
            if (manager != null) {
                id = Build.VERSION.SDK_INT >= 23 ? manager.getDeviceId(0) : manager.getDeviceId();
            }
        } catch (SecurityException e) {
            id = null;
        }
        instance.imeiSIM1 = id == null ? "" : id;
    }

    public String getImeiSIM1() {
        return imeiSIM1;
    }
}
