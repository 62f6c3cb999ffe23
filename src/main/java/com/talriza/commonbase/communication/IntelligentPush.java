/*
 * Combines a Bluetooth LE transport and a JPush transport behind one process-wide transmitter. The
 * constructor picks a BLE implementation by SDK level. initIntelligentPush must run before
 * sending, alias setting or connection checks, because those calls use the stored context.
 * Registering and removing listeners is mirrored onto both transports, so callers see one combined
 * stream. sendMessage tries Bluetooth first, then network push, then one reconnect attempt on the
 * caller's thread.
 */
package com.talriza.commonbase.communication;

import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.talriza.commonbase.communication.bluetooth.ble.BlePush;
import com.talriza.commonbase.communication.bluetooth.ble.impl.BlePushCompatible;
import com.talriza.commonbase.communication.bluetooth.ble.impl.BlePushLollipop;
import com.talriza.commonbase.communication.exception.PushException;
import com.talriza.commonbase.communication.jpush.JPush;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.utils.NetWorkUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 连接信息
 */
@SuppressWarnings("unused")
public class IntelligentPush<T> implements ITransmitter<T> {
    /**
     * Lazily created instance, shared by getInstance and getTransmitter.
     */
    private static IntelligentPush sIntelligentPush;
    private Context mContext;

    private JPush mJPush;
    private BlePush mBlePush;

    private ExecutorService connectService;

    private IntelligentPush() {
        Compatable.initCompatable();
        mJPush = JPush.getInstance();
        // API 21 and above get BlePushLollipop, and older devices get BlePushCompatible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBlePush = BlePushLollipop.getInstance();
        } else {
            mBlePush = BlePushCompatible.getInstance();
        }
    }

    public static IntelligentPush getInstance() {
        if (sIntelligentPush == null) {
            sIntelligentPush = new IntelligentPush();
        }
        return sIntelligentPush;
    }

    public static ITransmitter getTransmitter() {
        if (sIntelligentPush == null) {
            sIntelligentPush = new IntelligentPush();
        }
        return sIntelligentPush;
    }
    public BlePush getBlePush(){
        return mBlePush;
    }

    /**
     * 初始化极光推送和蓝牙推送
     */
    public void initIntelligentPush(Context context) {
        // Keeps the application context rather than the passed one, so the long-lived singleton
        // does not hold an Activity.
        mContext = context.getApplicationContext();
        //开启极光调试日志
        JPushInterface.setDebugMode(true);
        //初始化极光推送
        JPushInterface.init(mContext);
        //初始化JPush
        mJPush.initJP(mContext);
        //初始化蓝牙推送
        mBlePush.initBlePush(mContext);
    }

    /**
     * 获取默认的连接
     */
    public void getDefaultConnection() {
        // Interrupts any earlier connect attempt and drops its executor before a new single-thread
        // executor is started.
        if (connectService != null) {
            connectService.shutdownNow();
            connectService = null;
        }
        connectService = Executors.newSingleThreadExecutor();
        connectService.execute(new Runnable() {
            @Override
            public void run() {
                // The connect runs on the executor's worker thread, not on the caller's.
                mBlePush.connect();
            }
        });
    }

    /**
     * 蓝牙或网络是否已连接
     *
     * @return true 已连接，false 未连接
     */
    public boolean isConnected() {
        // True if either link is up. The network check reads mContext, so initIntelligentPush must
        // have run first.
        return mBlePush.isConnected() || NetWorkUtils.isNetworkConnected(mContext);
    }

    public void setAlias(String alias) {
        mJPush.setAlias(alias,mContext);
    }

    public void setToken(String token) {
        mJPush.setToken(token);
    }

    public String getBluetoothMacAddress() {
        return mBlePush.getLocalMacAddress();
    }

    public void onResume() {
        // Static flag on JPush, shared process-wide, that records whether the app is in the
        // foreground.
        JPush.isForeground = true;
    }

    public void onPause() {
        JPush.isForeground = false;
    }

    public void onDestroy() {
        // Stops the background connect before tearing down both transports.
        if (connectService != null) {
            connectService.shutdownNow();
            connectService = null;
        }
        //销毁极光
        mJPush.onDestroy();
        //销毁蓝牙
        mBlePush.onDestroy();
    }

    @Override
    public void setRole(int role) {
        mBlePush.setRole(role);
    }

    @Override
    public void setOnReceiveMessageListener(CommonTransmitListener<T> commonTransmitListener, Class<T> clazz) {
        // The same listener and type go to both transports, so a message arriving over either one
        // reaches it.
        mBlePush.setOnReceiveMessageListener(commonTransmitListener, clazz);
        mJPush.setOnReceiveMessageListener(commonTransmitListener, clazz);
    }

    @Override
    public void sendMessage(Object message) throws PushException {

        // Example: with BLE down and the network up, JPush sends. With both down, connect() runs
        // synchronously here, and if BLE is still not connected a PushException carrying
        // COMMON_ERROR is thrown.
        if (mBlePush.isConnected()) {
            mBlePush.sendMessage(message);
        } else if (NetWorkUtils.isNetworkConnected(mContext)) {
            mJPush.sendMessage(message);
        } else {
            mBlePush.connect();
            if (mBlePush.isConnected()) {
                mBlePush.sendMessage(message);
            } else {
                throw new PushException(COMMON_ERROR);
            }
        }

    }

    @Override
    public void onConnectionStateChanged(ConnectionStateListener connectionStateListener) {
        // State changes from both transports are reported to the same listener.
        mBlePush.onConnectionStateChanged(connectionStateListener);
        mJPush.onConnectionStateChanged(connectionStateListener);
    }

    public void removeReceiveMessageListener(CommonTransmitListener... listeners) {
        // Removal is applied to both transports, matching how the listeners were registered.
        mBlePush.removeReceiveMessageListener(listeners);
        mJPush.removeReceiveMessageListener(listeners);
    }

    public void removeConnectionStateChanged(ConnectionStateListener... listeners) {
        mBlePush.removeConnectionStateChanged(listeners);
        mJPush.removeConnectionStateChanged(listeners);
    }

    public void removeAllListener() {
        // Clears every listener on both transports at once.
        mBlePush.removeAllListener();
        mJPush.removeAllListener();
    }
}
