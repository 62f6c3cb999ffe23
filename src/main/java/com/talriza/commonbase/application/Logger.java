package com.talriza.commonbase.application;

import android.util.Log;

/**
 * Error log of the shared library classes.
 */
public class Logger {
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
