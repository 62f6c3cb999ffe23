/*
 * Runs the device as a Bluetooth LE peripheral. It opens a GATT server with one primary service
 * holding three characteristics, then advertises connectably with the device name plus
 * manufacturer data built from a watch timestamp stored in the database. Writes from the connected
 * central pass to a per-connection DataSendRunnable. Messages it decodes are routed by message
 * code to listeners registered for a matching class. Outgoing objects are queued on that same
 * runnable and run on a single-thread executor, and each notification-sent callback tells it to
 * continue. Callers must call initAdvertiser before startAdvertise, and when the central's phone
 * type is iPhone the LeService is bound so ANCS notifications arrive as NotificationBean objects.
 */
package com.talriza.commonbase.communication.bluetooth.ble.periphery;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.talriza.commonbase.application.common.DeviceUtils;
import com.talriza.commonbase.communication.ITransmitter;
import com.talriza.commonbase.communication.bluetooth.ble.ancs.LeService;
import com.talriza.commonbase.communication.bluetooth.ble.ancs.dataprocess.Notification;
import com.talriza.commonbase.communication.bluetooth.ble.listener.OnAdvertiseSuccessListener;
import com.talriza.commonbase.communication.bluetooth.ble.listener.OnMessageReceivedListener;
import com.talriza.commonbase.communication.bluetooth.ble.utils.DataSendRunnable;
import com.talriza.commonbase.communication.bluetooth.utils.ByteUtils;
import com.talriza.commonbase.communication.bluetooth.utils.ClsUtils;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.utils.CommonServiceConnection;
import com.talriza.commonbase.communication.utils.GsonUtil;
import com.talriza.commonbase.database.DatabaseWizard;
import com.talriza.commonbase.database.bean.DeviceAddress;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.database.bean.PhoneType;
import com.talriza.commonbase.notification.wizard.NotificationBroadcastWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.vidageek.mirror.dsl.Mirror;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Advertiser<T> extends AdvertiseCallback implements ITransmitter<T> {
    /**
     * Every UUID below is lowercase, matching UUID.toString(), so the string equals checks in the
     * GATT callbacks compare like with like.
     */
    private static final String TAG = "Advertiser";
    public static final String SERVICE_UUID = "0000180a-0000-1000-8000-00805f9b34fb";
    public static final String CHAR_READ_UUID = "00002a2a-0000-1000-8000-00805f9b34fb";
    public static final String CHAR_WRITE_UUID = "00002a2b-0000-1000-8000-00805f9b34fb";
    public static final String CHAR_NOTIFY_UUID = "00002a2c-0000-1000-8000-00805f9b34fb";
    /**
     * Raw-typed singleton shared by every caller; getInstance is synchronized so only one instance
     * is ever built.
     */
    private static Advertiser sAdvertiser;
    /**
     * Characteristic UUIDs that onServiceAdded accepts inside SERVICE_UUID; any other UUID found
     * there raises factoryReset.
     */
    private List<String> uuids;
    /**
     * Each listener maps to exactly one class, so registering the same listener again replaces its
     * class; dispatch compares classes by identity.
     */
    private Map<CommonTransmitListener<T>, Class<T>> mListenerClassMap = new ConcurrentHashMap<>();
    private List<ConnectionStateListener> mConnectionStateListener = new CopyOnWriteArrayList<>();
    private Context mContext;
    /**
     * Set by startAdvertise and cleared by stopAdvertise or a failed start, so repeated
     * startAdvertise calls do nothing while advertising is believed active.
     */
    private boolean startFlag;
    /**
     * Guards startFlag's check-and-set in startAdvertise and serializes startAdver/stopAdver.
     */
    private Lock mLock = new ReentrantLock();

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager mBluetoothManager;
    private BluetoothDevice mRemoteDevice;
    private BluetoothLeAdvertiser mAdvertiser;
    private BluetoothGattServer mGattServer;
    private BluetoothGattCharacteristic mCharacteristicNotify;
    private BluetoothGattCharacteristic mCharacteristicNotify2;
    private DataSendRunnable mDataSendRunnable;
    /**
     * Manufacturer payload for the advertisement, filled by initAdvertiserData before the adapter
     * is touched.
     */
    private byte[] advertiseBytes;
    private ExecutorService mSendMessageThread;
    private OnAdvertiseSuccessListener mOnAdvertiseSuccessListener;
    private boolean isConnected;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that first called getInstance, which must therefore have a looper.
     */
    private Handler uiHandler = new Handler();

    /**
     * Fills the accepted-UUID list once; the service's own UUID is not in it because
     * onServiceAdded checks only characteristics.
     */
    private Advertiser() {
        uuids = new ArrayList<>();
        uuids.add(CHAR_READ_UUID);
        uuids.add(CHAR_WRITE_UUID);
        uuids.add(CHAR_NOTIFY_UUID);
    }

    public static synchronized Advertiser getInstance() {
        if (sAdvertiser == null) {
            sAdvertiser = new Advertiser();
        }
        return sAdvertiser;
    }

    private LeService.LocalBinder mService;
    private Intent mLeServiceIntent;
    private boolean isIPhone;

    /**
     * Row 1 of the PhoneType table holds the central's system type; ANCS is started only when it
     * equals "iPhone" exactly, and isIPhone is never reset to false here.
     */
    private void ancsModule() {
        PhoneType phoneType = DatabaseWizard.getInstance().getDaoSession().getPhoneTypeDao().load((long) 1);
        if (phoneType != null && phoneType.getSystemType().equals("iPhone")) {
            isIPhone = true;
            startANCS();
        }
    }

    /**
     * Builds the server only when none exists, so calls after a successful init do nothing until
     * stopAdvertise nulls mGattServer. Any exception during setup, such as a non-numeric
     * timestamp, ends in factoryReset instead of reaching the caller.
     */
    public void initAdvertiser(Context mContext) {
        if (mGattServer == null) {
            try {
                initGattServer(mContext);
            } catch (Exception e) {
                Log.e(TAG, "initAdvertiser: " + Log.getStackTraceString(e));
                factoryReset();
            }
        }
    }

    /**
     * mContext is assigned first because factoryReset's toast needs it if a later step throws.
     * Services are cleared before gattAddService, and the outcome of adding arrives asynchronously
     * in onServiceAdded.
     */
    private void initGattServer(Context context) throws Exception {
        mContext = context.getApplicationContext();
        initAdvertiserData();
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        setBluetoothName();
        mBluetoothAdapter.startDiscovery();
        mAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        mGattServer = mBluetoothManager.openGattServer(mContext, mGattCallback);
        mGattServer.clearServices();
        gattAddService();
    }

    /**
     * Blocks the calling thread, polling every 100 ms with no limit until DeviceAddress row 1
     * exists, then parses its watch timestamp as a long; a null or non-numeric value throws out of
     * initGattServer.
     */
    private void initAdvertiserData() {
        DeviceAddress deviceAddress = DatabaseWizard.getInstance().getDaoSession().getDeviceAddressDao().load(1L);
        while (deviceAddress == null) {
            SystemClock.sleep(100);
            deviceAddress = DatabaseWizard.getInstance().getDaoSession().getDeviceAddressDao().load(1L);
        }
        String timeStamp = deviceAddress.getWatchTimestamp();
        Log.v(TAG, deviceAddress.toString());
        Log.v(TAG, "timestamp: " + timeStamp);
        advertiseBytes = ByteUtils.long2bytes(Long.valueOf(timeStamp));
    }

    /**
     * The name is a fixed prefix, the product code and the last seven characters of the MAC with
     * colons removed: for AA:BB:CC:DD:EE:FF and code 5F the tail "D:EE:FF" becomes "DEEFF", giving
     * a name ending "5F_DEEFF".
     */
    private void setBluetoothName() {
        String talrizaName = getProductName();
        String macAddress = ClsUtils.getLocalMacAddress();
        talrizaName = "Acmewatch" + talrizaName + "_" + macAddress.substring(macAddress.length() - 7, macAddress.length()).replaceAll(":", "");
        Log.i(TAG, "setBluetoothName: " + talrizaName);
        mBluetoothAdapter.setName(talrizaName);
    }

    private int discoverbleTime;
    private ScheduledExecutorService mBluetoothScanModeService;

    /**
     * Reuses the scheduler unless it has been shut down; each call schedules another periodic task
     * on it.
     */
    public void setDiscoverable() {
        if (mBluetoothScanModeService == null
                || mBluetoothScanModeService.isShutdown()
                || mBluetoothScanModeService.isTerminated()) {
            mBluetoothScanModeService = Executors.newSingleThreadScheduledExecutor();
        }
        mBluetoothScanModeService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The task runs at 0, 100, 200 and 300 seconds. On the fourth run the counter is
                // 3, so it is reset and the scheduler is shut down, yet that run still sets the
                // timeout and leaves the counter at 1.
                if (discoverbleTime >= 3) {
                    discoverbleTime = 0;
                    mBluetoothScanModeService.shutdownNow();
                }
                ClsUtils.setDiscoverableTimeout(100);
                Log.w(TAG, "BluetoothScanModeService: setDiscoverableTimeout 100");
                discoverbleTime++;
            }
        }, 0L, 100L, TimeUnit.SECONDS);
    }

    /**
     * 广播开始
     */
    public void startAdvertise() {
        // Lock held across check, set and start, so two threads cannot both pass the startFlag
        // check.
        mLock.lock();
        try {
            if (startFlag) {
                Log.i(TAG, "startAdvertise: return;");
                return;
            }
            startFlag = true;
            try {
                // This object is the AdvertiseCallback, so the result comes later through
                // onStartSuccess or onStartFailure. A NullPointerException when mAdvertiser was
                // cleared by stopAdvertise also takes the catch path below.
                mAdvertiser.startAdvertising(makeAdvertiseSetting(), makeAdvertiseData(), Advertiser.this);
            } catch (RuntimeException e) {
                // Clearing the flag before rethrowing lets a later startAdvertise try again
                // instead of returning early.
                startFlag = false;
                throw e;
            }
        } finally {
            mLock.unlock();
        }

    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        super.onStartSuccess(settingsInEffect);
        Log.i(TAG, settingsInEffect.toString());
        if (mOnAdvertiseSuccessListener != null) {
            mOnAdvertiseSuccessListener.onAdvertiseSuccess();
        }
    }

    @Override
    public void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        Log.i(TAG, "errorCode: " + errorCode);
        try {
            stopAdvertise();
            factoryReset();
            initAdvertiser(mContext);
            startAdvertise();
        } catch (Exception e) {
            Log.e(TAG, "Advertiser onStartFailure: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Shows a toast on uiHandler's thread and re-sends the one shared error NotificationBean with
     * a refreshed time; nothing about the Bluetooth state is reset here.
     */
    public void factoryReset() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "蓝牙错误", Toast.LENGTH_LONG).show();
            }
        });
        notificationBean.setTime(System.currentTimeMillis());
        NotificationBroadcastWizard.getInstance().callback(notificationBean);
    }

    /**
     * A single instance reused by every factoryReset call; only its time field changes between
     * calls.
     */
    private NotificationBean notificationBean = new NotificationBean(null, Integer.MIN_VALUE, 11,
            "蓝牙错误", "蓝牙异常请重新打开蓝牙, 或者重启腕表", "", System.currentTimeMillis(),
            "nk_advertiser_talriza.communicate", "talriza.communicate_bt_error", "acmewatch", false, true);

    /**
     * 蓝牙广播
     */
    private AdvertiseSettings makeAdvertiseSetting() {
        // A timeout of 0 advertises with no time limit, so advertising only stops through
        // stopAdvertise, stopAdver or the disconnect handler's restart.
        return new AdvertiseSettings.Builder()
                .setConnectable(true)
                .setTimeout(0)
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)//广播模式
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)//广播信号强度
                .build();
    }

    private AdvertiseData makeAdvertiseData() {
        // Carries the adapter name set in setBluetoothName plus advertiseBytes under manufacturer
        // id 0; if the two exceed the legacy advertising size, Android reports the failure through
        // onStartFailure.
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .addManufacturerData(0, advertiseBytes)//设置厂商自定义数据
                .build();
    }

    private OnMessageReceivedListener mOnMessageReceivedListener = new OnMessageReceivedListener() {
        @Override
        public void onMessageReceived(final byte messageType, final short code, final String json, String extra, final byte[] data) {
            Class classT = null;
            try {
                classT = Compatable.getDataType(code);
            } catch (Exception e) {
                Log.e(TAG, "onMessageReceived: ", e);
            }
            Log.v(TAG, "json: " + json);
            Log.v(TAG, "class: " + classT);
            Log.v(TAG, "mListenerClassMap: " + mListenerClassMap.size());
            if (classT != null) {
                if (data != null && data.length > 0) {
                    T t = null;
                    for (Map.Entry<CommonTransmitListener<T>, Class<T>> entry : mListenerClassMap.entrySet()) {
                        // Class identity, not assignability: a listener registered for a
                        // superclass of classT receives nothing.
                        if (entry.getValue() == classT) {
                            try {
                                t = (T) new Mirror().on(classT).reflect().constructor().withArgs(byte[].class).newInstance(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            entry.getKey().onReadData(t, extra);
                        }
                    }
                } else {
                    T t = null;
                    for (Map.Entry<CommonTransmitListener<T>, Class<T>> entry : mListenerClassMap.entrySet()) {
                        if (entry.getValue() == classT) {
                            try {
                                t = GsonUtil.parseJson(json, entry.getValue());
                                // A null parse result makes toString throw. The catch logs it, and
                                // the listener below is still called with null.
                                Log.v(TAG, "T: " + t.toString());
                            } catch (Exception e) {
                                Log.e(TAG, "onMessageReceived: " + Log.getStackTraceString(e));
                            }
                            entry.getKey().onReadData(t, extra);
                        }
                    }
                }
            }
        }
    };

    private BluetoothGattServerCallback mGattCallback = new BluetoothGattServerCallback() {

        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            super.onServiceAdded(status, service);
            Log.v(TAG, "status: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    String uuid = service.getUuid().toString();
                    Log.v(TAG, "onServiceAdded: " + uuid);
                    if (uuid.equals(SERVICE_UUID)) {
                        List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
                        for (BluetoothGattCharacteristic characteristic : characteristicList) {
                            String charaUUID = characteristic.getUuid().toString();
                            Log.v(TAG, "add characteristics: " + charaUUID);
                            if (!uuids.contains(charaUUID)) {
                                Log.e(TAG, "onServiceAdded: uuids not contains charaUUID");
                                factoryReset();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onServiceAdded: " + Log.getStackTraceString(e));
                    factoryReset();
                }
            } else {
                Log.w(TAG, "onServiceAdded: Status: " + status);
                factoryReset();
            }
        }

        /**
         * 重写该方法进行蓝牙连接状态的监听
         */
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            try {
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        Log.i(TAG, "ADVERTISER CONNECTED");
                        Log.d(TAG, "onConnectionStateChange RemoteDevice address: " + device.getAddress());
                        Log.d(TAG, "onConnectionStateChange RemoteDevice name: " + device.getName());
                        // The device is stored before reboot because reboot binds the new sender
                        // to mRemoteDevice.
                        mRemoteDevice = device;
                        // The sender is rebuilt before isConnected becomes true, so sendMsg never
                        // passes its guard while the old device's sender is still in place.
                        reboot();
                        isConnected = true;
                        ancsModule();

                        for (ConnectionStateListener listener : mConnectionStateListener) {
                            listener.onConnected("BLE_ADVERTISE_CONNECTED");
                        }
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        Log.i(TAG, "ADVERTISER DISCONNECTED");
                        isConnected = false;
                        // Tearing down the sender first makes sendMsg callers fail their guard
                        // instead of queuing data for a gone device.
                        shutDown();
                        mAdvertiser.stopAdvertising(Advertiser.this);
                        // Sleeps one second on the GATT callback thread between stop and start.
                        // The restart calls mAdvertiser directly, so startFlag is left as it was.
                        SystemClock.sleep(1000);
                        mAdvertiser.startAdvertising(makeAdvertiseSetting(), makeAdvertiseData(), Advertiser.this);
                        for (ConnectionStateListener listener : mConnectionStateListener) {
                            listener.onDisconnected();
                        }
                        break;
                }
            } catch (Exception e) {
                Log.e(TAG, "onConnectionStateChange: " + Log.getStackTraceString(e));
            }
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId,
                                                int offset, BluetoothGattCharacteristic characteristic) {
            // Only CHAR_READ_UUID is answered, with a fixed ASCII value. The whole value is
            // returned whatever the offset, and reads of other characteristics get no response.
            try {
                String uuid = characteristic.getUuid().toString();
                if (uuid.equals(CHAR_READ_UUID)) {
                    characteristic.setValue("adver-con-OK".getBytes());
                    mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                            offset, characteristic.getValue());
                }
            } catch (Exception e) {
                Log.e(TAG, "onCharacteristicReadRequest: " + Log.getStackTraceString(e));
                factoryReset();
            }
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                                 BluetoothGattCharacteristic characteristic, boolean preparedWrite,
                                                 boolean responseNeeded, int offset, byte[] value) {
            try {
                String uuid = characteristic.getUuid().toString();
                // Raw bytes are handed to the current sender for parsing before the success
                // response echoes them back. If mDataSendRunnable is null, the thrown exception
                // skips the response and calls factoryReset.
                if (uuid.equals(CHAR_WRITE_UUID)) {
                    // A response is sent whether or not responseNeeded is set.
                    mDataSendRunnable.analyze(value);
                    mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                            offset, value);
                }
            } catch (Exception e) {
                Log.e(TAG, "onCharacteristicWriteRequest: " + Log.getStackTraceString(e));
                factoryReset();
            }
        }

        @Override
        public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
            super.onExecuteWrite(device, requestId, execute);
            Log.w(TAG, "onExecuteWrite: " + device + "\n" + requestId + "\n" + execute);
            // Acknowledges every execute-write request as success with no data, whether execute is
            // true or false.
            mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
        }

        @Override
        public void onNotificationSent(BluetoothDevice device, int status) {
            super.onNotificationSent(device, status);
            try {
                // Only a successful notification calls next() on the current sender, and its
                // boolean result is only logged; a failed status moves nothing on.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    boolean success = mDataSendRunnable.next();
                    if (success) {
                        Log.w(TAG, "BluetoothGatt Response OK, Status " + BluetoothGatt.GATT_SUCCESS);
                    } else {
                        Log.e(TAG, "Advertiser write failed");
                    }
                } else {
                    Log.e(TAG, "BluetoothGatt Status: " + status);
                }
            } catch (Exception e) {
                Log.e(TAG, "onNotificationSent: " + Log.getStackTraceString(e));
            }
        }
    };

    /**
     * 本机连接进来一个设备
     */
    private void reboot() {
        // shutDown runs first so the old executor is interrupted and the old sender cleared before
        // new ones replace them. The sender writes outgoing data through mCharacteristicNotify to
        // the stored device.
        shutDown();
        mDataSendRunnable = new DataSendRunnable(mContext);
        mSendMessageThread = Executors.newSingleThreadExecutor();
        mDataSendRunnable.setOnMessageReceivedListener(mOnMessageReceivedListener);
        mDataSendRunnable.asAdvertiser(mGattServer, mRemoteDevice, mCharacteristicNotify);
    }

    /**
     * shutdownNow interrupts a running send task. Nulling both fields makes every send method's
     * guard fail until the next reboot.
     */
    private void shutDown() {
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
     * 广播停止, 断开GATT连接
     */
    public void stopAdvertise() {
        // Clearing startFlag lets the next startAdvertise run. Nulling mGattServer and mAdvertiser
        // means initAdvertiser must be called again before advertising can restart. mRemoteDevice
        // is kept.
        startFlag = false;
        shutDown();
        if (mGattServer != null) {
            if (mRemoteDevice != null) {
                mGattServer.cancelConnection(mRemoteDevice);
            }
            mGattServer.clearServices();
            mGattServer.close();
            mGattServer = null;
        }
        if (mAdvertiser != null) {
            // stopAdvertising is skipped when the adapter is off, but mAdvertiser is still
            // dropped.
            if (mBluetoothAdapter.isEnabled()) {
                mAdvertiser.stopAdvertising(this);
            }
            mAdvertiser = null;
        }
        isConnected = false;
    }

    @Override
    public void setOnReceiveMessageListener(CommonTransmitListener<T> commonTransmitListener, Class<T> tClass) {
        if (mListenerClassMap == null) {
            mListenerClassMap = new HashMap<>();
        }
        // One class per listener; calling again with the same listener overwrites the earlier
        // class.
        mListenerClassMap.put(commonTransmitListener, tClass);
    }

    @Override
    public void setRole(int role) {

    }

    @Override
    public void sendMessage(Object object) {
        // Passes an empty extra string, so the object goes through sendMsg's guarded path.
        sendMsg(object, "");
    }

    @Override
    public void onConnectionStateChanged(ConnectionStateListener mConnectionStateListener) {
        // Listeners are only added here, so the same listener added twice is notified twice per
        // event.
        this.mConnectionStateListener.add(mConnectionStateListener);
    }

    public void setOnAdvertiseSuccessListener(OnAdvertiseSuccessListener mOnAdvertiseSuccessListener) {
        this.mOnAdvertiseSuccessListener = mOnAdvertiseSuccessListener;
    }

    /**
     * Unknown listeners are skipped; removal acts on the same map that message dispatch reads.
     */
    public void removeReceiveMessageListener(CommonTransmitListener... listeners) {
        for (CommonTransmitListener listener : listeners) {
            if (mListenerClassMap.containsKey(listener)) {
                mListenerClassMap.remove(listener);
            }
        }
    }

    public void removeConnectionStateChanged(ConnectionStateListener... listeners) {
        for (ConnectionStateListener listener : listeners) {
            if (mConnectionStateListener.contains(listener)) {
                mConnectionStateListener.remove(listener);
            }
        }
    }

    public void removeAllListener() {
        mConnectionStateListener.clear();
        mListenerClassMap.clear();
    }

    private void gattAddService() {
        // The notify and write characteristics are both readable, writable and indicatable; the
        // read characteristic is read-only. mCharacteristicNotify is kept in a field because
        // reboot passes it to each new sender.
        BluetoothGattService commonGattService = new BluetoothGattService(UUID.fromString(SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);

        mCharacteristicNotify = new BluetoothGattCharacteristic(UUID.fromString(CHAR_NOTIFY_UUID),
                BluetoothGattCharacteristic.PROPERTY_READ |
                        BluetoothGattCharacteristic.PROPERTY_WRITE |
                        BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_READ |
                        BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic mCharacteristicRead = new BluetoothGattCharacteristic(UUID.fromString(CHAR_READ_UUID),
                BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattCharacteristic mCharacteristicWrite = new BluetoothGattCharacteristic(UUID.fromString(CHAR_WRITE_UUID),
                BluetoothGattCharacteristic.PROPERTY_READ |
                        BluetoothGattCharacteristic.PROPERTY_WRITE |
                        BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_READ |
                        BluetoothGattCharacteristic.PERMISSION_WRITE);
        commonGattService.addCharacteristic(mCharacteristicNotify);
        commonGattService.addCharacteristic(mCharacteristicRead);
        commonGattService.addCharacteristic(mCharacteristicWrite);
        // Adding is asynchronous; the outcome is checked in onServiceAdded.
        mGattServer.addService(commonGattService);
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void sendMsg(Object obj, @NonNull String... extraInfo) {
        // The fields are copied into locals so a concurrent shutDown that nulls them cannot cause
        // a null dereference between the check and the use.
        DataSendRunnable dataSendRunnable = mDataSendRunnable;
        ExecutorService sendMessageThread = mSendMessageThread;
        if (obj != null && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                && dataSendRunnable != null && sendMessageThread != null && isConnected) {
            dataSendRunnable.putData(obj, extraInfo);
            try {
                // The same runnable instance is submitted once per call, after the data is queued
                // on it; a shut-down executor causes the message to be dropped with only a
                // warning.
                sendMessageThread.execute(dataSendRunnable);
            } catch (RejectedExecutionException e) {
                Log.w(TAG, "sendMsg: mSendMessageThread already shut down");
                return;
            }
            Log.i(TAG, "sendMsg: mSendMessageThread execute");
        } else {
            Log.w(TAG, "sendMsg: obj = " + obj + "\n" + mBluetoothAdapter + "\n" + mDataSendRunnable + "\n" + mSendMessageThread);
        }
    }

    /**
     * Same guard as sendMsg but it reads the fields directly and queues through putDataSlim.
     */
    public void sendMsgSlim(Object obj, @NonNull String... extraInfo) {
        if (obj != null && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                && mDataSendRunnable != null && mSendMessageThread != null && isConnected) {
            mDataSendRunnable.putDataSlim(obj, extraInfo);
            mSendMessageThread.execute(mDataSendRunnable);
            Log.i(TAG, "sendMsgSlim: mSendMessageThread execute");
        } else {
            Log.w(TAG, "sendMsgSlim: obj = " + obj + "\n" + mBluetoothAdapter + "\n" + mDataSendRunnable + "\n" + mSendMessageThread);
        }
    }

    /**
     * Same guard as sendMsgSlim but it queues through putDataTop.
     */
    public void sendMsgImmediately(Object obj, @NonNull String... extraInfo) {
        if (obj != null && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                && mDataSendRunnable != null && mSendMessageThread != null && isConnected) {
            mDataSendRunnable.putDataTop(obj, extraInfo);
            mSendMessageThread.execute(mDataSendRunnable);
            Log.i(TAG, "sendMsgImmediately: mSendMessageThread execute");
        } else {
            Log.w(TAG, "sendMsgImmediately: obj = " + obj + "\n" + mBluetoothAdapter + "\n" + mDataSendRunnable + "\n" + mSendMessageThread);
        }
    }

    /**
     * Lets callers change startAdvertise's guard without starting or stopping anything.
     */
    public void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
    }

    /**
     * Unlike startAdvertise, this neither checks nor sets startFlag, and it throws if mAdvertiser
     * was cleared.
     */
    public void startAdver() {
        mLock.lock();
        try {
            mAdvertiser.startAdvertising(makeAdvertiseSetting(), makeAdvertiseData(), Advertiser.this);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Unlike stopAdvertise, this leaves startFlag, the GATT server and the connection alone.
     */
    public void stopAdver() {
        mLock.lock();
        try {
            mAdvertiser.stopAdvertising(Advertiser.this);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 连接iphone时, 启动ANCS
     */
    public void startANCS() {
        // Needs an enabled adapter and a connected central, because the ANCS service is pointed at
        // mRemoteDevice.
        if (!mBluetoothAdapter.isEnabled())
            return;
        if (mRemoteDevice == null)
            return;
        mLeServiceIntent = new Intent(mContext, LeService.class);
        mContext.startService(mLeServiceIntent);
        // The service is started and bound on every call. If no binder is held yet, the work is
        // deferred to the connection listener, which runs once AncsServiceConnection has stored
        // the binder.
        mContext.bindService(mLeServiceIntent, mAncsServiceConnection, Context.BIND_AUTO_CREATE);
        if (mService == null) {
            mAncsServiceConnection.setOnServiceConnectedListener(new CommonServiceConnection.OnServiceConnectedListener() {
                @Override
                public void onServiceConnected() {
                    mService.setDevice(mRemoteDevice);
                    mService.connectToGattServer();
                }

                @Override
                public void onServiceDisconnected() {
                    // A lost service connection leads straight back here, which binds again.
                    startANCS();
                }
            });
        } else {
            try {
                mService.setDevice(mRemoteDevice);
                mService.connectToGattServer();
            } catch (Exception e) {
                Log.e(TAG, "startANCS: " + Log.getStackTraceString(e));
                // Dropping the binder makes the recursive call take the binding path instead of
                // retrying the failing binder.
                mService = null;
                startANCS();
            }
        }
    }

    /**
     * 停止ANCS
     */
    public void stopANCS() {
        // The binder's stop runs whenever a binder is held. Unbinding, unregistering and stopping
        // run only for iPhone, each in its own try so one failure does not skip the rest.
        try {
            if (mService != null)
                mService.stopLeService();
        } catch (Exception e) {
            Log.e(TAG, "stopANCS: ", e);
        }
        if (isIPhone) {
            try {
                if (mAncsServiceConnection != null)
                    mContext.unbindService(mAncsServiceConnection);
            } catch (Exception e) {
                Log.e(TAG, "stopANCS: ", e);
            }
            try {
                mContext.unregisterReceiver(mGattUpdateReceiver);
            } catch (Exception e) {
                Log.e(TAG, "stopANCS: ", e);
            }
            try {
                if (mLeServiceIntent != null)
                    mContext.stopService(mLeServiceIntent);
            } catch (Exception e) {
                Log.e(TAG, "stopANCS: ", e);
            }
        }
    }

    private Advertiser<T>.AncsServiceConnection mAncsServiceConnection = new AncsServiceConnection();

    /**
     * Registers the state receiver and stores the binder before calling the listener set in
     * startANCS, because that listener uses mService right away.
     */
    private class AncsServiceConnection extends CommonServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "on Ancs Service Connection Connected");
            mContext.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
            mService = (LeService.LocalBinder) iBinder;
            mService.setOnReceiveNotificationListener(mOnReceiveNotificationListener);
            if (mOnServiceConnectedListener != null)
                mOnServiceConnectedListener.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, "on Ancs Service Connection Disconnected");
            // mService is cleared before the listener runs startANCS, so that call binds again
            // instead of using the dead binder.
            mService = null;
            if (mOnServiceConnectedListener != null)
                mOnServiceConnectedListener.onServiceDisconnected();
            mContext.unregisterReceiver(mGattUpdateReceiver);
        }
    }

    private LeService.OnReceiveNotificationListener mOnReceiveNotificationListener = new LeService.OnReceiveNotificationListener() {
        @Override
        public void OnReceiveNotification(Notification notification) {
            Log.v(TAG, notification.toString());
            if (mAncsCommonTransmitListener != null) {
                NotificationBean notificationBean = new NotificationBean(null, Integer.MIN_VALUE, 10,
                        notification.getTitle(), notification.getMessage(), "iconAddress", System.currentTimeMillis(),
                        "ancs_" + notification.getPackageName(), notification.getPackageName(), notification.getAppName(), false, true);
                mAncsCommonTransmitListener.onReadData(notificationBean, "");
            }
        }
    };
    private CommonTransmitListener<NotificationBean> mAncsCommonTransmitListener;

    public void setANCSCommonTransmitListener(CommonTransmitListener<NotificationBean> commonTransmitListener) {
        this.mAncsCommonTransmitListener = commonTransmitListener;
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("state".equals(action)) {
                // String.valueOf turns a missing extra into "null", which matches no case, so the
                // switch never sees null. All three cases only print.
                switch (String.valueOf(intent.getStringExtra("state"))) {
                    case "ANCS CONNECT_SUCCESS":
                        System.out.println("ANCS CONNECT_SUCCESS");
                        break;
                    case "ANCS DEVICE_FIND":
                        System.out.println("ANCS DEVICE_FIND");
                        break;
                    case "ANCS DISCONNECTED":
                        System.out.println("ANCS DISCONNECTED");
                        break;
                }
            }
        }
    };

    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("state");
        return intentFilter;
    }

    /**
     * The "ro.product.watch" property picks the product code used in the Bluetooth name: "g6+"
     * gives 5S, anything else gives 5F.
     */
    public String getProductName() {
        if (DeviceUtils.getWatchType(mContext, "ro.product.watch").equals("g6+")) {
            return "5S";
        }
        return "5F";
    }

    public boolean isIPhone() {
        return isIPhone;
    }
}
