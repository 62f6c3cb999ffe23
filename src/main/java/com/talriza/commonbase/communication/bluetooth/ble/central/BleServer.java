/*
 * Runs the phone side of a BLE link as a lazily created singleton. It scans for an advertiser
 * whose 8-byte manufacturer data matches a number stored under the preference key "MAC", connects,
 * and checks that the device info service has the three characteristics it needs. Once the
 * controller reports all characteristics, reboot builds a fresh single-thread sender and
 * DataSendRunnable. The sendMsg variants queue messages into it, write callbacks advance it, and
 * notifications go to its analyze, with onMessageReceived dispatching decoded messages to
 * listeners by class. A failed check or write, or a disconnect, tears the sender down and restarts
 * init and scanning, retried every 30 s on mConnectThread; isConnected and scanFlag are shared by
 * these callbacks and the public calls.
 */
package com.talriza.commonbase.communication.bluetooth.ble.central;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.talriza.commonbase.application.Logger;
import com.talriza.commonbase.communication.ITransmitter;
import com.talriza.commonbase.communication.bluetooth.ble.central.core.BLEScanRecord;
import com.talriza.commonbase.communication.bluetooth.ble.central.core.BleCalledAdapter;
import com.talriza.commonbase.communication.bluetooth.ble.central.core.BluetoothLEController;
import com.talriza.commonbase.communication.bluetooth.ble.central.core.OnSearchedBleDeviceListener;
import com.talriza.commonbase.communication.bluetooth.ble.listener.OnMessageAddedListener;
import com.talriza.commonbase.communication.bluetooth.ble.listener.OnMessageReceivedListener;
import com.talriza.commonbase.communication.bluetooth.ble.utils.DataSendRunnable;
import com.talriza.commonbase.communication.bluetooth.utils.BtUtils;
import com.talriza.commonbase.communication.bluetooth.utils.ByteUtils;
import com.talriza.commonbase.communication.bluetooth.utils.ClsUtils;
import com.talriza.commonbase.communication.bluetooth.utils.TypeConversion;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.communication.listener.OnPhoneBleBrokenDownListener;
import com.talriza.commonbase.communication.listener.OnWatchAdvertiserBrokenDownListener;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import net.vidageek.mirror.dsl.Mirror;

