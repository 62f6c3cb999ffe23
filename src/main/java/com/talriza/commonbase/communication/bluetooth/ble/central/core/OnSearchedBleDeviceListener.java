package com.talriza.commonbase.communication.bluetooth.ble.central.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/**
 * BLE 扫描到设备时的回调
 */
public interface OnSearchedBleDeviceListener {
    /**
     * @param result     5.0及以上的扫描结果，5.0以下为null
     * @param device     扫描到的设备
     * @param scanRecord 原始广播数据
     */
    void OnSearchBleDevice(ScanResult result, BluetoothDevice device, byte[] scanRecord);
}
