/*
 * Declares one callback with no arguments, onAdvertiseSuccess, for signalling a listener.
 */
package com.talriza.commonbase.communication.bluetooth.ble.listener;

/**
 * 通知广播是否成功的回调接口
 *
 */
public interface OnAdvertiseSuccessListener {
    void onAdvertiseSuccess();

}
