package com.talriza.commonbase.communication.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 蓝牙的配对、地址和可见性；系统未公开的部分经反射调用
 */
public class ClsUtils {
    private static final String TAG = "ClsUtils";

    /**
     * 与该地址的设备配对。已配对时直接返回true，否则返回是否开始了配对
     */
    public static boolean pair(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) return false;
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) return true;
        return device.createBond();
    }

    /**
     * 解除与该地址设备的配对（BluetoothDevice.removeBond）
     */
    public static void cancelPair(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) return;
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        try {
            Method removeBond = BluetoothDevice.class.getMethod("removeBond");
            removeBond.invoke(device);
        } catch (Exception e) {
            Log.e(TAG, "cancelPair: ", e);
        }
    }

    /**
     * 本机蓝牙地址，如 "AA:BB:CC:DD:EE:FF"；没有蓝牙时为空字符串
     */
    public static String getLocalMacAddress() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return "";
        return adapter.getAddress();
    }

    /**
     * 经适配器内部的蓝牙服务读取真实地址（6.0起公开接口只给出固定地址）；读取失败时为null
     */
    public static String getBtAddressViaReflection() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return null;
        try {
            Field field = BluetoothAdapter.class.getDeclaredField("mService");
            field.setAccessible(true);
            Object service = field.get(adapter);
            if (service == null) return null;
            Method getAddress = service.getClass().getMethod("getAddress");
            return (String) getAddress.invoke(service);
        } catch (Exception e) {
            Log.e(TAG, "getBtAddressViaReflection: ", e);
            return null;
        }
    }

    /**
     * 设置可被发现的时长（秒），并进入可连接、可发现模式
     */
    public static void setDiscoverableTimeout(int timeout) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return;
        try {
            Method setTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
            setTimeout.invoke(adapter, timeout);
            Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode", int.class, int.class);
            setScanMode.invoke(adapter, BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, timeout);
        } catch (Exception e) {
            Log.e(TAG, "setDiscoverableTimeout: ", e);
        }
    }
}
