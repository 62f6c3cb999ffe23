package com.talriza.commonbase.communication.listener;

/**
 * 手机端蓝牙通讯出现故障时的回调
 */
public interface OnPhoneBleBrokenDownListener {
    void onPhoneBleBrokenDown();
}
