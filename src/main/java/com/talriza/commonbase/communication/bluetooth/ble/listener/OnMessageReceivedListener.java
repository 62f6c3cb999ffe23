package com.talriza.commonbase.communication.bluetooth.ble.listener;

/**
 * len is a Java byte, so a count above 127 reads as negative.
 */
public interface OnMessageReceivedListener {
    /**
     * 消息总共来了多少字节。
     *
     * @param len            总共字节数
     * @param totalNumString 数据包中的数字总个数
     */
    void onMessageReceived(byte len, short totalNumString, String id, String type, byte[] data);

}
