package com.talriza.commonbase.communication.bluetooth.ble.central.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * BluetoothLEController 报告的蓝牙与 GATT 事件
 */
public interface BluetoothLEListener {
    /**
     * 经典蓝牙搜索发现设备
     */
    void onActionDeviceFound(BluetoothDevice device, short rssi);

    /**
     * 搜索开始或结束，参数为系统广播的 action
     */
    void onActionDiscoveryStateChanged(String discoveryState);

    void onActionScanModeChanged(int preScanMode, int scanMode);

    /**
     * 蓝牙开关状态，值为 BluetoothAdapter.STATE_*
     */
    void onActionStateChanged(int preState, int state);

    /**
     * GATT 连接状态，值见 BluetoothLEController.STATE_*
     */
    void onBluetoothServiceStateChanged(int state);

    void onDiscoveringServices(List<BluetoothGattService> services);

    void onDiscoveringCharacteristics(List<BluetoothGattCharacteristic> characteristics);

    void onReadData(BluetoothGattCharacteristic gattCharacteristic);

    /**
     * @param what 写入结果，0 为 BluetoothGatt.GATT_SUCCESS
     */
    void onWriteData(BluetoothGattCharacteristic gattCharacteristic, int what);

    void onDataChanged(BluetoothGattCharacteristic gattCharacteristic);
}
