/*
 * Bound Android service that connects to one chosen Bluetooth LE device, subscribes to the ANCS
 * data source and notification source characteristics, and turns incoming packets into
 * Notification objects for a registered listener. A client drives it through LocalBinder:
 * setDevice picks the target, then startLeScan or connectToGattServer opens a GATT connection, and
 * connectToGattServer retries every 30 seconds on a single background thread until the connection
 * callback sets isConnected. After service discovery the two subscriptions are enabled one after
 * the other, the second started from the first one's descriptor write callback. A notification
 * source event triggers a control point request, and the data source replies are parsed first by
 * CommonProcessor and then, after a second request keyed by package name, by AppNameProcessor. The
 * bytes field marks which of the two stages is active, and connection changes are announced by
 * broadcasting the state intent.
 */
package com.talriza.commonbase.communication.bluetooth.ble.ancs;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.talriza.commonbase.R;
import com.talriza.commonbase.application.Logger;
import com.talriza.commonbase.communication.bluetooth.ble.ancs.dataprocess.AppAttributeHandler;
import com.talriza.commonbase.communication.bluetooth.ble.ancs.dataprocess.AppNameProcessor;
import com.talriza.commonbase.communication.bluetooth.ble.ancs.dataprocess.CommonProcessor;
import com.talriza.commonbase.communication.bluetooth.ble.ancs.dataprocess.Notification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TargetApi only silences lint API-level checks for the Lollipop calls used here, such as
 * BluetoothLeScanner; it adds no runtime guard.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LeService extends Service {
    /**
     * Volatile because GATT callback and binder threads write it while the connect executor thread
     * reads it; the retry loop ends once it is true.
     */
    private volatile boolean isConnected;
    private final String TAG = "LeService";
    private final static String BLUETOOTH_ENABLED = "bluetooth adpter enabled";
    private final static String BLUETOOTH_NOT_ENABLED = "bluetooth not support";

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    private LocalBinder mBinder = new LocalBinder();
    /**
     * Single thread, so connection attempts queued by connectToGattServer run one at a time;
     * shutdownNow in onDestroy and stopLeService interrupts the running loop.
     */
    private ExecutorService connectThread = Executors.newSingleThreadExecutor();
    private LocalBluetoothGattCallback mGattCallback;
    private BluetoothDevice mIphone;
    private BluetoothDevice mIphoneDevice;
    private CommonProcessor mCommonProcessor;
    private AppAttributeHandler appAttributeHandler;
    private LocalScanCallBack mScanCallback;
    private AppNameProcessor mAppNameProcessor;
    /**
     * Set when the connection callback reports STATE_CONNECTED; every characteristic and
     * descriptor write in this class goes through it.
     */
    private BluetoothGatt mConnectedGatt;
    private BluetoothGattCharacteristic mDataSourceChar;
    private BluetoothGattCharacteristic mPointControlChar;
    private BluetoothGattCharacteristic mNotificationSourceChar;
    /**
     * Null while CommonProcessor is parsing data source packets; holds the NUL-terminated package
     * name bytes while AppNameProcessor is parsing, and its length is passed as the package
     * length.
     */
    private byte[] bytes;
    private byte[] uid = new byte[4];
    /**
     * One Intent with action "state" is reused for every broadcast, so each putExtra overwrites
     * the previous "state" value before sending.
     */
    private Intent mStateIntent;
    private OnReceiveNotificationListener mOnReceiveNotificationListener;
    /**
     * The notification being assembled; each notification source event replaces it, so later data
     * source packets fill in the most recent one.
     */
    private Notification notification;

    /**
     * Callbacks are created here, before any binder call, and the same instances are reused so
     * stopScan receives the callback that startScan registered.
     */
    public LeService() {
        mScanCallback = new LocalScanCallBack();
        mGattCallback = new LocalBluetoothGattCallback();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG,"ancs service onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        Log.d(TAG,"ancs service onCreate");
        mCommonProcessor = new CommonProcessor();
        mAppNameProcessor = new AppNameProcessor();
        // getAdapter returns null on hardware without Bluetooth; here that case is only logged.
        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter != null) {
            Log.d(TAG, BLUETOOTH_ENABLED);
        } else {
            Log.d(TAG, BLUETOOTH_NOT_ENABLED);
        }
        appAttributeHandler = new AppAttributeHandler();
        appAttributeHandler.setCutLength(20);
        mStateIntent = new Intent();
        mStateIntent.setAction("state");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: " + intent + "\nflag = " + flags + "\nstartId = " + startId);
        Log.i(TAG, "onStartCommand: START_STICKY = " + START_STICKY);
        return super.onStartCommand(intent, flags, startId);
    }

    private void startForegroound() {
        Intent intent = new Intent(getApplicationContext(), LeService.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("ANCS服务")
                .setContentText("")
                .setContentIntent(pendingIntent);
        android.app.Notification notification = builder.build();
          /* 启动前台服务而不是普通服务 */
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG,"ancs service onDestroy");
        // Interrupting the executor makes the retry loop's sleep throw, and its catch closes an
        // unconnected pending attempt and returns.
        connectThread.shutdownNow();
        isConnected = false;
        if (mConnectedGatt != null) {
            mConnectedGatt.disconnect();
            // Closing after disconnect releases the client; clearing the field keeps later binder
            // calls such as negativeResponseToNotification from writing to it.
            mConnectedGatt.close();
            mConnectedGatt = null;
        }
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter = null;
        }
    }

    private class LocalBluetoothGattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.v(TAG, " BluetoothGatt status: " + status);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                isConnected = true;
                Log.v(TAG, "ancs connected");
                mStateIntent.putExtra("state", "ANCS CONNECT_SUCCESS");
                sendBroadcast(mStateIntent);
                mConnectedGatt = gatt;
                // Discovery is asynchronous; its result arrives in onServicesDiscovered, which
                // reads the characteristics.
                gatt.discoverServices();
                // Scanning is stopped once connected, using the same callback instance that
                // startScan registered.
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                mBluetoothLeScanner.stopScan(mScanCallback);
            }
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.d(TAG, "ancs disconnected");
                isConnected = false;
                // The old client is closed and isConnected is cleared first, so the retry loop
                // queued by connectToGattServer below actually runs and opens a new client.
                if (mConnectedGatt != null) {
                    mConnectedGatt.disconnect();
                    mConnectedGatt.close();
                }
                mStateIntent.putExtra("state", "ANCS DISCONNECTED");
                sendBroadcast(mStateIntent);
                mBinder.connectToGattServer();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.v(TAG, " BluetoothGatt status: " + status);
            // Blocks this callback thread for one second before the service lookup, which also
            // delays any other GATT callbacks queued behind it.
            SystemClock.sleep(1000);
            // If the service is absent, the characteristic fields stay unset and no subscription
            // is started.
            BluetoothGattService ancsService = gatt.getService(UUID.fromString("7905f431-b5ce-4e99-a40f-4b1e122d00d0"));
            if (ancsService == null) {
                Log.d(TAG, "ANCS cannot find");
                return;
            } else {
                Log.d(TAG, "ANCS find");
                mDataSourceChar = ancsService.getCharacteristic(UUID.fromString("22eac6e9-24d6-4bb5-be44-b36ace7c7bfb"));
                mPointControlChar = ancsService.getCharacteristic(UUID.fromString("69d1d8f3-45e1-49a8-9821-9bbdfdaad9d9"));
                mNotificationSourceChar = ancsService.getCharacteristic(UUID.fromString("9fbf120d-6301-42d9-8c58-25e699a21dbd"));
                // Only the data source is subscribed here, because Android's BluetoothGatt allows
                // one pending operation at a time and writeDescriptor returns false while another
                // is in flight; the notification source follows in onDescriptorWrite.
                setNotificationEnabled(mDataSourceChar);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.v(TAG, " BluetoothGatt status: " + status);
            // Chains the second subscription once the data source descriptor write completes; the
            // status is logged but not checked.
            if (descriptor.getCharacteristic().getUuid().equals(UUID.fromString("22eac6e9-24d6-4bb5-be44-b36ace7c7bfb"))) {
                setNotificationEnabled(mNotificationSourceChar);
                Log.d(TAG, "ancs data_source 订阅成功 ");
            }
            if (descriptor.getCharacteristic().getUuid().equals(UUID.fromString("9fbf120d-6301-42d9-8c58-25e699a21dbd"))) {
                Log.d(TAG, "ancs notification_source　订阅成功 ");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.v(TAG, " BluetoothGatt status: " + status);
            Log.v(TAG, "onCharacteristicWrite");
            if ("69d1d8f3-45e1-49a8-9821-9bbdfdaad9d9".equals(characteristic.getUuid().toString())) {
                Log.d(TAG, "control_point  Write successful");
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d(TAG, "onDescriptorRead");
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // UUID.toString yields lowercase hex, so comparing with these lowercase literals
            // matches.
            if ("9fbf120d-6301-42d9-8c58-25e699a21dbd".equals(characteristic.getUuid().toString())) {
                // Both parsers and bytes are reset so a new event discards any partly parsed data
                // source reply from the previous one.
                mCommonProcessor.init();
                mAppNameProcessor.init();
                bytes = null;
                Log.d(TAG, "notification_source Changed");
                byte[] data = characteristic.getValue();
                notification = new Notification(data);
                Log.w(TAG, "nsData[0] = " + data[0]);
                Log.w(TAG, "nsData[0] & 0x02 = " + (data[0] & 2));
                // Tests bit 0x02 of the first byte: for 0x03, 0x03 & 2 = 2, so the notification is
                // only logged; for 0x01, 0x01 & 2 = 0, so more data is requested.
                if ((data[0] & 2) > 0) {
                    Log.v(TAG, " > 0: " + notification.toString());
                } else {
                    Log.v(TAG, " <= 0: getMoreAboutNotification");
                    // getMoreAboutNotification copies bytes 4 to 7, so the packet must be at least
                    // eight bytes long.
                    getMoreAboutNotification(data);
                }
            }
            if ("22eac6e9-24d6-4bb5-be44-b36ace7c7bfb".equals(characteristic.getUuid().toString())) {
                Log.i(TAG, "onCharacteristicChanged: " + characteristic.getValue().length);
                handleCharaData(characteristic.getValue());
            }
        }
    }

    /**
     * Two-stage parser for data source packets: while bytes is null, packets go to CommonProcessor
     * for package name, title and message; after getAppAttributes sets bytes, packets go to
     * AppNameProcessor for the app name.
     */
    private void handleCharaData(byte[] ds_data) {
        Log.v(TAG, "characteristics_data_source changed");
        byte[] data = null;
        // Null or empty packets are dropped without touching either parser.
        if (ds_data == null || ds_data.length == 0) {
            return;
        } else {
            data = ds_data;
        }
        if (bytes == null) {
            Log.d(TAG, "bytes == null");
            mCommonProcessor.processing(data);
            if (mCommonProcessor.is_finish_processing()) {
                notification.setPackageName(mCommonProcessor.get_ds_app_id());
                notification.setTitle(mCommonProcessor.get_ds_title());
                notification.setMessage(mCommonProcessor.get_ds_message());
                Log.d(TAG, notification.toString());
                // A fresh processor per notification, so the next reply starts from a clean state.
                mCommonProcessor = new CommonProcessor();
                // If any field is missing, the connection is dropped, and the disconnect callback
                // then starts a new retry loop.
                if (notification.getPackageName() == null || notification.getTitle() == null || notification.getMessage() == null) {
                    mConnectedGatt.disconnect();
                } else {
                    getAppAttributes(notification.getPackageName());
                    // Clearing data stops the packet just used by the first stage from also being
                    // fed to the app name stage below in this same call.
                    data = null;
                }
            }

        }
        if (bytes != null && data != null) {
            Log.d(TAG, "bytes != null");
            // Example: package "a.b" gives bytes "a.b\0", so the package length passed is 4.
            mAppNameProcessor.setPackageLength(bytes.length);
            mAppNameProcessor.processing(data);
            if (mAppNameProcessor.is_finish_processing()) {
                bytes = null;
                notification.setAppName(mAppNameProcessor.get_ds_app_name());//在获取appname后再赋值
                Log.d(TAG, notification.toString());
                mAppNameProcessor = new AppNameProcessor();

                // The listener is called on the GATT callback thread only when the app name and
                // package name are both present; otherwise the connection is dropped.
                if (mOnReceiveNotificationListener != null && notification.getAppName() != null && notification.getPackageName() != null) {
                    mOnReceiveNotificationListener.OnReceiveNotification(notification);
                } else {
                    mConnectedGatt.disconnect();
                    isConnected = false;
                }
            }
        }
    }

    private void parseAppName(byte[] dsData) {
        appAttributeHandler.setHigh(bytes.length);
        Log.d(TAG, "high" + appAttributeHandler.getHigh());
        appAttributeHandler.setLow(bytes.length);
        Log.d(TAG, "low" + appAttributeHandler.getLow());
        if (!appAttributeHandler.isStarted()) {
            appAttributeHandler.init(dsData);
        } else {
            appAttributeHandler.appendData(dsData);
        }
        if (appAttributeHandler.isFinished()) {
            appAttributeHandler.parseData();
            Log.d(TAG, "appname:" + appAttributeHandler.getAttributeName());
            Log.d(TAG, "appId:" + appAttributeHandler.getAppIdentifier());
            Log.d(TAG, "s.length():" + bytes.length);
            Log.d(TAG, "appId:" + appAttributeHandler.getAppIdentifier().length());
            bytes = null;
            Log.d(TAG, "应用名获取完了");
            notification.setAppName(mAppNameProcessor.get_ds_app_name());
            if (mOnReceiveNotificationListener != null && notification.getAppName() != null && notification.getPackageName() != null) {
                mOnReceiveNotificationListener.OnReceiveNotification(notification);
            }
            appAttributeHandler = new AppAttributeHandler();
            appAttributeHandler.setCutLength(20);
        } else {
            Log.d(TAG, "获取应用名");
        }
    }

    private List<byte[]> subpackage(byte[] source) {
        int speLength = source.length % 20;
        int count = source.length / 20;
        List<byte[]> subpackgeList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            byte[] sub = Arrays.copyOfRange(source, i * 20, (i + 1) * 20);
            subpackgeList.add(sub);
        }
        if (speLength > 0)
            subpackgeList.add(Arrays.copyOfRange(source, source.length - speLength, source.length));
        return subpackgeList;
    }

    private class LocalScanCallBack extends ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Log.d(TAG, "onScanResult Device Address :" + result.getDevice());
            Log.d(TAG, "onScanResult Device Name :" + result.getDevice().getName());
            BluetoothDevice device = result.getDevice();
            // Results are matched by address, and only results with a non-null name count; the
            // scan itself is unfiltered.
            if (device.getName() != null && mIphone != null && device.getAddress().equals(mIphone.getAddress())) {
                mStateIntent.putExtra("state", "ANCS DEVICE_FIND");
                sendBroadcast(mStateIntent);
                mIphoneDevice = device;
                Log.i(TAG, "onScanResult: iPhone info -->\n" +
                        mIphoneDevice.getName() + ": " + mIphoneDevice.getAddress());
                if (mBluetoothAdapter.getBondedDevices().contains(device)) {
                    device.connectGatt(getApplicationContext(), false, mGattCallback);
                } else {
                    // createBond only starts bonding asynchronously; connectGatt is issued right
                    // away in both branches.
                    device.createBond();
                    device.connectGatt(getApplicationContext(), false, mGattCallback);
                }
            }
        }
    }

    /**
     * Enables local delivery, then writes the standard Client Characteristic Configuration
     * descriptor 0x2902 so the peer starts sending; if the descriptor is missing, no write happens
     * and no onDescriptorWrite follows, so the subscription chain stops there.
     */
    private void setNotificationEnabled(BluetoothGattCharacteristic characteristic) {
        mConnectedGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mConnectedGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Invoked on the GATT callback thread, so implementations must move UI work to the main thread
     * themselves.
     */
    public interface OnReceiveNotificationListener {
        void OnReceiveNotification(Notification notification);
    }

    /**
     * Returned from onBind; callers reach the service through these methods.
     */
    public class LocalBinder extends Binder {
        void startLeScan() {
            Log.v(TAG, "ancs startLeScan");
            // When the adapter is off, enable() starts turning it on asynchronously and no scan
            // starts, so the caller has to call again once it is on.
            if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                mBluetoothAdapter.enable();
            } else {
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                mBluetoothLeScanner.startScan(mScanCallback);
            }
        }

        /**
         * Like onDestroy, this shuts down the connect executor before releasing the GATT
         * connection; it then also stops the service.
         */
        public void stopLeService() {
            try {
                if (connectThread != null) {
                    connectThread.shutdownNow();
                }
            } catch (Exception e) {
                Log.e(TAG, "stopLeService: ", e);
            }
            isConnected = false;
            if (mConnectedGatt != null) {
                mConnectedGatt.disconnect();
                mConnectedGatt.close();
                mConnectedGatt = null;
            }
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter = null;
            }
            // stopSelf ends the started state; Android destroys the service only after every bound
            // client has also unbound.
            LeService.this.stopSelf();
        }

        public void setOnReceiveNotificationListener(OnReceiveNotificationListener onReceiveNotificationListener) {
            mOnReceiveNotificationListener = onReceiveNotificationListener;
        }

        /**
         * Closes any current connection and clears isConnected so a later connectToGattServer loop
         * attempts a connection; mConnectedGatt keeps its old reference until the next connect.
         */
        public void setDevice(BluetoothDevice iphone) {
            if (mConnectedGatt != null) {
                try {
                    mConnectedGatt.disconnect();
                } catch (Exception e) {
                    Logger.e(TAG, "setDevice mConnectedGatt.disconnect() \n", e);
                }
                isConnected = false;
                try {
                    mConnectedGatt.close();
                } catch (Exception e) {
                    Logger.e(TAG, "setDevice mConnectedGatt.close() \n", e);
                }
            }
            mIphone = iphone;
        }

        /**
         * Each call queues a new loop on the single-thread executor, so a second call waits until
         * the first loop ends; after shutdownNow, execute rejects new tasks with
         * RejectedExecutionException.
         */
        public void connectToGattServer() {
            Log.v(TAG, "ancs connect gatt");
            connectThread.execute(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "run: isConnected = " + isConnected);
                    BluetoothGatt pendingGatt = null;
                    while (!isConnected && !Thread.currentThread().isInterrupted()) {
                        if (pendingGatt != null) {
                            // Closing the previous unconnected attempt first means at most one
                            // pending client exists at a time.
                            pendingGatt.close();
                        }
                        // BluetoothDevice equality compares addresses, so a bonded device with the
                        // same address matches.
                        if (mBluetoothAdapter.getBondedDevices().contains(mIphone)) {
                            pendingGatt = mIphone.connectGatt(getApplicationContext(), false, mGattCallback);
                        } else {
                            mIphone.createBond();
                            pendingGatt = mIphone.connectGatt(getApplicationContext(), false, mGattCallback);
                        }
                        try {
                            // Waits 30 seconds for the connection callback before retrying; an
                            // interrupt from shutdownNow ends the loop through the catch.
                            Thread.sleep(30000);
                        } catch (InterruptedException e) {
                            // A client that did connect is kept open; only a still-pending attempt
                            // is closed.
                            if (pendingGatt != null && !isConnected) {
                                pendingGatt.close();
                            }
                            return;
                        }
                    }
                }
            });
        }

        /**
         * The argument must hold at least four bytes, copied between a leading and a trailing byte
         * into a six-byte request; the array is built before the null check, so a shorter argument
         * throws even when not connected.
         */
        public void negativeResponseToNotification(byte[] bytes) {
            byte[] data2 = new byte[]{(byte) 0x02, bytes[0], bytes[1], bytes[2], bytes[3], (byte) 0x01};
            if (mConnectedGatt == null) return;
            // Looks up the control point afresh on the current connection instead of using
            // mPointControlChar.
            BluetoothGattService ancsService = mConnectedGatt.getService(UUID.fromString("7905f431-b5ce-4e99-a40f-4b1e122d00d0"));
            if (ancsService == null) {
                Log.d(TAG, "ancs can not find service");
            } else {
                Log.d(TAG, "ancs find service");
                BluetoothGattCharacteristic control_Point = ancsService.getCharacteristic(UUID.fromString("69d1d8f3-45e1-49a8-9821-9bbdfdaad9d9"));
                if (control_Point == null) {
                    Log.d(TAG, "ancs cant find chara");
                } else {
                    Log.d(TAG, "ancs find chara");
                    control_Point.setValue(data2);
                    mConnectedGatt.writeCharacteristic(control_Point);
                }
            }
        }
    }

    /**
     * Requires mPointControlChar to have been set by service discovery; when there is no
     * connection, nothing is written.
     */
    private void getMoreAboutNotification(byte[] data) {
        // command 0 with the notification uid, asking for attributes 0, 1 and 3
        byte[] data2 = new byte[]{(byte) 0x00
                , data[4], data[5], data[6], data[7], (byte) 0x00, (byte) 0x01, (byte) 0xff, (byte) 0xff, (byte) 0x03, (byte) 0xff, (byte) 0xff};
        if (mConnectedGatt != null) {
            mPointControlChar.setValue(data2);
            mConnectedGatt.writeCharacteristic(mPointControlChar);
            Log.w(TAG, "mConnectedGatt.writeCharacteristic(mPointControlChar)");
        }
        Log.w(TAG, "mConnectedGatt: " + mConnectedGatt);
    }

    /**
     * Example: for s = "a.b", bytes is 4 long and data2 is 6 long: a leading byte, the four name
     * bytes including the NUL, and a trailing zero byte.
     */
    private void getAppAttributes(String s) {

        //    ControlPoint写入
        Log.d("data", s);
        // getBytes uses the platform default charset, so names with multibyte characters yield
        // more bytes than characters, and that byte count becomes the package length.
        bytes = (s + '\0').getBytes();
        byte[] data2 = new byte[bytes.length + 2];
        data2[0] = (byte) 0x01;
        System.arraycopy(bytes, 0, data2, 1, bytes.length);
        data2[data2.length - 1] = (byte) 0x00;
        // bytes is set even when there is no connection, so later data source packets would still
        // be routed to the app name stage.
        if (mConnectedGatt != null) {
            Log.d("data", "getAPPAttribute.length:" + data2.length);
            mPointControlChar.setValue(data2);
            mConnectedGatt.writeCharacteristic(mPointControlChar);
        }
    }
}
