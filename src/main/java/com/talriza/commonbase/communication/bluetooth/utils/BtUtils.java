package com.talriza.commonbase.communication.bluetooth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 蓝牙通讯用的字节拼接和配置存取
 */
public class BtUtils {
    private static final String SP_NAME = "bt_utils";

    /**
     * 拼接两个字节数组，a在前b在后
     */
    public static byte[] combine2Bytes(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * 按顺序拼接多个字节数组
     */
    public static byte[] combineBytes(byte[]... parts) {
        byte[] result = new byte[0];
        for (byte[] part : parts) {
            result = combine2Bytes(result, part);
        }
        return result;
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * A null value removes the key, so a later getString returns its default.
     */
    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
