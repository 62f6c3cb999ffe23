package com.talriza.commonbase.zxing.matchconnect;

import android.content.Context;

import com.talriza.commonbase.communication.bluetooth.utils.ByteUtils;

/**
 * 读取手表绑定二维码中的配对信息
 */
public class MatchingConnection {
    /**
     * The content carries everything needed, so the context is not kept.
     */
    public MatchingConnection(Context context) {
    }

    /**
     * 二维码内容为手表广播的8字节厂商数据的十六进制文本（16位）。返回其十进制数值，即
     * BleServer 扫描时与广播数据比对、setWatchBluetoothMac 保存的手表标识；内容不符时返回空字符串
     */
    public String decodeMac(String content) {
        String hex = content == null ? "" : content.trim();
        if (!hex.matches("[0-9a-fA-F]{16}")) return "";
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return String.valueOf(ByteUtils.bytes2long(bytes));
    }
}
