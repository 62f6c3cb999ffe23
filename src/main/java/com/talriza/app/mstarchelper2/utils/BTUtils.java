/*
 * Manages the phone's link to a watch. connectBT starts the monitoring service, stores the watch
 * MAC, starts and binds BleService and starts the reconnect thread. disconnect undoes these steps,
 * and unbind also clears the stored MAC and stops reconnection first. The BleService binder is
 * held in mBleBinder, which only bleServiceConnection's callbacks set, so disconnect can ask the
 * service to stop only once binding has completed. The class also exposes BleService's sync flag
 * and estimates a message's transfer size, gzipping payloads over 500 bytes.
 */
package com.talriza.app.mstarchelper2.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.service.BleService;
import com.talriza.commonbase.communication.IntelligentPush;
import com.talriza.commonbase.communication.bluetooth.ble.BlePush;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.bluetooth.utils.BtUtils;
import com.talriza.commonbase.communication.message.transmite.Contact;
import com.talriza.commonbase.communication.utils.CommonServiceConnection;
import com.talriza.commonbase.communication.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

/**
 * 蓝牙工具类 用于连接watch  断开watch
 */
public class BTUtils {
    private static final String TAG = "GifHeaderParser";
    static BTUtils instance;
    private Intent bleServiceIntent;
    private BleService.BleBinder mBleBinder;
    private static final String UTF_8 = "UTF-8";

    /**
     * Lazily creates one shared instance, so the intent and binder stored by connectBT are still
     * there for a later disconnect or unbind on the same object.
     */
    public static BTUtils getInstance() {
        if (instance == null) {
            instance = new BTUtils();
        }
        return instance;
    }

    /**
     * 连接手表
     *
     * @param context
     * @param watchMac
     */
    public void connectBT(Context context, String watchMac, String watchName) {
        MainService.getInstance().connectBT(context, watchMac, TalrizaApp.ALIAS);  //开启监听服务
        BleServer.setWatchBluetoothMac(context, watchMac);
        bleServiceIntent = new Intent(context, BleService.class);
        // The service is started as well as bound, so it keeps running after unbindService until
        // stopService is called in disconnect.
        context.startService(bleServiceIntent);
        BleServer.getInstance().creatReconnectThread();  //开启watch重连
        context.bindService(bleServiceIntent, bleServiceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 断开watch连接
     */
    public void disconnect(Context context) {
        Log.e(TAG, "disconnect: " + mBleBinder);
        // The push channel is shut down first, and any exception from it is swallowed so the rest
        // of the teardown still runs.
        BlePush blePush = IntelligentPush.getInstance().getBlePush();
        Log.e(TAG, "onDestroy: " + blePush);
        if (blePush != null) {
            Log.e(TAG, "onDestroy: blePush");
            try {
                blePush.onDestroy();
            } catch (Exception e) {
            }
        }
        if (mBleBinder != null) {
            Log.e(TAG, "disconnect: mbleBinder.stopBleService");
            mBleBinder.stopBleService();
        }
        // unbindService throws if this connection was never bound, for example when disconnect
        // runs without an earlier connectBT. Catching the exception lets stopService still run.
        try {
            context.unbindService(bleServiceConnection);
        } catch (Exception e) {
        }
        Log.e(TAG, "disconnect: stopservice bleserviceintent");
        if (bleServiceIntent != null) {
            context.stopService(bleServiceIntent);
        }
        if (MainService.connectDevice == null){
            return;
        }
    }

    private CommonServiceConnection bleServiceConnection = new CommonServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v(TAG, "onServiceConnected  bleService");
            // The cast expects BleService to hand back a BleBinder; any other binder type would
            // throw ClassCastException here.
            mBleBinder = (BleService.BleBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.v(TAG, "onServiceDisconnected  bleService");
            mBleBinder = null;
        }
    };

    public void unbind(Context context) {
        // The stored MAC is cleared and reconnection is shut down before disconnect tears the
        // service down.
        BtUtils.putString(context, "talriza_watch_mac_suhen", null);
        BleServer.getInstance().shutdownReconnect();
        BleServer.setWatchBluetoothMac(context, "MAC");
        disconnect(context);
        MainService.getInstance().stopForSN();
    }

    /**
     * 判断watch是否在同步，同步中则提示不允许绑定
     */
    public static boolean isSyncings(Context context) {
        // Shows a toast when a sync is running and returns the flag, so a caller can refuse to
        // bind.
        if (BleService.isSyncing) {
            Toast.makeText(context, R.string.sync_binding_not_allow, Toast.LENGTH_SHORT).show();
        }
        return BleService.isSyncing;

    }

    /**
     * 判断watch是否在同步
     */
    public static boolean isSyncing() {
        return BleService.isSyncing;
    }


    public static long getSendTotalTime(Contact contact, Context context) {
        byte[] bst;
        try {
            bst = GsonUtil.toJson(contact).getBytes(BTUtils.UTF_8);
            // The JSON is measured in UTF-8 bytes. For example, a 300-byte payload returns 300,
            // while an 800-byte payload returns the length of its gzip output. An encoding failure
            // returns 0.
            return bst.length >500 ? gZip(bst).length / 1 : bst.length / 1;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 使用gzip进行压缩
     */
    public static byte[] gZip(byte[] primStr) {
        // Stays null and is returned as null if compression throws.
        byte[] output = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(primStr);
            // finish and close push the remaining deflated data and the gzip trailer into out
            // before toByteArray reads it.
            gzip.finish();
            gzip.close();
            output = out.toByteArray();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }
}
