/*
 * Declares a BLE message channel on top of ITransmitter. Callers call initBlePush with a context,
 * then connect, query isConnected, remove message or connection-state listeners, and finally call
 * onDestroy. Adapter helpers cover BLE support, turning Bluetooth on and off, finding the watch,
 * and listing bonded devices. Instances are not singletons, so callers manage sharing themselves.
 */
package com.talriza.commonbase.communication.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talriza.commonbase.communication.ITransmitter;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;

import java.util.Set;

/**
 *  BLE 的推送实例
 *  <P/>
 基本使用
 <p>(非单例模式，请自行管理单例)</p>
 <pre>
 //
 // 【连接】
 //
 blePush.connect();
 //
 // 【移除所有的监听】
 //
 blePush.removeAllListener()
 //
 // 【资源销毁】
 //
 blePush.onDestroy()
 </pre>
 */
public interface BlePush<T> extends ITransmitter<T> {

    /**
     * 初始化
     */
    public void initBlePush(Context context);

    /**
     * 移除监听
     */
    public void removeReceiveMessageListener(final CommonTransmitListener<T>... listeners);

    /**
     * 移除所有监听
     */
    public void removeAllListener();

    /**
     * 移除监听
     */
    public void removeConnectionStateChanged(final ConnectionStateListener<T>... listeners);

    /**
     * 连接
     */
    public void connect();

    /**
     * 当前链接是否连接成功
     */
    public boolean isConnected();

    /**
     * 资源销毁
     */
    public void onDestroy();

    /**
     * 是否支持蓝牙
     */
    public boolean isSupportBle();

    /**
     * 开启蓝牙
     */
    public boolean openBluetooth();

    /**
     * 关闭蓝牙
     */
    public void closeBluetooth();

    /**
     * 寻找手表
     */
    public boolean findMyWatch();

    /**
     * 获取本机已经配对过的设备
     */
    public Set<BluetoothDevice> getBondedDevices();

    /**
     * Returns the local device's MAC address as a string; the format is left to the
     * implementation.
     */
    public String  getLocalMacAddress();
}
