package com.talriza.app.mstarchelper2.functions.musicplayer.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.talriza.app.mstarchelper2.functions.musicplayer.bean.NetBean;

import java.lang.reflect.Type;

/**
 * Turns a server reply into a NetBean of the given type. A reply that is empty or not such JSON
 * gives a bean that is not ok, with the reply text as its info.
 */
public class BeanUtils<K, V> {
    private NetBean<K, V> netBean;

    public BeanUtils(Context context, String json, Type type) {
        try {
            netBean = new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            Toast.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show();
        }
        if (netBean == null) {
            JsonObject failed = new JsonObject();
            failed.addProperty("isOk", false);
            failed.addProperty("info", json);
            netBean = new Gson().fromJson(failed, type);
        }
    }

    public NetBean<K, V> getNetBean() {
        return netBean;
    }
}
