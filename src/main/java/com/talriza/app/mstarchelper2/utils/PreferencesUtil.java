package com.talriza.app.mstarchelper2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * One preferences file by name; Android keeps one SharedPreferences a name. A value stored under a
 * key with another type than the one asked for reads as the default, so a key written first as a
 * string and later as a boolean never throws.
 */
public class PreferencesUtil {
    private final SharedPreferences preferences;

    private PreferencesUtil(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferencesUtil getInstance(Context context, String name) {
        return new PreferencesUtil(context, name);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public void clearData() {
        preferences.edit().clear().apply();
    }

    /**
     * Null when the key is missing or holds no string.
     */
    public String get(String key) {
        return get(key, null);
    }

    public String get(String key, String defValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public boolean get(String key, boolean defValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
