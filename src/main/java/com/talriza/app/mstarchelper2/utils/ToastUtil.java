package com.talriza.app.mstarchelper2.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Long toast: the callers' messages run over two lines.
     */
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
