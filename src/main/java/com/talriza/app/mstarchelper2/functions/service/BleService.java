/*
 * Runs the long-lived service that links the phone's call state and Bluetooth adapter state to the
 * watch link held by the BleServer singleton. onCreate sets up the HFP and A2DP helpers and a
 * call-state listener. It also registers a receiver for adapter state changes and resolves the
 * watch's MAC address from a stored preference or from the login record. Call-state changes are
 * forwarded to the watch as messages, and active profile links are dropped when a call goes idle
 * or the adapter turns on or off. onStartCommand clears the sync flags and starts a scan, and
 * onDestroy releases the push helper, the receiver, the listener and the profiles, in that order.
 */
package com.talriza.app.mstarchelper2.functions.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.Util;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.commonbase.communication.IntelligentPush;
import com.talriza.commonbase.communication.bluetooth.A2DP.A2DP;
import com.talriza.commonbase.communication.bluetooth.HFP.HFP;
import com.talriza.commonbase.communication.bluetooth.ble.BlePush;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.bluetooth.utils.BtUtils;
import com.talriza.commonbase.communication.listener.OnWatchAdvertiserBrokenDownListener;
import com.talriza.commonbase.communication.message.transmite.BtPhone;
import com.orhanobut.logger.Logger;

public class BleService extends Service {
    private static final String TAG = "BleService";
    /**
     * Static so other classes can read and set it: ContactService sets it to true after sending a
     * non-empty list of additions, and every start command clears it.
     */
    public static boolean isSyncing = false;
    private HFP mHFP;
    private A2DP mA2DP;
    private BluetoothDevice mWatchDevice;
    /**
     * Set and cleared by the profile connection listeners; disAH disconnects a profile only while
     * its flag is true.
     */
    private boolean isA2DPServiceConnect;
    private boolean isHFPServiceConnect;
    private BleServer mBleServer;
    private BleBinder mBleBinder;
    private BluetoothStatusReceiver mBluetoothStatusReceiver;
    /**
     * The previous call state, used to tell an answered incoming call (RINGING then OFFHOOK) from
     * an outgoing call (IDLE then OFFHOOK).
     */
    private int lastPhoneState = TelephonyManager.CALL_STATE_IDLE;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        mBleServer = BleServer.getInstance();
        // Sets mHFP and mA2DP here because closeBC calls close on both without a null check.
        initBC();

        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothStatusReceiver = new BluetoothStatusReceiver();
        // The watch-advertiser failure callback only posts a message, so the toast is built on the
        // main looper whatever thread the callback runs on.
        mBleServer.setOnWatchAdvertiserBrokenDownListener(new OnWatchAdvertiserBrokenDownListener() {
            @Override
            public void onWatchAdvertiserBrokenDown() {
                Log.e(TAG, "onWatchAdvertiserBrokenDown:");
                hintHandler.sendEmptyMessage(0);
            }
        });
        // Unregistered in onDestroy, so each create must be matched by exactly one destroy.
        registerReceiver(mBluetoothStatusReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // The cached MAC address comes first, and the default null means none was stored.
        String mac = BtUtils.getString(this, "talriza_watch_mac_suhen", null);
        if (mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            // Falls back to the device record in the login data; that address is cached only when
            // it is valid, so a bad value is looked up again from the login data on the next
            // create.
            mac = ((TalrizaApp) getApplication()).getLoginBean().getShebei().getBtmac();
            if (BluetoothAdapter.checkBluetoothAddress(mac)) {
                BtUtils.putString(this, "talriza_watch_mac_suhen", mac);
            }
        }
        // mWatchDevice stays null when neither source gives a valid address, and closeBC then
        // skips the profile disconnects.
        if (BluetoothAdapter.checkBluetoothAddress(mac)) {
            mWatchDevice = mBtAdapter.getRemoteDevice(mac);
        }
        Log.d(TAG, "onCreate: " + mac);
        Log.d(TAG, "onCreate: "+mWatchDevice);
    }

