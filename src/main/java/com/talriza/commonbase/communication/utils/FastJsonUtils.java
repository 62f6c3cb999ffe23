/*
 * Wraps fastjson so that conversion errors are logged rather than thrown. Both parsers trim the
 * input and return null for null, blank or unparseable text, so callers must check for null.
 * toJson returns an empty string when serialization throws.
 */
package com.talriza.commonbase.communication.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class FastJsonUtils {

    /**
     * 把json字符串解析成实体
     * @param jsonStr
     * @param data Class<T>
     * @param <T>
     * @return T
     */
    public static <T>T parseObject(String jsonStr ,Class<T>data){
        T t = null;
        try{
            // Checking the trimmed text lets whitespace-only input skip parsing instead of
            // reaching fastjson.
            if(jsonStr != null && !"".equals(jsonStr.trim())){
                // parseObject is the static method JSONArray inherits from JSON, so calling it
                // through JSONArray behaves the same as calling it through JSON.
                t = JSONArray.parseObject(jsonStr.trim(),data);
            }
        } catch (Exception e) {
            Log.e("数据转换出错","exception:"+e.getMessage());
        }
        return t;
    }

    /**
     * 把json字符串解析成实体列表
     * @param jsonStr
     * @param data Class<T>
     * @param <T>
     * @return List<T>
     */
    public static <T>List<T> parseArray(String jsonStr ,Class<T>data){
        List<T> list = null;
        try{
            if(jsonStr != null && !"".equals(jsonStr.trim())) {
                list = JSONArray.parseArray(jsonStr.trim(), data);
            }
        } catch (Exception e) {
            Log.e("数据转换出错","exception:"+e.getMessage());
        }
        // Null, not an empty list, when the input was blank or parsing failed.
        return list;
    }

    /**
     * 把java对象转换成json字符串
     * @param object
     * @param <T>
     * @return String
     */
    public static <T>String toJson(T object){
        String jsonStr = "";
        try{
            jsonStr = JSONObject.toJSONString(object);
        } catch (Exception e) {
            Log.e("数据转换出错","exception:"+e.getMessage());
        }
        return jsonStr;
    }
}
