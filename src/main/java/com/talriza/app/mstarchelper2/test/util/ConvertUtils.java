package com.talriza.app.mstarchelper2.test.util;

import android.content.Context;

/**
 * Pixel, dp and sp conversions by the display's density, rounded to the nearest whole unit.
 */
public class ConvertUtils {
    public static int toPx(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    public static int toDp(Context context, float pxValue) {
        return Math.round(pxValue / context.getResources().getDisplayMetrics().density);
    }

    public static int toSp(Context context, float pxValue) {
        return Math.round(pxValue / context.getResources().getDisplayMetrics().scaledDensity);
    }
}
