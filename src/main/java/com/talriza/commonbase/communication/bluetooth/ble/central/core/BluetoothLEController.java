package com.talriza.commonbase.communication.bluetooth.ble.central.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * BLE 中心端（扫描者）：扫描、连接、找到读写特征值后收发数据，事件经 BluetoothLEListener 报告
 */
public class BluetoothLEController {
    /**
     * GATT 连接断开
     */
    public static final int STATE_DISCONNECTED = 4;
    /**
     * 已连接且读、写特征值都已找到，可以收发数据
     */
    public static final int STATE_CONNECTED_GOTALL_CHARACTERISTICS = 6;

    private static final String TAG = "BluetoothLEController";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BluetoothLEController sController;

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothLEListener mBluetoothLEListener;
    private OnSearchedBleDeviceListener mOnSearchedBleDeviceListener;
    private String mReadUuid;
    private String mWriteUuid;
    private BluetoothGattCharacteristic mReadCharacteristic;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private boolean isReceiverRegistered;
    private ScanCallback mScanCallback;

    private BluetoothLEController() {
    }

    public static synchronized BluetoothLEController getInstance() {
        if (sController == null) {
            sController = new BluetoothLEController();
        }
        return sController;
    }

    /**
     * 绑定上下文和本机蓝牙适配器，并开始监听蓝牙开关、可见性和经典搜索的系统广播
     */
    public BluetoothLEController build(Context context) {
        mContext = context.getApplicationContext();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!isReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            mContext.registerReceiver(mReceiver, filter);
            isReceiverRegistered = true;
        }
        return this;
    }

    public void setBluetoothListener(BluetoothLEListener listener) {
        mBluetoothLEListener = listener;
    }

    public void setOnSearchedBleDeviceListener(OnSearchedBleDeviceListener listener) {
        mOnSearchedBleDeviceListener = listener;
    }

    /**
     * 接收数据（通知/指示）的特征值
     */
    public void setReadCharacteristic(String uuid) {
        mReadUuid = uuid;
    }

    /**
     * 发送数据的特征值
     */
    public void setWriteCharacteristic(String uuid) {
        mWriteUuid = uuid;
    }

    /**
     * 本机有蓝牙适配器
     */
    public boolean isAvailable() {
        return mBluetoothAdapter != null;
    }

    public boolean isSupportBLE() {
        return mContext != null && mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isEnabled() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public boolean openBluetooth() {
        return mBluetoothAdapter != null && mBluetoothAdapter.enable();
    }

    public void closeBluetooth() {
        if (mBluetoothAdapter != null) mBluetoothAdapter.disable();
    }

    public Set<BluetoothDevice> getBondedDevices() {
        if (mBluetoothAdapter == null) return null;
        return mBluetoothAdapter.getBondedDevices();
    }

    /**
     * 开始 BLE 扫描，结果交给 OnSearchedBleDeviceListener；蓝牙未打开时返回false
     */
    public boolean startScan() {
        if (!isEnabled()) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
            if (scanner == null) return false;
            if (mScanCallback == null) {
                mScanCallback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        if (mOnSearchedBleDeviceListener != null) {
                            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                            mOnSearchedBleDeviceListener.OnSearchBleDevice(result, result.getDevice(), record);
                        }
                    }
                };
            }
            scanner.startScan(mScanCallback);
            return true;
        }
        return mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    public void cancelScan() {
        if (!isEnabled()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null && mScanCallback != null) scanner.stopScan(mScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * 连接该地址的设备，先关闭之前的连接
     */
    public void connect(String address) {
        if (mBluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) return;
        closeGatt();
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
    }

    public void disconnect() {
        if (mBluetoothGatt != null) mBluetoothGatt.disconnect();
    }

    /**
     * 关闭连接并停止监听系统广播，build 后可再用
     */
    public void release() {
        closeGatt();
        if (isReceiverRegistered) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                Log.e(TAG, "release: ", e);
            }
            isReceiverRegistered = false;
        }
    }

    /**
     * 不等待应答的写入（由调用方控制发送节奏）
     */
    public void write(byte[] data) {
        write(data, true);
    }

    /**
     * 向写特征值写入一包数据，结果由 onWriteData 回调
     *
     * @param noResponse true 不等待对端应答，false 等待应答
     * @return 写入请求是否已提交
     */
    public boolean write(byte[] data, boolean noResponse) {
        BluetoothGatt gatt = mBluetoothGatt;
        BluetoothGattCharacteristic characteristic = mWriteCharacteristic;
        if (gatt == null || characteristic == null) return false;
        characteristic.setWriteType(noResponse
                ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    private void closeGatt() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mReadCharacteristic = null;
        mWriteCharacteristic = null;
    }

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (mOnSearchedBleDeviceListener != null) {
                mOnSearchedBleDeviceListener.OnSearchBleDevice(null, device, scanRecord);
            }
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "onConnectionStateChange: status = " + status + ", newState = " + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close();
                if (gatt == mBluetoothGatt) {
                    mBluetoothGatt = null;
                    mReadCharacteristic = null;
                    mWriteCharacteristic = null;
                }
                if (mBluetoothLEListener != null) mBluetoothLEListener.onBluetoothServiceStateChanged(STATE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            List<BluetoothGattService> services = gatt.getServices();
            if (mBluetoothLEListener != null) mBluetoothLEListener.onDiscoveringServices(services);
            List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();
            BluetoothGattCharacteristic read = null, write = null;
            for (BluetoothGattService service : services) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    characteristics.add(characteristic);
                    String uuid = characteristic.getUuid().toString();
                    if (uuid.equals(mReadUuid)) read = characteristic;
                    if (uuid.equals(mWriteUuid)) write = characteristic;
                }
            }
            if (mBluetoothLEListener != null) mBluetoothLEListener.onDiscoveringCharacteristics(characteristics);
            if (read == null || write == null) return;
            mReadCharacteristic = read;
            mWriteCharacteristic = write;
            gatt.setCharacteristicNotification(read, true);
            BluetoothGattDescriptor descriptor = read.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                onReady();
            } else {
                // Ready is reported once the subscription is written, so the first message is not
                // lost behind the pending descriptor write.
                boolean indicate = (read.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) onReady();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mBluetoothLEListener != null) mBluetoothLEListener.onReadData(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mBluetoothLEListener != null) mBluetoothLEListener.onWriteData(characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (mBluetoothLEListener != null) mBluetoothLEListener.onDataChanged(characteristic);
        }
    };

    private void onReady() {
        if (mBluetoothLEListener != null) {
            mBluetoothLEListener.onBluetoothServiceStateChanged(STATE_CONNECTED_GOTALL_CHARACTERISTICS);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothLEListener listener = mBluetoothLEListener;
            String action = intent.getAction();
            if (listener == null || action == null) return;
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    listener.onActionStateChanged(
                            intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR),
                            intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
                    break;
                case BluetoothAdapter.ACTION_SCAN_MODE_CHANGED:
                    listener.onActionScanModeChanged(
                            intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_SCAN_MODE, BluetoothAdapter.ERROR),
                            intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, BluetoothAdapter.ERROR));
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    listener.onActionDiscoveryStateChanged(action);
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    listener.onActionDeviceFound(
                            (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE),
                            intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE));
                    break;
            }
        }
    };
}
