/*
 * Wraps the Bluetooth headset (HFP) profile proxy in one shared instance. initHFP requests the
 * proxy and records whether the request was accepted. ProfileListener later receives the proxy,
 * stores it, and notifies the registered HFPConnectionListener. Connect and disconnect are invoked
 * reflectively on that proxy, and a successful connect is remembered so close can disconnect it
 * first. getSysHfpConnected walks the bonded devices and uses the proxy to find one with a
 * connected headset link. initHFP must run before close, getSysHfpConnected or getHfpState(),
 * since they read the adapter it sets.
 */
package com.talriza.commonbase.communication.bluetooth.HFP;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import net.vidageek.mirror.dsl.Mirror;

import java.util.Iterator;
import java.util.Set;

public class HFP {

    public static final String TAG = "HFP";
    private static HFP INSTANCE = null;
    /**
     * Reports only whether getProfileProxy accepted the request. A true value does not mean the
     * proxy has arrived yet.
     */
    private boolean enableHfp = false;
    private HFPConnectionListener mHFPConnectionListener;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set and cleared only by ProfileListener.
     */
    private BluetoothHeadset mBluetoothHeadset;
    private BluetoothDevice connectedDevice;

    private HFP() {

    }

    /**
     * 返回hfp是否可用
     */
    public boolean isEnableHfp(){
        return enableHfp;
    }

    public static synchronized HFP getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HFP();
        }
        return INSTANCE;
    }

    /**
     * 初始化hfp
     */
    public void initHFP(Context context) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The proxy itself is delivered later to ProfileListener.
        enableHfp = mBluetoothAdapter.getProfileProxy(context.getApplicationContext(), new ProfileListener(), BluetoothProfile.HEADSET);
    }

    /**
     * hfp的连接
     */
    public void hfpConnect(BluetoothDevice device) {
        try {
            // The result is unboxed to a boolean, and connectedDevice is updated only when it is
            // true. Exceptions are logged with their stack trace.
            boolean re = (boolean) new Mirror().on(mBluetoothHeadset).invoke().method("connect").withArgs(device);
            if(re)
                connectedDevice = device;
            Log.i(TAG, "hfpConnect: use reflect to connect hfp --> " + re);
        } catch (Exception e) {
            Log.e(TAG, "hfpConnect: ", e);
        }
    }

    /**
     * hfp的断开
     */
    public void hfpDisconnect(BluetoothDevice device) {
        try {
            boolean re = (boolean) new Mirror().on(mBluetoothHeadset).invoke().method("disconnect").withArgs(device);
            Log.i(TAG, "hfpDisconnect: use reflect to disconnect hfp --> " + re);
        } catch (Exception e) {
            Log.e(TAG, "hfpDisconnect: ", e);
        }
    }

    /**
     * 关闭hfp
     */
    public void close(){
        // The remembered device is disconnected before the headset proxy is released.
        if (connectedDevice!=null) hfpDisconnect(connectedDevice);
        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
    }

    /**
     * 获取hfp的状态
     * @return 对应的状态：{@link BluetoothProfile#STATE_CONNECTED}
     */
    public int getHfpState(){
        // -1 means initHFP has not run; otherwise this is a BluetoothProfile state constant for
        // the headset profile.
        if (mBluetoothAdapter != null)
            return mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        return -1;
    }
    // 获取已配对设备中hfp已连接的设备
    public BluetoothDevice getSysHfpConnected(){
        // Returns the first bonded device whose headset state is connected, or null if none is.
        // getHfpState gives false while the proxy is missing, so the result is null until it
        // arrives. When several devices match, the one returned depends on the set's iteration
        // order.
        BluetoothDevice ret = null;
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        Iterator<BluetoothDevice> it = devices.iterator();
        while (it.hasNext()){
            BluetoothDevice dev = it.next();
            if (getHfpState(dev)) {
                ret = dev;
                break;
            }
        }
        return ret;
    }
    /**
     * 获取指定设备的hfp状态
     */
    public boolean getHfpState(BluetoothDevice device){
        // Logs the proxy so you can see whether the service has connected.
        Log.d(TAG, "hfpProfile_-->" + mBluetoothHeadset);
        if (mBluetoothHeadset != null){
            return mBluetoothHeadset.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED;
        } else return false;
    }

    /**
     * 设备连接监听器
     */
    public void setHFPConnectionListener(HFPConnectionListener l){
        this.mHFPConnectionListener = l;
    }

    /**
     * Reacts only to HEADSET callbacks; other profiles are logged and ignored.
     */
    private class ProfileListener implements BluetoothProfile.ServiceListener {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            Log.d(TAG, "onServiceConnected: profile -- " + profile + "  proxy -- " + proxy);
            if (profile == BluetoothProfile.HEADSET) {
                Log.i(TAG, "connect to hfp server");
                mBluetoothHeadset = (BluetoothHeadset) proxy;
                // 抛出设备连接状态事件
                if (mHFPConnectionListener != null)
                    mHFPConnectionListener.onHFPConnected();
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            Log.d(TAG, "onServiceDisconnected: profile -- " + profile);
            if (profile == BluetoothProfile.HEADSET) {
                Log.i(TAG, "disconnect to hfp server");
                // Clearing the proxy makes the per-device state checks return false until the
                // service reconnects.
                mBluetoothHeadset = null;
                // 抛出设备断开状态事件
                if (mHFPConnectionListener != null)
                    mHFPConnectionListener.onHFPDisconnect();
            }
        }
    }

    /**
     * Only one listener is held; each setHFPConnectionListener call replaces it.
     */
    public interface HFPConnectionListener {

        void onHFPConnected();

        void onHFPDisconnect();
    }
}
