package com.talriza.commonbase.application.watch;

import android.graphics.Color;

import com.talriza.commonbase.application.common.DeviceUtils;

/**
 * The watch's theme, as its system properties describe it.
 */
public class ThemeUtils {
    private static final String KEY_PRIMARY_COLOR = "persist.sys.theme.primary_color";
    /**
     * The colour of the default theme, used where no theme colour is set.
     */
    private static final int DEFAULT_PRIMARY_COLOR = 0xFF2A8CFF;

    /**
     * The theme's primary colour, given as "#RRGGBB" or "#AARRGGBB" in the property.
     */
    public static int getCurrentPrimaryColor() {
        String value = DeviceUtils.getWatchType(null, KEY_PRIMARY_COLOR);
        if (value.isEmpty()) {
            return DEFAULT_PRIMARY_COLOR;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return DEFAULT_PRIMARY_COLOR;
        }
    }

    /**
     * True on a G7 watch ("ro.product.watch" starting with g7).
     */
    public static boolean isProductG7() {
        return DeviceUtils.getWatchType(null, "ro.product.watch").toLowerCase().startsWith("g7");
    }
}
