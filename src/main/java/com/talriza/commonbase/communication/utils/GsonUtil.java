/*
 * Serializes and parses JSON through one shared Gson that writes dates as yyyy-MM-dd HH:mm:ss and
 * leaves characters such as < and > unescaped. Exceptions from Gson reach the caller unchanged.
 */
package com.talriza.commonbase.communication.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

public class GsonUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final Gson gson = new GsonBuilder().setDateFormat(PATTERN).disableHtmlEscaping().create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 解析Json对象
     */
    public static <T> T parseJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * 解析Json集合，使用TypeToken<List<E>>指定元素类型
     */
    public static <T> List<T> parseJsonArray(String json, TypeToken<List<T>> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    public static <T> List<T> parseJsonArray(String json, Class<T[]> classOfT) {
        // Builds a fresh default Gson, so the shared date format and escaping settings don't apply
        // here. The list is fixed-size and backed by the parsed array.
        return Arrays.asList(new Gson().fromJson(json, classOfT));
    }
}
