/*
 * Abstract ServiceConnection that stores a single listener for subclasses to notify; it implements
 * neither ServiceConnection callback and leaves both to subclasses.
 */
package com.talriza.commonbase.communication.utils;

import android.content.ServiceConnection;

/**
 * 服务连接抽象类
 */
public abstract class CommonServiceConnection implements ServiceConnection {

    /**
     * Null until set; a later call replaces the earlier listener.
     */
    protected OnServiceConnectedListener mOnServiceConnectedListener;

    /**
     * 设置连接监听
     * @param connectedListener 连接监听
     */
    public void setOnServiceConnectedListener(OnServiceConnectedListener connectedListener) {
        this.mOnServiceConnectedListener = connectedListener;
    }

    /**
     * 服务连接回调接口
     */
    public interface OnServiceConnectedListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }
}
