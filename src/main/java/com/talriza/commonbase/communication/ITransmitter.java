/*
 * Shared constants and the common contract for a message transmitter: choosing the app's role,
 * registering a typed receive listener, sending a message and listening for connection state.
 */
package com.talriza.commonbase.communication;

import com.talriza.commonbase.communication.exception.PushException;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;

public interface ITransmitter<T> {
    String ADVERTISE = "adver-con-OK";
    /**
     * 广播名称
     */
    String ADVERTISER_NAME = "Nordvale";
    /**
     * 手机端
     * 用来表示当前app所属角色
     */
    int PHONE = 0;
    /**
     * 手表端
     * 用来表示当前app所属角色
     */
    int WATCH = 1;

    int MANUFACTURER_ID = 0;

    /**
     * 默认包头
     */
    byte START_DEFAULT = -1;
    /**
     * gzip的默认包头
     */
    byte START_DEFAULT_GZIP = -2;
    /**
     * 包的包头
     */
    byte START_BYTE_MSG = -3;
    /**
     * gzip的包头
     */
    byte START_BYTE_MSG_GZIP = -4;
    /**
     * 一次性传输的包头
     */
    byte START_ONE_PACKAGE_MSG = -5;


    /**
     * Single-byte packets built from these two values, 0x00 and 0x01.
     */
    byte DEFAULT = (byte) 0x00;
    byte END_DEFAUL = (byte) 0x01;
    byte[] PACKET_DEFAULT = {DEFAULT};
    byte[] PACKET_END = {END_DEFAUL};

    /**
     * IntelligentPush throws this text when neither Bluetooth nor the network can carry a message.
     */
    String COMMON_ERROR = "请检查蓝牙或网络连接";
    String AIDL_ERROR = "aidl监听异常";

    /**
     * 设置角色
     *
     * @param role
     */
    void setRole(int role);

    /**
     * 设置监听
     *
     * @param commonTransmitListener
     * @param clazz
     */
    void setOnReceiveMessageListener(CommonTransmitListener<T> commonTransmitListener, Class<T> clazz);

    /**
     * 发送信息
     *
     * @param message
     * @throws PushException
     */
    void sendMessage(Object message) throws PushException;

    /**
     * 连接状态的监听
     *
     * @param connectionStateListener
     */
    void onConnectionStateChanged(ConnectionStateListener connectionStateListener);
}
