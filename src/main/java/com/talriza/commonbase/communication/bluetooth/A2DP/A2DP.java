/*
 * Wraps the Bluetooth A2DP profile proxy in one shared instance. initA2DP asks the default adapter
 * for the proxy, which arrives later in profileListener; that listener stores it and tells the
 * registered A2DPConnectionListener. Connect and disconnect are invoked reflectively on the stored
 * proxy, and a successful connect remembers the device so close can disconnect it before releasing
 * the proxy. initA2DP has to run first, because close and getA2DPState read the adapter it sets.
 */
package com.talriza.commonbase.communication.bluetooth.A2DP;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import net.vidageek.mirror.dsl.Mirror;

public class A2DP {

    private static final String TAG = "A2DP";
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls get the same
     * object.
     */
    private static A2DP INSTANCE = null;
    private A2DPConnectionListener mA2DPConnectionListener;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set and cleared only by profileListener. While it is null, connect, disconnect and the
     * per-device state check do nothing or report false.
     */
    private BluetoothA2dp a2dpProfile;
    /**
     * Set only when a reflective connect returns true; close disconnects it.
     */
    private BluetoothDevice connectedDevice;

    private A2DP() {

    }

    public static synchronized A2DP getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new A2DP();
        }
        return INSTANCE;
    }

    /**
     * 初始化a2dp
     */
    public void initA2DP(Context context) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The proxy is delivered asynchronously, so a2dpProfile is still null right after this
        // call returns. The application context is passed instead of the caller's context.
        mBluetoothAdapter.getProfileProxy(context.getApplicationContext(), new profileListener(), BluetoothProfile.A2DP);
    }

    /**
     * a2dp的连接
     */
    public void a2dpConnect(BluetoothDevice device) {
        if(a2dpProfile != null) {
            try {
                // The reflective result is unboxed to a boolean; any exception lands in the catch,
                // is logged, and leaves connectedDevice unchanged.
                boolean re = (Boolean) new Mirror().on(a2dpProfile).invoke().method("connect").withArgs(device);
                if(re) this.connectedDevice = device;
                Log.i(TAG, "a2dpConnect: use reflect to connect a2dp --> " + re);
            } catch (Exception e) {
                Log.e(TAG, "a2dpConnect: " +  e.toString());
            }
        }
    }

    /**
     * a2dp的断开
     */
    public void a2dpDisconnect(BluetoothDevice device) {
        if(a2dpProfile != null) {
            try {
                boolean re = (Boolean) new Mirror().on(a2dpProfile).invoke().method("disconnect").withArgs(device);
                Log.i(TAG, "a2dpDisconnect: use reflect to disconnect a2dp --> " + re);
            } catch (Exception e) {
                Log.e(TAG, "a2dpDisconnect: " + e.toString());
            }
        }
    }

    /**
     * 关闭a2dp
     */
    public void close(){
        // The remembered device is disconnected before the proxy is released.
        if(connectedDevice != null) a2dpDisconnect(connectedDevice);
        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
    }

    /**
     * 获取a2dp的状态
     * @return 对应的状态：{@link BluetoothProfile#STATE_CONNECTED}
     */
    public int getA2DPState(){
        // -1 means initA2DP has not run; otherwise this is a BluetoothProfile state constant for
        // A2DP on any device.
        if (mBluetoothAdapter != null)
            return mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        return -1;
    }

    /**
     * 获取指定设备的a2dp状态
     */
    public boolean getA2dpState(BluetoothDevice device){
        if (a2dpProfile != null){
            // Only STATE_CONNECTED counts, so a connecting device also yields false.
            return a2dpProfile.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED;
        } else return false;
    }

    /**
     * 设备连接监听器
     */
    public void setA2DPConnectionListener(A2DPConnectionListener l){
        this.mA2DPConnectionListener = l;
    }

    /**
     * Reacts only to A2DP callbacks; other profile numbers are logged and ignored.
     */
    private class profileListener implements BluetoothProfile.ServiceListener {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            Log.d(TAG, "onServiceConnected: profile -- " + profile + "  proxy -- " + proxy);
            if (profile == BluetoothProfile.A2DP) {
                Log.i(TAG, "connect to a2dp server");
                // The cast follows from the profile check above.
                a2dpProfile = (BluetoothA2dp) proxy;
                // 抛出设备连接状态事件
                if (mA2DPConnectionListener != null)
                    mA2DPConnectionListener.onA2DPConnected();
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            Log.d(TAG, "onServiceDisconnected: profile -- " + profile);
            if (profile == BluetoothProfile.A2DP) {
                Log.i(TAG, "disconnect to a2dp server");
                // With the proxy gone, connect and disconnect become no-ops until the service
                // connects again.
                a2dpProfile = null;
                // 抛出设备断开状态事件
                if (mA2DPConnectionListener != null)
                    mA2DPConnectionListener.onA2DPDisconnected();
            }
        }
    }

    /**
     * Only one listener is held; each setA2DPConnectionListener call replaces the previous one.
     */
    public interface A2DPConnectionListener {

        public void onA2DPConnected();

        public void onA2DPDisconnected();
    }
}