    /**
     * Any message, whatever its what value, shows the toast asking the user to restart the watch's
     * Bluetooth and app.
     */
    Handler hintHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(BleService.this, "请重启手表的蓝牙和应用！", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * With neither flag set this does nothing, so it can be called whenever a call goes idle or
     * the adapter changes state.
     */
    private void disAH() {
        if(isA2DPServiceConnect) mA2DP.a2dpDisconnect(mWatchDevice);
        if(isHFPServiceConnect) mHFP.hfpDisconnect(mWatchDevice);
    }

    private void initH() {
        mHFP = HFP.getInstance();
        mHFP.setHFPConnectionListener(new HFP.HFPConnectionListener() {
            @Override
            public void onHFPConnected() {
                isHFPServiceConnect = true;
            }

            @Override
            public void onHFPDisconnect() {
                isHFPServiceConnect = false;
                // Gets the singleton again and re-initialises it after each disconnect, so HFP is
                // set up again without restarting the service.
                mHFP = HFP.getInstance();
                mHFP.initHFP(BleService.this);
            }
        });
        mHFP.initHFP(this);
    }

    private void initA() {
        mA2DP = A2DP.getInstance();
        mA2DP.setA2DPConnectionListener(new A2DP.A2DPConnectionListener() {
            @Override
            public void onA2DPConnected() {
                isA2DPServiceConnect = true;
            }

            @Override
            public void onA2DPDisconnected() {
                isA2DPServiceConnect = false;
                // Works the same way as the HFP listener: A2DP is re-initialised after each
                // disconnect.
                mA2DP = A2DP.getInstance();
                mA2DP.initA2DP(BleService.this);
            }
        });
        mA2DP.initA2DP(this);
    }

    private void initBC() {
        initH();
        initA();
        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        if (mTelephonyManager != null) {
            try {
                // Any exception from listen is swallowed, and the service then keeps running
                // without call-state forwarding.
                mTelephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Undoes initBC: it stops call-state callbacks, disconnects active profiles when a watch
     * device is known, and then closes both helpers.
     */
    private void closeBC() {
        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        if (mTelephonyManager != null) {
            mTelephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_NONE);
        }
        if(mWatchDevice != null) {
            disAH();
        }
        mHFP.close();
        mA2DP.close();
    }

    /**
     * Returned from onBind so that a bound client can ask the service to stop itself.
     */
    public class BleBinder extends Binder {
        public void stopBleService() {
            Log.v(TAG, "stopBleService");
            BleService.this.stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Created lazily once, so every bind returns the same binder.
        if (mBleBinder == null) {
            mBleBinder = new BleBinder();
        }
        return mBleBinder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("onStartCommand=====来自=====");
        // Every start clears the sync flag and MainService's time counter before scanning; the
        // STATE_ON branch of the adapter receiver also comes through here.
        isSyncing = false;
        MainService.totalTimeFlag=0;
        try {
            // Scan failures are caught and only logged, so a start command never throws out of the
            // service.
            mBleServer.startScanByService();
        } catch (Exception exception) {
            Logger.d("===========发生anr?============" + exception.getMessage());
        }


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy ble service -- gg");
        // The push helper is destroyed only when one exists.
        BlePush blePush = IntelligentPush.getInstance().getBlePush();
        Log.e(TAG, "onDestroy: " + blePush);
        if (blePush != null) {
            Log.e(TAG, "onDestroy: blePush");
            blePush.onDestroy();
        }
        unregisterReceiver(mBluetoothStatusReceiver);
        // Runs after the receiver is unregistered, so an adapter change can no longer call disAH
        // while the profiles are closing.
        closeBC();
        Log.i(TAG, "onDestroy ble service -- G");
    }

    /* 手机来电状态监听器 */
    private PhoneStateListener mTelephonyListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://手机无活动
                    // The call ended or no call is active: drop any profile links and tell the
                    // watch that the call ended.
                    disAH();
                    mBleServer.sendMsgImmediately("phone_end_call");
                    Log.w(TAG, "onCallStateChanged: 空闲");
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃
                    Log.w(TAG, "onCallStateChanged: 来电 --> " + incomingNumber);
                    // A null number sends nothing to the watch, and no contact lookup is made.
                    if (incomingNumber != null) {
                        String contactName = Util.getContactName(BleService.this, incomingNumber);
                        BtPhone phone = new BtPhone(contactName, incomingNumber);
                        mBleServer.sendMsgImmediately(phone);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://摘机（拨号或通话）
                    // Example: IDLE then OFFHOOK is an outgoing call and is ignored, while RINGING
                    // then OFFHOOK is an answered incoming call and is reported as phone_offhook.
                    if (lastPhoneState == TelephonyManager.CALL_STATE_IDLE) {
                        Log.w(TAG, "onCallStateChanged: 摘机, 正在通话中, 腕表拨号直接忽略");
                    } else if (lastPhoneState == TelephonyManager.CALL_STATE_RINGING) {
                        Log.w(TAG, "onCallStateChanged: 摘机, 正在通话中, 排除腕表拨号");
                        mBleServer.sendMsgImmediately("phone_offhook");
                    }
                    break;
                default:
                    break;
            }
            // Recorded after every state, including ones that match no case, so that the next
            // OFFHOOK can be classified.
            lastPhoneState = state;
        }
    };

    private class BluetoothStatusReceiver extends BroadcastReceiver {
        private static final String TAG = "resulttt";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                BluetoothDevice wacth = mWatchDevice;
                // ERROR is the default when the extra is missing; it matches no case and is
                // ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.e(TAG, "手机蓝牙关闭");
                        // Every branch resets the BleServer flags, and only ON and TURNING_OFF
                        // also drop profile links.
                        BleServer.getInstance().resetFlag();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.e(TAG, "手机蓝牙开启");
                        disAH();
                        BleServer.getInstance().resetFlag();
                        // Starting the service while it is already running calls onStartCommand
                        // again on this instance, which resets the flags and scans again.
                        context.startService(new Intent(context, BleService.class));
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.e(TAG, "手机蓝牙正在开启");
                        BleServer.getInstance().resetFlag();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.e(TAG, "手机蓝牙正在关闭");

                        disAH();
                        BleServer.getInstance().resetFlag();
                        break;
                }
            }
        }
    }
}
