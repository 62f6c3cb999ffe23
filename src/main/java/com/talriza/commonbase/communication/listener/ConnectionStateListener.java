package com.talriza.commonbase.communication.listener;

/**
 * 连接状态的监听
 */
public interface ConnectionStateListener<T> {
    /**
     * @param id 连接的来源，如 BLE_SERVER_CONNECTED、BLE_ADVERTISE_CONNECTED、JPUSH_CONNECTED
     */
    void onConnected(String id);

    void onDisconnected();
}
