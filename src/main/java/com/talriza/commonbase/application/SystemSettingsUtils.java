package com.talriza.commonbase.application;

import android.content.Context;
import android.provider.Settings;

/**
 * Values that the watch's system service shares through the system settings table.
 */
public class SystemSettingsUtils {
    /**
     * The system setting of that name, or null when it is not set.
     */
    public static String getString(Context context, String name) {
        return Settings.System.getString(context.getContentResolver(), name);
    }
}
