/*
 * Routes each BlePush call to one of two shared singletons by role: 0 goes through BleServer as
 * the scanning side, 1 through Advertiser as the advertising side. setRole must be called before
 * initBlePush and before any other routed call, because mRole starts at -1 and most methods then
 * do nothing. connect turns Bluetooth on and waits if needed, then scans or advertises for the
 * role. Adapter control, bonded devices, findMyWatch and the local address do not depend on the
 * role and use BleServer or ClsUtils.
 */
package com.talriza.commonbase.communication.bluetooth.ble.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talriza.commonbase.communication.bluetooth.ble.BlePush;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.bluetooth.ble.periphery.Advertiser;
import com.talriza.commonbase.communication.bluetooth.utils.ClsUtils;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;

import java.util.Set;

/**
 * 手机跟可穿戴设备之间的BLE实现即用于安卓5.0以上设备
 */
public class BlePushLollipop<T> implements BlePush<T> {

    private static BlePushLollipop sBlePushLollipop;
    private Advertiser mAdvertiser;
    private BleServer mBleServer;
    /**
     * Stays -1 until setRole is called; the routing methods act only on 0 and 1.
     */
    private int mRole = -1;
    private Context mContext;

    public static synchronized BlePushLollipop getInstance() {
        if (null == sBlePushLollipop) {
            sBlePushLollipop = new BlePushLollipop();
        }
        return sBlePushLollipop;
    }

    /**
     * Both singletons are fetched up front, so either role works after setRole without further
     * setup here.
     */
    private BlePushLollipop() {
        mAdvertiser = Advertiser.getInstance();
        mBleServer = BleServer.getInstance();
    }

    @Override
    public void initBlePush(Context context) {
        this.mContext = context.getApplicationContext();
        // Only role 0 initialises BleServer; for role 1 this just stores the application context.
        if (mRole == 0) {
            mBleServer.initBleServer(mContext);
        }
    }

    @Override
    public void setRole(int role) {
        this.mRole = role;
    }

    @Override
    public void setOnReceiveMessageListener(CommonTransmitListener<T> onReceiveMessageListener, Class<T> tClass) {
        if (mRole == 0) {
            mBleServer.setOnReceiveMessageListener(onReceiveMessageListener, tClass);
        } else if (mRole == 1) {
            mAdvertiser.setOnReceiveMessageListener(onReceiveMessageListener, tClass);
        }
    }

    @Override
    public void sendMessage(Object message) {
        if (mRole == 0) {
            mBleServer.sendMessage(message);
        } else if (mRole == 1) {
            mAdvertiser.sendMessage(message);
        }
    }

    @Override
    public void onConnectionStateChanged(ConnectionStateListener connectionStatusChanged) {
        if (mRole == 0) {
            mBleServer.onConnectionStateChanged(connectionStatusChanged);
        } else if (mRole == 1) {
            mAdvertiser.onConnectionStateChanged(connectionStatusChanged);
        }
    }

    @Override
    public void connect() {
        if (!mBleServer.isEnabaled()) {
            // Blocks the caller and polls every 100 ms until the adapter reports STATE_ON, and
            // gives up if enabling is refused or the adapter falls back after turning on. Only
            // then does it start the scan or the advertising for the current role.
            if (!mBleServer.openBluetoothAndWait()) {
                return;
            }
            // Same dispatch as the branch below; with mRole -1 Bluetooth is turned on but neither
            // scanning nor advertising starts.
            if (mRole == 0) {
                mBleServer.startScanByService();
            } else if (mRole == 1) {
                mAdvertiser.startAdvertise();
            }
        } else {
            if (mRole == 0) {
                mBleServer.startScanByService();
            } else if (mRole == 1) {
                mAdvertiser.startAdvertise();
            }
        }
    }

    @Override
    public boolean isConnected() {
        // Any role other than 0, including the unset -1, is answered by the Advertiser.
        if (mRole == 0) {
            return mBleServer.isConnected();
        } else {
            return mAdvertiser.isConnected();
        }
    }

    @Override
    public boolean findMyWatch() {
        // Scans through BleServer for every role and skips the Bluetooth-enabled check that
        // connect makes.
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

    /**
     * The adapter calls below go through BleServer for every role.
     */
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
        if (mRole == 0) {
            mBleServer.removeReceiveMessageListener(listeners);
        } else if (mRole == 1) {
            mAdvertiser.removeReceiveMessageListener(listeners);
        }
    }

    @Override
    public void removeConnectionStateChanged(ConnectionStateListener... listeners) {
        if (mRole == 0) {
            mBleServer.removeConnectionStateChanged(listeners);
        } else if (mRole == 1) {
            mAdvertiser.removeConnectionStateChanged(listeners);
        }
    }

    @Override
    public void removeAllListener() {
        if (mRole == 0) {
            mBleServer.removeAllListener();
        } else if (mRole == 1) {
            mAdvertiser.removeAllListener();
        }
    }

    @Override
    public void onDestroy() {
        // Role 0 re-initialises BleServer with the stored context, role 1 stops advertising, and
        // any other role does nothing.
        if (mRole == 0) {
            mBleServer.initBleServer(mContext);
        } else if (mRole == 1) {
            mAdvertiser.stopAdvertise();
        }
    }

}
