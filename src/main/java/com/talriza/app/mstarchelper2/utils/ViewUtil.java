package com.talriza.app.mstarchelper2.utils;

import android.content.Context;

public class ViewUtil {
    /**
     * Screen width in pixels.
     */
    public static int GetScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels, status bar included.
     */
    public static int GetScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
