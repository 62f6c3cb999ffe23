/*
 * Carries the phone's Bluetooth identity in one of two forms: an iPhone device name or an Android
 * Bluetooth address. Either field may be left null depending on which constructor is used.
 */
package com.talriza.commonbase.communication.message.transmite;

/**
 * 发送手机的蓝牙设备地址
 */

public class PhoneAddress {

    /**
     * Without SerializedName, any JSON key equals these field names.
     */
    private String iPhoneBluetoothName;//只有iPhone系列手机设备需要
    private String androidBluetoothAddress;//Android 手机的蓝牙地址

    public PhoneAddress() {
    }

    /**
     * Leaves iPhoneBluetoothName null, for the Android-only case.
     */
    public PhoneAddress(String androidBluetoothAddress) {
        this.androidBluetoothAddress = androidBluetoothAddress;
    }

    public PhoneAddress(String iPhoneBluetoothName, String androidBluetoothAddress) {
        this.iPhoneBluetoothName = iPhoneBluetoothName;
        this.androidBluetoothAddress = androidBluetoothAddress;
    }

    /**
     * The accessor name keeps the lowercase "i" of the field name, as getiPhoneBluetoothName.
     */
    public String getiPhoneBluetoothName() {
        return iPhoneBluetoothName;
    }

    public void setiPhoneBluetoothName(String iPhoneBluetoothName) {
        this.iPhoneBluetoothName = iPhoneBluetoothName;
    }

    public String getAndroidBluetoothAddress() {
        return androidBluetoothAddress;
    }

    public void setAndroidBluetoothAddress(String androidBluetoothAddress) {
        this.androidBluetoothAddress = androidBluetoothAddress;
    }

    @Override
    public String toString() {
        return "PhoneAddress{" +
                "iPhoneBluetoothName='" + iPhoneBluetoothName + '\'' +
                ", androidBluetoothAddress='" + androidBluetoothAddress + '\'' +
                '}';
    }
}
