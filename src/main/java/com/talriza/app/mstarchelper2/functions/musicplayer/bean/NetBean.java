package com.talriza.app.mstarchelper2.functions.musicplayer.bean;

import java.util.List;

/**
 * The upload server's reply: isOk tells whether the request succeeded and info carries its
 * message; data or datas hold the payload, as the reply's type says.
 */
public class NetBean<K, V> {
    private boolean isOk;
    private String info;
    private K data;
    private List<V> datas;

    public boolean isOk() {
        return isOk;
    }

    public String getInfo() {
        return info;
    }
}
