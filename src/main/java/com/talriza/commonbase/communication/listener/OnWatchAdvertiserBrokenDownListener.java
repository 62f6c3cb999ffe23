package com.talriza.commonbase.communication.listener;

/**
 * 手表广播端出现故障时的回调
 */
public interface OnWatchAdvertiserBrokenDownListener {
    void onWatchAdvertiserBrokenDown();
}