public class BleServer<T> implements
        ITransmitter<T> {
    /**
     * Created on the first getInstance call; it is a raw type, so each caller picks its own T by
     * cast.
     */
    private static BleServer sBleServer = null;
    private final String TAG = BleServer.class.getSimpleName();
    private BluetoothAdapter mBluetoothAdapter;
    private boolean isConnected;
    /**
     * Runs the auto-reconnect loop. With one thread, a loop queued by a second disconnect starts
     * only after the running one ends, and then exits at once if already connected;
     * shutdownReconnect nulls it so no new loops are queued until creatReconnectThread.
     */
    private ExecutorService mConnectThread = Executors.newSingleThreadExecutor();
    /**
     * Both are created in reboot once a connection is ready and nulled in shutDown, so they are
     * non-null only while a link is up.
     */
    private ExecutorService mSendMessageThread;
    private BluetoothLEController mBLEController;
    private DataSendRunnable mDataSendRunnable;
    private Context mContext;
    /**
     * Maps each receive listener to the class it expects; a message goes to every listener whose
     * class is the very Class object that Compatable maps the message type to.
     */
    private Map<CommonTransmitListener<T>, Class<T>> mListenerClassMap = new ConcurrentHashMap<>();
    private List<ConnectionStateListener> mConnectionStateListener = new CopyOnWriteArrayList<>();
    private OnMessageReceivedListener onMessageReceivedListener = new OnMessageReceivedListener() {
        // Builds a T for each matching listener: a non-empty buffer goes to the class's byte[]
        // constructor by reflection, otherwise the JSON text is parsed with Gson. If building
        // throws, the error is logged and the listener is still called.
        @Override
        public void onMessageReceived(byte flag, short type, String jsonObject, String fun, byte[] buffer) {
            Class mClassType = null;
            T t = null;
            try {
                // An unknown type leaves mClassType null, and the message then reaches no
                // listener.
                mClassType = Compatable.getDataType(type);
            } catch (Exception e) {
                Log.e(TAG, "onMessageReceived: ",e );
            }
            Log.v(TAG, "json: " + jsonObject);
            Log.v(TAG, "class: " + mClassType);
            Log.v(TAG, "mListenerClassMap: " + mListenerClassMap.size());
            if(mClassType != null) {

                if (buffer != null && buffer.length > 0) {
                    for (Map.Entry entry : mListenerClassMap.entrySet()) {
                        if (entry.getValue() == mClassType) {
                            try {
                                // A new instance is built for each matching entry, so two
                                // listeners of one class never share an object.
                                t = (T) new Mirror().on(mClassType).reflect().
                                        constructor().withArgs(byte[].class)
                                        .newInstance(new Object[]{buffer});


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((CommonTransmitListener<T>) entry.getKey()).onReadData(t, fun);
                        }
                    }
                } else {
                    for (Map.Entry entry : mListenerClassMap.entrySet()) {
                        if (entry.getValue() == mClassType) {
                            try {

                                t = (T) GsonUtil.parseJson(jsonObject, (Class) entry.getValue());

                                Log.v(TAG, "T: " + t.toString());

                            } catch (Exception e) {
                                Log.e(TAG, "onMessageReceived: " + Log.getStackTraceString(e));
                            }
                            ((CommonTransmitListener<T>) entry.getKey()).onReadData(t, fun);
                        }
                    }
                }
            }

        }
    };
    private OnPhoneBleBrokenDownListener mOnPhoneBleBrokenDownListener;//手机广播端监听
    private OnSearchedBleDeviceListener onSearchedBleDeviceListener = new OnSearchedBleDeviceListener() {
        @Override
        public void OnSearchBleDevice(ScanResult result, BluetoothDevice device, byte[] scanRecord) {
            // Scan hits are ignored until init has set a context and a target number is stored;
            // "MAC" is the default returned when nothing is stored.
            if (BleServer.this.mContext == null) return;
            String watchMac = BtUtils.getString(BleServer.this.mContext, "MAC", "MAC");
            if (watchMac.equals("MAC")) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ScanRecord sc = result.getScanRecord();
                Log.v(TAG, "OnSearchBleDevice: " + sc);
                if (sc == null) return;
                // API 21 and up: the target is the manufacturer data under id 0, which must be
                // exactly 8 bytes, and its long value in decimal is compared with the stored
                // string.
                byte[] uuidStr = sc.getManufacturerSpecificData(0);
                if (uuidStr == null) return;
                if (uuidStr.length != 8) return;
                long mac = ByteUtils.bytes2long(uuidStr);
                if ((String.valueOf(mac).equals(watchMac))) {
                    if (mBLEController.isEnabled()) {
                        // Scanning stops before the connect, which uses the address from this scan
                        // result.
                        mBLEController.cancelScan();
                        mBLEController.connect(result.getDevice().getAddress());
                    }
                }
            } else {
                // Older APIs: entry -1 of the parsed record is a hex string that the two loops
                // reverse pair by pair; the stored number, turned into bytes and hex, is then
                // searched for in it.
                Map<Integer, String> recordMap = BLEScanRecord.parseRecord(scanRecord);
                Log.v(TAG, "OnSearchBleDevice: " + recordMap);
                StringBuilder sb = new StringBuilder(recordMap.get(-1));
                Log.v(TAG, "api < 21 - Manufacturer: " + sb);
                // Example: for "AABBCC" commas go in at 2 and 5, giving "AA,BB,CC"; the pieces are
                // appended last to first, giving "CCBBAA".
                for (int i = 2; i < sb.length(); i += 3) {
                    sb.insert(i, ',');
                }
                String[] strings = sb.toString().split(",");
                sb.setLength(0);
                for (int i = strings.length - 1; i > -1; i--) {
                    sb.append(strings[i]);
                }
                // Parsed as a long here, so this path needs the stored value to be a decimal
                // number.
                Long mac = Long.valueOf(BtUtils.getString(BleServer.this.mContext, "MAC", "MAC"));
                if (sb.toString().contains(TypeConversion.bytes2HexString(ByteUtils.long2bytes(mac)))) {
                    if (mBLEController.isEnabled()) {
                        mBLEController.cancelScan();
                        mBLEController.connect(device.getAddress());
                    }
                }
            }
        }
    };
    private OnWatchAdvertiserBrokenDownListener mOnWatchAdvertiserBrokenDownListener;//穿戴广播端监听
    private BleCalledAdapter mBleCalledAdapter = new BleCalledAdapter() {
        private int brokenTime;
        private int brokenTime2;

        @Override
        public void onDiscoveringServices(List<BluetoothGattService> serviceList) {
            super.onDiscoveringServices(serviceList);
            BluetoothGattService mDeviceinfoService = null;
            for (BluetoothGattService service : serviceList) {
                if (service.getUuid().toString().equals("0000180a-0000-1000-8000-00805f9b34fb")) {
                    mDeviceinfoService = service;//Device info
                    break;
                }
            }
            if (mDeviceinfoService == null) {
                reconnect();
            } else {
                List<String> mUUIDList = new ArrayList<>();
                List<BluetoothGattCharacteristic> chars = mDeviceinfoService.getCharacteristics();
                for (BluetoothGattCharacteristic chara : chars) {
                    mUUIDList.add(chara.getUuid().toString());
                }
                if (!mUUIDList.contains("00002a2a-0000-1000-8000-00805f9b34fb") ||
                        !mUUIDList.contains("00002a2b-0000-1000-8000-00805f9b34fb") ||
                        !mUUIDList.contains("00002a2c-0000-1000-8000-00805f9b34fb")) {
                    reconnect();
                }
            }

        }

        @Override
        public void onBluetoothServiceStateChanged(int state) {
            // On disconnect the flags are cleared and the sender torn down before listeners hear
            // of it; a retry loop is then queued only if Bluetooth is on and the reconnect
            // executor still takes work.
            if (state == BluetoothLEController.STATE_DISCONNECTED) {
                Log.i(TAG, "DISCONNECTED");
                isConnected = false;
                scanFlag = false;
                shutDown();
                for (ConnectionStateListener connectionStateListener : mConnectionStateListener) {
                    connectionStateListener.onDisconnected();
                }
                if (mBLEController.isEnabled() && mConnectThread != null &&
                        !mConnectThread.isTerminated() && !mConnectThread.isShutdown())
                    mConnectThread.execute(new Runnable() {//自动重连方法
                        @Override
                        public void run() {
                            // Ends once connected or interrupted. SystemClock.sleep does not throw
                            // on interrupt but keeps the flag, so shutdownNow ends the loop only
                            // after the current 30 s wait.
                            while (!isConnected() && !Thread.currentThread().isInterrupted()) {
                                if (mBLEController.isEnabled()) {
                                    reconnect();
                                    Log.w(TAG, "run: reconnect");
                                    SystemClock.sleep(30000);//轮询30s连一次
                                }
                            }
                        }
                    });
            } else if (state == BluetoothLEController.STATE_CONNECTED_GOTALL_CHARACTERISTICS) {
                Log.i(TAG, "CONNECTED_GOTALL_CHARACTERISTICS");
                // reboot runs before connected listeners are told, so a send made from onConnected
                // finds a ready sender.
                isConnected = true;
                reboot();
                for (ConnectionStateListener connectionStateListener : mConnectionStateListener) {
                    connectionStateListener.onConnected("BLE_SERVER_CONNECTED");
                }
            }
        }

        @Override
        public void onDataChanged(BluetoothGattCharacteristic characteristic) {

            try {
                // Only notifications on the read characteristic set in initBleServer reach the
                // parser; its failures are logged, not rethrown.
                if (characteristic.getUuid().toString().equals("00002a2c-0000-1000-8000-00805f9b34fb")) {
                    mDataSendRunnable.analyze(characteristic.getValue());
                }
            } catch (Exception e) {
                Log.e(TAG, "onDataChanged: " + e.toString());
            }
        }

        @Override
        public void onWriteData(BluetoothGattCharacteristic characteristic, int status) {
            super.onWriteData(characteristic, status);

            // A successful write moves the queue on; a failure
            // status, or a false from next(), forces a full reconnect.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (mDataSendRunnable.next()) {
                    Log.w(TAG, "BleServer Response OK, Status 0");
                } else {
                    Log.e(TAG, "BleServer write failed");
                    reconnect();
                }
            } else {
                Log.e(TAG, "BleServer status: " + status);
                reconnect();

            }
        }
    };
    private OnMessageAddedListener mOnMessageAddedListener;

    private BleServer() {
    }

    public static synchronized BleServer getInstance() {
        if (sBleServer == null) {
            sBleServer = new BleServer();
        }
        return sBleServer;
    }

    /**
     * Can be called again, as reconnect does: release stops scanning and disconnects the old
     * controller while it is still mBLEController, and the 1 s pause comes before the controller
     * is fetched and its callbacks registered again.
     */
    public void initBleServer(Context context) {
        if (context == null) return;
        mContext = context.getApplicationContext();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        release();
        SystemClock.sleep(1000);
        mBLEController = BluetoothLEController.getInstance().build(mContext);
        mBLEController.setOnSearchedBleDeviceListener(onSearchedBleDeviceListener);
        mBLEController.setBluetoothListener(mBleCalledAdapter);
        // onDiscoveringServices requires both of these plus 00002a2a, so a device without them is
        // never kept connected.
        mBLEController.setReadCharacteristic("00002a2c-0000-1000-8000-00805f9b34fb");
        mBLEController.setWriteCharacteristic("00002a2b-0000-1000-8000-00805f9b34fb");
        Log.d(TAG, "initBleServer: ");
    }

    public void resetBT() {
        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
            factoryReset();
    }

    /**
     * Blocks the caller: disables the adapter, polls every 100 ms until it reports OFF, then
     * enables it and polls until ON, with no time limit.
     */
    private void factoryReset() {
        //1 关蓝牙
        mBluetoothAdapter.disable();
        scanFlag = false;
        isConnected = false;
        //2 死等蓝牙关闭
        while (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
            SystemClock.sleep(100);
            if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                break;
            }
        }
        //3 打开蓝牙，并等待打开
        mBluetoothAdapter.enable();
        while (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON)
            SystemClock.sleep(100);
    }

    public boolean isAvailable() {
        return mBLEController.isAvailable();
    }

    public boolean openBluetooth() {
        return mBLEController.openBluetooth();
    }

    /**
     * Turns Bluetooth on and polls every 100 ms until the adapter reports STATE_ON. False when
     * enabling is refused, the adapter falls back to off after starting to turn on, or it is still
     * off after 10 seconds.
     */
    public boolean openBluetoothAndWait() {
        if (!mBLEController.openBluetooth()) return false;
        boolean turningOn = false;
        long giveUp = SystemClock.elapsedRealtime() + 10000;
        int state;
        while ((state = mBluetoothAdapter.getState()) != BluetoothAdapter.STATE_ON) {
            if (state == BluetoothAdapter.STATE_TURNING_ON) {
                turningOn = true;
            } else if (state == BluetoothAdapter.STATE_OFF && (turningOn || SystemClock.elapsedRealtime() > giveUp)) {
                return false;
            }
            SystemClock.sleep(100);
        }
        return true;
    }

    public void closeBluetooth() {
        mBLEController.closeBluetooth();
        isConnected = false;
        scanFlag = false;
    }

    public boolean isEnabaled() {
        return mBLEController.isEnabled();
    }

    public boolean isSupportBle() {
        return mBLEController.isSupportBLE();
    }

    public boolean pair(String MAC) {
        return ClsUtils.pair(MAC);
    }

    /**
     * Marks a scan as started so startScanByService does not start a second one; it is cleared on
     * disconnect and by release, shutDown, reboot, closeBluetooth, factoryReset and resetFlag.
     */
    private boolean scanFlag = false;

    /**
     * Returns true without scanning when connected or a scan is flagged, and false when no target
     * number is stored or Bluetooth cannot be turned on; otherwise startScan's result. The flag is
     * set before the 1 s pause, so a second caller waiting on the lock then returns true instead
     * of scanning again.
     */
    public synchronized boolean startScanByService() {
        if (mContext == null) return false;
        Log.v(TAG, "startScanByService: isConnected = " + isConnected + ", scanFlag = " + scanFlag);
        if (isConnected()){
            Log.v(TAG, "startScanByService: already connected, not need scan");
            return true;/**已连接*/}
        if (scanFlag){
            Log.v(TAG, "startScanByService: already starting scan");
            return true;/**正在扫描*/}
        String watchMac = BtUtils.getString(mContext, "MAC", "MAC");
        if (watchMac.equals("MAC")) {
            scanFlag = false;
            return false;/**SP为空*/
        }
        scanFlag = true;
        SystemClock.sleep(1000);
        if (!isEnabaled()) {
            if (!openBluetoothAndWait()) {
                scanFlag = false;
                return false;
            }
            return mBLEController.startScan();
        } else {
            return mBLEController.startScan();
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public Set<BluetoothDevice> getBondedDevices() {
        return mBLEController.getBondedDevices();
    }

    public void disconnect() {
        mBLEController.disconnect();
        isConnected = false;
    }

    @Override
    public void setRole(int role) {

    }

    @Override
    public void setOnReceiveMessageListener(CommonTransmitListener<T> listener, Class<T> tClass) {
        if (mListenerClassMap == null) {
            mListenerClassMap = new HashMap<>();
        }
        mListenerClassMap.put(listener, tClass);
    }

    @Override
    public void sendMessage(Object msg) {
        // Passes a single empty listener name.
        sendMsg(msg, "");
    }

    @Override
    public void onConnectionStateChanged(ConnectionStateListener mConnectionStateListener) {
        this.mConnectionStateListener.add(mConnectionStateListener);
        Log.d(TAG, "onConnectionStateChanged: size = " + this.mConnectionStateListener.size());
    }

    public void setOnWatchAdvertiserBrokenDownListener(OnWatchAdvertiserBrokenDownListener mOnWatchAdvertiserBrokenDownListener) {
        this.mOnWatchAdvertiserBrokenDownListener = mOnWatchAdvertiserBrokenDownListener;
    }

    public void setOnPhoneBleBrokenDownListener(OnPhoneBleBrokenDownListener mOnPhoneBleBrokenDownListener) {
        this.mOnPhoneBleBrokenDownListener = mOnPhoneBleBrokenDownListener;
    }

    public void setOnMessageAddedListener(OnMessageAddedListener mOnMessageAddedListener) throws Exception {
        this.mOnMessageAddedListener = mOnMessageAddedListener;
    }

    /**
     * These delegates read mDataSendRunnable, which exists only from reboot until shutDown, so
     * they need a live connection.
     */
    public int getSendMessageRemain() throws Exception {
        return mDataSendRunnable.getRemainDataSize();
    }

    public void slim(Compatable.TypeAndCounter typeAndCounter) throws Exception {
        mDataSendRunnable.slim(typeAndCounter.getType());
    }

    public Short getSendingMessageType() throws Exception {
        return mDataSendRunnable.getSendingMessageType();
    }

    public List<Short> getQueueType() throws Exception {
        return mDataSendRunnable.getQueueType();
    }

    public long getQueueSize() throws Exception {
        return mDataSendRunnable.getQueueSize();
    }

    public void removeReceiveMessageListener(CommonTransmitListener... commonTransmitListener) {
        for (CommonTransmitListener listener : commonTransmitListener) {

            if (mListenerClassMap.containsKey(listener)) {
                mListenerClassMap.remove(listener);
            }
        }
    }

    public void removeConnectionStateChanged(ConnectionStateListener... connectionStateChanged) {

        for (ConnectionStateListener listener : connectionStateChanged) {
            if (mConnectionStateListener.contains(listener)) {
                mConnectionStateListener.remove(listener);
            }
        }
    }

    public void removeAllListener() {
        mConnectionStateListener.clear();
        mListenerClassMap.clear();
    }

    /**
     * Fields are copied into locals once, so a shutDown on another thread that nulls them between
     * the check and the call cannot cause a null dereference; a rejection from an executor already
     * shut down is logged. Messages are dropped with a log line unless connected with Bluetooth
     * on.
     */
    public void sendMsg(Object msgObj, @NonNull String... listenerName) {
        DataSendRunnable dataSendRunnable = mDataSendRunnable;
        ExecutorService sendMessageThread = mSendMessageThread;
        if (msgObj != null && mBLEController != null && mBLEController.isEnabled() && dataSendRunnable != null &&
                sendMessageThread != null && isConnected) {
            dataSendRunnable.putData(msgObj, listenerName);
            try {
                sendMessageThread.execute(dataSendRunnable);
            } catch (RejectedExecutionException e) {
                Log.w(TAG, "sendMsg: sender stopped", e);
            }
        } else {
            Log.w(TAG, "sendMsg: " + msgObj + "\n" + mBLEController + "\n" + mDataSendRunnable + "\n" + mSendMessageThread + "\nisConnected = " + isConnected);
        }
    }

    /**
     * Same checks and fallbacks as sendMsg; only the queue call differs.
     */
    public void sendMsgSlim(Object msgObj, @NonNull String... listenerName) {
        DataSendRunnable dataSendRunnable = mDataSendRunnable;
        ExecutorService sendMessageThread = mSendMessageThread;
        if (msgObj != null && mBLEController != null && mBLEController.isEnabled() && dataSendRunnable != null &&
                sendMessageThread != null && isConnected) {
            dataSendRunnable.putDataSlim(msgObj, listenerName);
            try {
                sendMessageThread.execute(dataSendRunnable);
            } catch (RejectedExecutionException e) {
                Log.w(TAG, "sendMsgSlim: sender stopped", e);
            }
        } else {
            Log.w(TAG, "sendMsgSlim: " + msgObj + "\n" + mBLEController + "\n" + mDataSendRunnable + "\n" + mSendMessageThread + "\nisConnected = " + isConnected);
        }
    }

    /**
     * Same checks and fallbacks as sendMsg; only the queue call differs.
     */
    public void sendMsgImmediately(Object msgObj, @NonNull String... listenerName) {//at top of queue
        DataSendRunnable dataSendRunnable = mDataSendRunnable;
        ExecutorService sendMessageThread = mSendMessageThread;
        if (msgObj != null && mBLEController != null && mBLEController.isEnabled() && dataSendRunnable != null &&
                sendMessageThread != null && isConnected) {
            dataSendRunnable.putDataTop(msgObj, listenerName);
            try {
                sendMessageThread.execute(dataSendRunnable);
            } catch (RejectedExecutionException e) {
                Log.w(TAG, "sendMsgImmediately: sender stopped", e);
            }
        } else {
            Log.w(TAG, "sendMsgImmediately: " + msgObj + "\n" + mBLEController + "\n" + mDataSendRunnable + "\n" + mSendMessageThread + "\nisConnected = " + isConnected);
        }
    }


    public void resetFlag() {
        scanFlag = false;
    }

    public boolean getFlag(){
        return scanFlag;
    }

    /**
     * Tears the controller down only while Bluetooth is enabled; the flags are reset either way,
     * and errors are logged so init goes on.
     */
    private void release() {
        try {
            if (mBLEController != null && isEnabaled()) {
                mBLEController.cancelScan();
                mBLEController.disconnect();
                mBLEController.release();
            }
        } catch (Exception e) {
            Logger.e(TAG, "release: ",e );
        }
        isConnected = false;
        scanFlag = false;
    }

    /**
     * shutdownNow interrupts the running retry loop; nulling the field keeps disconnects from
     * queuing new loops until creatReconnectThread.
     */
    public void shutdownReconnect() {
        try {
            if (mConnectThread != null) {
                mConnectThread.shutdownNow();
                mConnectThread = null;
            }
        }catch (Exception e){
            Logger.e(TAG, "shutdownReconnect: ",e );
        }

    }
    public void creatReconnectThread(){
        mConnectThread  = Executors.newSingleThreadExecutor();
    }
    /**
     * BleServer建立完毕后启动
     */
    private void reboot() {
        if (mContext == null) {
            return;
        }
        Log.d(TAG, "reboot:\n" + onMessageReceivedListener + "\n" + mOnPhoneBleBrokenDownListener);
        scanFlag = false;
        mSendMessageThread = Executors.newSingleThreadExecutor();
        mDataSendRunnable = new DataSendRunnable(mContext);
        mDataSendRunnable.asBleServer(mBLEController);
        mDataSendRunnable.setOnMessageReceivedListener(onMessageReceivedListener);
        mDataSendRunnable.setOnPhoneBleBrokenDownListener(mOnPhoneBleBrokenDownListener);
        mDataSendRunnable.setOnMessageAddedListener(mOnMessageAddedListener);

    }

    /**
     * shutdownNow interrupts a send in progress, and clearing then nulling the queue makes the
     * send methods drop messages until the next reboot.
     */
    private void shutDown() {
        scanFlag = false;
        if (mSendMessageThread != null) {
            mSendMessageThread.shutdownNow();
            mSendMessageThread = null;
        }
        if (mDataSendRunnable != null) {
            mDataSendRunnable.clear();
            mDataSendRunnable = null;
        }

    }

    /**
     * Order matters: the old sender goes first, then initBleServer rebuilds the controller and
     * clears both flags, so startScanByService is not cut short by a stale scanFlag or
     * isConnected.
     */
    private void reconnect() {
        if (mContext == null) return;
        shutDown();
        initBleServer(mContext);
        startScanByService();
    }

    /**
     * Stores the target number that scan matching compares with the decimal value of the
     * advertised 8-byte data, so it should be that decimal string.
     */
    public static void setWatchBluetoothMac(Context mContext, String mac) {
        BtUtils.putString(mContext, "MAC", mac);
    }
}
