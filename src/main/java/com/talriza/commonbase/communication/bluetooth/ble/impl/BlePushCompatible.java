/*
 * Forwards each BlePush call to the shared BleServer, so this singleton always acts as the
 * scanning side and ignores setRole. initBlePush must run before onDestroy, which re-initialises
 * the server with the application context stored there. connect turns Bluetooth on and waits
 * before scanning, while findMyWatch scans straight away. The local address comes from ClsUtils
 * rather than from BleServer.
 */
package com.talriza.commonbase.communication.bluetooth.ble.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talriza.commonbase.communication.bluetooth.ble.BlePush;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.bluetooth.utils.ClsUtils;
import com.talriza.commonbase.communication.exception.PushException;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;

import java.util.Set;

/**
 * 手机跟可穿戴设备之间的BLE实现即用于兼容安卓5.0以下设备
 */
public class BlePushCompatible<T> implements BlePush<T> {
    /**
     * Created lazily by getInstance. It is a raw type, so every caller shares one instance
     * whatever T they use.
     */
    private static BlePushCompatible sBlePush;
    private BleServer mBleServer;
    private Context mContext;

    /**
     * Private, so getInstance is the only way to build one. It binds to the instance returned by
     * BleServer.getInstance, the same call BlePushLollipop makes.
     */
    private BlePushCompatible() {
        mBleServer = BleServer.getInstance();
    }

    /**
     * 开放获取单例的方法
     */
    public static synchronized BlePushCompatible getInstance() {
        // getInstance is synchronized, so two threads calling it first cannot create two
        // instances.
        if (null == sBlePush) {
            sBlePush = new BlePushCompatible();
        }
        return sBlePush;
    }

    @Override
    public void initBlePush(Context context) {
        // The application context is kept, not the one passed in, and onDestroy later passes it
        // back to initBleServer.
        this.mContext = context.getApplicationContext();
        mBleServer.initBleServer(mContext);
    }

    @Override
    public void setOnReceiveMessageListener(CommonTransmitListener<T> onReceiveMessageListener, Class<T> tClass) {
        mBleServer.setOnReceiveMessageListener(onReceiveMessageListener, tClass);
    }

    @Override
    public void sendMessage(Object message) throws PushException {
        mBleServer.sendMessage(message);
    }

    @Override
    public void onConnectionStateChanged(ConnectionStateListener connectionStatusChanged) {
        mBleServer.onConnectionStateChanged(connectionStatusChanged);
    }

    @Override
    public void connect() {
        // Scanning needs the adapter in STATE_ON. When Bluetooth is off, this blocks the calling
        // thread and polls every 100 ms until the adapter reports STATE_ON, and gives up if
        // enabling is refused or the adapter falls back after turning on.
        if (!mBleServer.isEnabaled()) {
            if (!mBleServer.openBluetoothAndWait()) {
                return;
            }
            // The scan result is dropped here; findMyWatch returns it instead.
            mBleServer.startScanByService();
        } else {
            mBleServer.startScanByService();
        }
    }

    @Override
    public boolean isConnected() {
        return mBleServer.isConnected();
    }

    @Override
    public boolean findMyWatch() {
        // Runs the same scan as connect, but returns its result and does not check or turn on
        // Bluetooth first.
        return mBleServer.startScanByService();
    }

    @Override
    public boolean isSupportBle() {
        return mBleServer.isSupportBle();
    }

    @Override
    public String getLocalMacAddress() {
        return ClsUtils.getBtAddressViaReflection();
    }

    @Override
    public boolean openBluetooth() {
        return mBleServer.openBluetooth();
    }

    @Override
    public void closeBluetooth() {
        mBleServer.closeBluetooth();
    }

    @Override
    public Set<BluetoothDevice> getBondedDevices() {
        return mBleServer.getBondedDevices();
    }

    @Override
    public void removeReceiveMessageListener(CommonTransmitListener... listeners) {
        mBleServer.removeReceiveMessageListener(listeners);
    }

    @Override
    public void removeConnectionStateChanged(ConnectionStateListener... listeners) {
        mBleServer.removeConnectionStateChanged(listeners);
    }

    @Override
    public void removeAllListener() {
        mBleServer.removeAllListener();
    }

    @Override
    public void onDestroy() {
        // Runs initBleServer again with the context saved by initBlePush; if that was never
        // called, mContext is still null here.
        mBleServer.initBleServer(mContext);
    }

    /**
     * Has no effect: this class always works through BleServer, whatever role is passed.
     */
    @Override
    public void setRole(int role) {

    }

}
