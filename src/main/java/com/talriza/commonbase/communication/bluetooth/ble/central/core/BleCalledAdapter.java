/*
 * Gives an empty body to each of the ten BluetoothLEListener callbacks below, so a subclass can
 * override only the scan, connection or data events it cares about and silently ignore the rest.
 */
package com.talriza.commonbase.communication.bluetooth.ble.central.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * 针对BluetoothLEListener的适配器
 */
public class BleCalledAdapter implements BluetoothLEListener {
    /**
     * A found device and its short signal strength are dropped unless a subclass overrides this.
     */
    @Override
    public void onActionDeviceFound(BluetoothDevice device, short rssi) {

    }

    @Override
    public void onActionDiscoveryStateChanged(String discoveryState) {

    }

    @Override
    public void onActionScanModeChanged(int preScanMode, int scanMode) {

    }

    @Override
    public void onActionStateChanged(int preState, int state) {

    }

    @Override
    public void onBluetoothServiceStateChanged(int state) {

    }

    @Override
    public void onDiscoveringServices(List<BluetoothGattService> services) {

    }

    @Override
    public void onDiscoveringCharacteristics(List<BluetoothGattCharacteristic> characteristics) {

    }

    @Override
    public void onReadData(BluetoothGattCharacteristic gattCharacteristic) {

    }

    /**
     * Both the characteristic and the what code are ignored here, so overriding is the only way to
     * see write results.
     */
    @Override
    public void onWriteData(BluetoothGattCharacteristic gattCharacteristic, int what) {

    }

    /**
     * Left empty, so characteristic change events are lost by default.
     */
    @Override
    public void onDataChanged(BluetoothGattCharacteristic gattCharacteristic) {

    }
}
