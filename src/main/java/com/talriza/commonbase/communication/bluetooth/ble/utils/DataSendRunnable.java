/*
 * Serializes outgoing messages into BLE packets, sends them one packet at a time from a queue, and
 * rebuilds received packets into messages. The put methods encode a message as a counter byte, a
 * short type, and then either raw bytes or a JSON length, JSON and file bytes. Unless files are
 * attached, they gzip it at 500 bytes or more, split it into marked packets, and queue it in
 * msgQueue with its type at the same index in msgTypes. run writes each message's first packet and
 * blocks in pause; next sends the rest, and resume releases run. analyze gathers packets by marker
 * byte and hands complete messages to disposeMessage.
 */
package com.talriza.commonbase.communication.bluetooth.ble.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.talriza.commonbase.communication.ITransmitter;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.bluetooth.ble.central.core.BluetoothLEController;
import com.talriza.commonbase.communication.bluetooth.ble.listener.OnMessageAddedListener;
import com.talriza.commonbase.communication.bluetooth.ble.listener.OnMessageReceivedListener;
import com.talriza.commonbase.communication.bluetooth.ble.periphery.Advertiser;
import com.talriza.commonbase.communication.bluetooth.utils.BtUtils;
import com.talriza.commonbase.communication.bluetooth.utils.ByteUtils;
import com.talriza.commonbase.communication.bluetooth.utils.ByteZipUtils;
import com.talriza.commonbase.communication.bluetooth.utils.FileUtils;
import com.talriza.commonbase.communication.listener.OnPhoneBleBrokenDownListener;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.message.transmite.bytemessage.ByteMessage;
import com.talriza.commonbase.communication.utils.GsonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * 头部+json+(文件/语音)
 * <p>
 * 计数器（byte）+
 * 数据类型（short）+
 * json总长度（int）+
 * json(String) +
 * (语音/图片/文件 byte)
 */


public class DataSendRunnable implements Runnable {
    private static final String UTF_8 = "UTF-8";
    /**
     * Shared receive-side limit: 10485760 is 10 × 1024 × 1024 bytes, used both for the reassembly
     * buffer in analyze and for the gunzipped size in unGZip.
     */
    private static final int MAX_BUFFER_LENGTH = 10485760;
    private final String TAG = DataSendRunnable.class.getSimpleName();

    /**
     * Notified after every put call that gets past the null check, whether or not a message was
     * actually queued.
     */
    private OnMessageAddedListener mOnMessageAddedListener;
    /**
     * 消息队列
     */
    private List<List<byte[]>> msgQueue;
    /**
     * Type of each queued message, kept at the same index as its packet list in msgQueue; every
     * add, insert and remove on one list is paired with one on the other, so an index found in
     * msgQueue reads the matching type here.
     */
    private List<Short> msgTypes;
    /**
     * Packets of the message run is currently sending; next reads from it by index, and clearing
     * it in slim or stopWrite makes the following call to next resume run.
     */
    private List<byte[]> mSubpackage;
    /**
     * Type of the message being sent, set by run under the instance lock; putDataTop compares
     * against it to decide whether to wake run.
     */
    private Short currentType;
    private BluetoothLEController mLEController;
    private BluetoothGattServer mGattServer;
    private BluetoothDevice mRemoteDevice;
    private BluetoothGattCharacteristic mCharacteristic;
    /**
     * 0 sends through the BLE controller, 1 notifies the remote device through the GATT server;
     * stays 0 until asAdvertiser is called.
     */
    private int mRole;

    /**
     * Runs one TimeoutRunnable 2 seconds after each write.
     */
    private ScheduledExecutorService timeoutThread = Executors.newScheduledThreadPool(128);
    /**
     * Timestamp of the latest write or resume; a TimeoutRunnable acts only when this still equals
     * the value it was created with.
     */
    private long sendTime;

    /**
     * Position in mSubpackage of the packet last written; reset to 0 by run and by resume.
     */
    private int index; // 当前包 索引
    /**
     * Set false by run before the first write and true by resume; pause blocks until it is true,
     * and volatile lets the timeout thread's change be seen.
     */
    private volatile boolean sendFinished;
    private int brokenTime;

    /**
     * Receives each decoded message from disposeMessage.
     */
    private OnMessageReceivedListener mOnMessageReceivedListener;

    /**
     * Directory where the file bytes that trail a received JSON message are written.
     */
    private final File mPath = new File(android.os.Environment.getExternalStorageDirectory(), "/Android/data/bleFile");
    /**
     * Receive-side reassembly buffer; each start marker in analyze replaces it, while markers 0
     * and 1 append to it.
     */
    private byte[] buffer = new byte[0];
    /**
     * Set by start markers -2 and -4 and cleared by the other start markers and after marker 1;
     * tells disposeMessage to gunzip first.
     */
    private boolean isGzip;
    /**
     * Set by start markers -3 and -4; tells disposeMessage the payload is raw bytes after the
     * 3-byte header, with no JSON.
     */
    private boolean isBytesMsg;
    private Context mContext;
    private OnPhoneBleBrokenDownListener mOnPhoneBleBrokenDownListener;

    /**
     * Copy-on-write lists let run iterate a snapshot while put methods, slim and stopWrite add or
     * remove entries from other threads.
     */
    public DataSendRunnable(Context context) {
        msgQueue = new CopyOnWriteArrayList<>();
        msgTypes = new CopyOnWriteArrayList<>();
        mContext = context;
    }

    /**
     * 格式化数据
     *
     * @param msg
     * @param fileAddrs
     * @return
     */
    private List<byte[]> readyData(Object msg, Compatable.TypeAndCounter typeAndCounter, @NonNull String... fileAddrs) throws Exception {
        // 已经实例化了 识别型的消息不会为空
        if (msgQueue == null) msgQueue = new CopyOnWriteArrayList<>();
        if (msgTypes == null) msgTypes = new CopyOnWriteArrayList<>();
        // Two bytes for the message type, placed right after the counter byte in both encodings.
        byte[] type = ByteUtils.shortToByte(typeAndCounter.getType());
        // A ByteMessage skips JSON: its bytes follow counter and type directly and handleByteMsg
        // picks the marker; a null payload gives an empty list, which the put methods log and do
        // not queue.
        if (msg instanceof ByteMessage) {
            ByteMessage byteMessage = (ByteMessage) msg;
            if (byteMessage.getDatas() == null) return new ArrayList<>();
            if (byteMessage.getDatas().length >= 0) {
                return handleByteMsg(BtUtils.combineBytes(

                        new byte[]{typeAndCounter.getCounter()},
                        type,
                        byteMessage.getDatas()
                ));
            }
        }


        // 构建数据: 计数器 + 数据类型 + json长度 + json数据 + 文件数据
        List<byte[]> subpackage = new ArrayList<>();
        // JSON layout: byte 0 counter, bytes 1–2 type, bytes 3–6 JSON length, then the JSON; a
        // 10-byte JSON gives a 1+2+4+10 = 17-byte array before any file data.
        String json = GsonUtil.toJson(msg);
        byte[] jsonBit = json.getBytes(UTF_8);
        int jsonLen = jsonBit.length;
        byte[] jsonLenBit = ByteUtils.intToByte(jsonLen);

        byte[] array = BtUtils.combineBytes(
                new byte[]{typeAndCounter.getCounter()},
                type,// 前两个byte为数据类型:short
                jsonLenBit, // 后4个byte为json的长度:int
                jsonBit
        );
        // The counter advances only here, after being written into this message, so ByteMessage
        // sends leave it unchanged.
        typeAndCounter.increase();
        Log.d(TAG, "putData --> \n" +
                "Object: " + msg.toString() + "\n" +
                "数据类型: " + typeAndCounter.getType() + "\n" +
                "json: " + json + "\n" +
                "jsonLength: " + jsonLen
        );

        // 存在文件则添加
        boolean existsFiles = false;
        // existsFiles ends holding the result for the last address checked; a null or empty
        // address stops the check and keeps the previous result.
        for (String address : fileAddrs) {
            if (address == null || address.equals("")) break; // 可以有多个文件地址,但必须是连续的,否则只解析连续部分，后部不解析
            File file = new File(address);
            existsFiles = file.exists();
            if (!existsFiles) break;
        }
        // 场景一: 有文件--> 文件+json
        if (fileAddrs.length > 0 && existsFiles) {
            // File bytes are appended in order with no length field, so the receiver treats
            // everything after the JSON as a single file; a file that fails to read is logged and
            // left out.
            for (String path : fileAddrs) {
                try {
                    byte[] fileData = FileUtils.toByteArray3(path);
                    array = BtUtils.combine2Bytes(array, fileData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (array == null) return subpackage;
            // Messages with files are never gzipped and always start with marker -1, whatever
            // their size.
            subpackage = subpackage(array, (byte) -1);
            Log.i(TAG, "run: has file data, subpackage finished");
        } else {
            if (array == null) return subpackage;// 场景二: 无文件
            // Arrays of 500 bytes or more are gzipped and marked -2; a 499-byte array is sent
            // unchanged with -1.
            if (array.length >= 500) {
                subpackage = subpackage(ByteZipUtils.gZip(array), (byte) -2);
                Log.i(TAG, "run: no file, gzip and subpackage finished");
            } else {
                subpackage = subpackage(array, (byte) -1);
                Log.i(TAG, "run: no file, no gzip and subpackage finished");
            }

        }
        return subpackage;
    }

    private List<byte[]> handleByteMsg(byte[] bys) throws Exception {
        List<byte[]> sub = new ArrayList<>();
        if (bys == null || bys.length == 0) return sub;

        Log.d(TAG, "handleByteMsg: " + Arrays.toString(bys));
        // Same 500-byte threshold as JSON messages, with -4 for gzipped and -3 for plain raw-byte
        // messages.
        if (bys.length >= 500) {
            sub = subpackage(ByteZipUtils.gZip(bys), (byte) -4);
            Log.d(TAG, "handleByteMsg: gzip and subpackage");
        } else {
            Log.d(TAG, "handleByteMsg: no gzip and subpackage");
            sub = subpackage(bys, (byte) -3);
        }
        return sub;
    }

    /**
     * 添加数据
     *
     * @param msg 请按照严格的约定来添加model类
     * @see Compatable 兼容配置
     */
    public void putData(Object msg, @NonNull String... fileAddrs) {
        if (msg == null) return;
        try {
            // Compatable maps the message class to its type and counter; for an unmapped class the
            // method returns early, but the finally block still notifies the added listener.
            Compatable.TypeAndCounter dataType = Compatable.getDataType(msg.getClass());
            Log.d(TAG, "putData -- TypeAndCounter --> " + dataType);
            if (dataType == null) return;
            // Encoding failures land in the catch below, so nothing is queued for that message.
            List<byte[]> subpackage = readyData(msg, dataType, fileAddrs);
            if (subpackage != null && subpackage.size() > 0) {
                // Appended at the end of both lists together so their indexes stay aligned.
                msgQueue.add(subpackage);
                msgTypes.add(dataType.getType());
            } else {
                Log.w(TAG, "putData: subpackage is null or empty");
            }

        } catch (Exception e) {
            Log.e(TAG, "putData: " + Log.getStackTraceString(e));
        } finally {
            if (mOnMessageAddedListener != null) mOnMessageAddedListener.onMessageAdded();
        }
    }

    /**
     * 添加数据，并先移除队列中同类型未发送的数据
     *
     * @param msg
     * @param fileAddrs
     */
    public void putDataSlim(Object msg, @NonNull String... fileAddrs) {
        if (msg == null) return;
        try {
            // 精简同类型消息队列
            Compatable.TypeAndCounter dataType = Compatable.getDataType(msg.getClass());
            Log.d(TAG, "putDataSlim -- TypeAndCounter --> " + dataType);
            if (dataType == null) return;
            // Dropping older queued messages of the same type is best effort: a failure there is
            // logged and the new message is still queued.
            try {
                slimming(dataType);
            } catch (Exception e) {
                Log.e(TAG, "putDataSlim: ", e);
            }
            List<byte[]> subpackage = readyData(msg, dataType, fileAddrs);
            if (subpackage != null && subpackage.size() > 0) {
                msgQueue.add(subpackage);
                msgTypes.add(dataType.getType());
            } else {
                Log.w(TAG, "putDataSlim: subpackage is null or empty");
            }

        } catch (Exception e) {
            Log.e(TAG, "putDataSlim: " + Log.getStackTraceString(e));
        } finally {
            if (mOnMessageAddedListener != null) mOnMessageAddedListener.onMessageAdded();
        }
    }

    /**
     * 将数据放在最前方发送
     *
     * @param msg
     * @param fileAddrs
     */
    public void putDataTop(Object msg, @NonNull String... fileAddrs) {
        if (msg == null) return;
        try {
            Compatable.TypeAndCounter dataType = Compatable.getDataType(msg.getClass());
            Log.d(TAG, "putDataTop -- TypeAndCounter --> " + dataType);
            if (dataType == null) return;

            try {
                slimming(dataType);
            } catch (Exception e) {
                Log.e(TAG, "putDataTop: ", e);
            }

            List<byte[]> subpackage = readyData(msg, dataType, fileAddrs);
            if (subpackage != null && subpackage.size() > 0) {
                // Inserting at index 0 of both lists under the lock keeps them aligned while run
                // reads msgTypes at an index found in msgQueue.
                synchronized (DataSendRunnable.this) {
                    msgQueue.add(0, subpackage);
                    msgTypes.add(0, dataType.getType());
                }
                // When a different non-zero type is mid-send, resume releases run from pause, and
                // run then clears that message's packets so the rest of it is not sent. A run loop
                // already in progress iterates its own snapshot, so the new front entry is reached
                // by a later pass over msgQueue.
                if (currentType != null && currentType != 0) {
                    if (currentType != dataType.getType()) {
                        resume();
                    }
                }

            } else {
                Log.w(TAG, "putDataTop: subpackage is null or empty");
            }
        } catch (Exception e) {
            Log.e(TAG, "putDataTop: " + Log.getStackTraceString(e));
        } finally {
            if (mOnMessageAddedListener != null) mOnMessageAddedListener.onMessageAdded();
        }
    }

    /**
     * Drops all work of the given type: the in-flight packets when that type is sending and every
     * queued entry of that type; type 0 is never slimmed.
     */
    public void slim(short type) throws Exception {
        Log.d(TAG, "slim: type = " + type);
        if (type == 0) {
            Log.d(TAG, "slim: type = 0, return");
            return;
        }
        if (currentType != null && currentType == type && mSubpackage != null) {
            // Emptying the in-flight list makes the next call to next find no packets and resume
            // run.
            mSubpackage.clear();
            Log.d(TAG, "slim: " + type + ", mSubpackage = " + mSubpackage);
        }

        if (msgQueue == null || msgQueue.size() == 0) {
            Log.d(TAG, "slim: msgQueue no data, return" + msgQueue);
            return;
        }
        // Iterates a snapshot, so removing entries inside the loop is allowed; entries already
        // removed elsewhere give index -1 and are skipped.
        for (List<byte[]> aMsgQueue : msgQueue) {
            if (aMsgQueue == null || aMsgQueue.size() == 0) {
                Log.d(TAG, "slim: list no data  " + aMsgQueue);
                continue;
            }
            int index = msgQueue.indexOf(aMsgQueue);
            if (index == -1) continue;
            Short type_ = msgTypes.get(index);
            Log.d(TAG, "slim: type_ = " + type_ + ", msgQueue size = " + msgQueue.size());
            if (type == type_) {
                msgQueue.remove(aMsgQueue);
                msgTypes.remove(type_);
                Log.d(TAG, "slim: msgQueue remove, msgQueue size = " + msgQueue.size());
            }
        }
    }

    /**
     * 精简队列同类模型未发送数据
     *
     * @param dataType
     * @throws Exception
     */
    private void slimming(Compatable.TypeAndCounter dataType) throws Exception {
        // Called before a new message of the same type is queued; type 0 is exempt.
        if (dataType.getType() == 0) return;
        for (List<byte[]> aMsgQueue : msgQueue) {
            if (aMsgQueue == null || aMsgQueue.size() == 0) {
                Log.d(TAG, "slimming: list no data  " + aMsgQueue);
                // Unlike slim, an empty entry ends the scan instead of being skipped.
                break;
            }
            int index = msgQueue.indexOf(aMsgQueue);
            if (index == -1) continue;
            Short type_ = msgTypes.get(index);
            Log.v(TAG, "slimming: type = " + type_);
            if (type_ == dataType.getType()) {
                msgQueue.remove(aMsgQueue);
                msgTypes.remove(type_);
                Log.d(TAG, "slimming: msgQueue remove");
            }
        }
    }


    /**
     * Role 0: packets go out through the controller's write, and only while BleServer reports a
     * connection.
     */
    public void asBleServer(BluetoothLEController controller) {
        mRole = 0;
        mLEController = controller;
    }

    /**
     * Role 1: packets are set on the characteristic and pushed to the remote device with
     * notifyCharacteristicChanged.
     */
    public void asAdvertiser(BluetoothGattServer server, BluetoothDevice remoteDevice, BluetoothGattCharacteristic characteristic) {
        mRole = 1;
        mGattServer = server;
        mRemoteDevice = remoteDevice;
        mCharacteristic = characteristic;
    }

    /**
     * Sends queued messages one after another on the calling thread. For each entry it writes only
     * the first packet, removes the entry from both lists and blocks in pause until resume is
     * called, so next must be called from outside to send the remaining packets. An empty entry
     * ends the whole loop.
     */
    @Override
    public void run() {
        if (msgQueue == null) {
            Log.d(TAG, "run: msgQueue == null");
            return;
        }
        for (List<byte[]> subpackage : msgQueue) {
            mSubpackage = subpackage;
            if (mSubpackage == null || mSubpackage.size() == 0) {
                Log.i(TAG, "run: mSubpackage == null or size is 0, return;");
                return;
            }
            Log.i(TAG, "run: before -->\n" +
                    "msgQueue size: " + msgQueue.size()
            );
            index = 0;
            Log.i(TAG, "run: bfore write bytes");

            synchronized (DataSendRunnable.this) {
                // The entry may have been removed by slim or stopWrite since the snapshot was
                // taken; -1 skips it.
                int position = msgQueue.indexOf(subpackage);
                if (position == -1) continue;
                currentType = msgTypes.get(position);
            }

            Log.d(TAG, "run: currentType = " + currentType);
            sendFinished = false;
            boolean success = write(mSubpackage.get(index));
            // The entry leaves the queue once its first packet is out, so getRemainDataSize and
            // getQueueType no longer count it while it is still sending.
            msgQueue.remove(subpackage);
            msgTypes.remove(currentType);
            if (success) {
                Log.w(TAG, "write OK");
            } else {
                Log.w(TAG, "write failed");
                // A failed first write drops everything queued, and resume sets sendFinished, so
                // the following pause returns at once.
                stopWrite();
                resume();
            }
            // 等待当前消息的分包全部发送完毕
            pause();
            // mSubpackage is the same list object as the removed entry, so this frees its packets.
            mSubpackage.clear();
            index = 0;
        }
    }

    /**
     * Sends the packet after index and returns the write result, or returns true from resume after
     * the last packet or when nothing is in flight. With 3 packets, run writes index 0, two calls
     * write 1 and 2, and a third call resumes run.
     */
    public boolean next() {
        if (mSubpackage == null || mSubpackage.size() == 0) {
            Log.d(TAG, "next: mSubpackage is null or mSubpackage size is 0");
            return resume();
        }
        index += 1;
        if (index < mSubpackage.size()) {
            boolean success = write(mSubpackage.get(index));
            if (success) {
                Log.w(TAG, "write OK");
            } else {
                Log.w(TAG, "write failed");
                // A failed later write clears the queue but does not resume; run is released by
                // the next call to next, which finds no packets, or by the 2-second timeout.
                stopWrite();
            }
            return success;
        } else {
            return resume();
        }
    }

    /**
     * Waits on the instance monitor, and the loop rechecks the flag after spurious wakeups; an
     * interrupt ends the wait even if sendFinished is still false.
     */
    private void pause() {
        synchronized (DataSendRunnable.this) {
            try {
                Log.w(TAG, "pause");
                while (!sendFinished) {
                    DataSendRunnable.this.wait();
                }
            } catch (InterruptedException e) {
                Log.w(TAG, "pause: " + Log.getStackTraceString(e));
            }

        }
    }

    /**
     * Updating sendTime here turns any pending TimeoutRunnable into a no-op; notify wakes the one
     * thread waiting in pause.
     */
    private boolean resume() {
        synchronized (DataSendRunnable.this) {
            try {
                sendTime = System.nanoTime();
                index = 0;
                sendFinished = true;
                notify();
                Log.w(TAG, "resume");
                return true;
            } catch (Exception e) {
                Log.w(TAG, "resume false -- exception: " + Log.getStackTraceString(e));
                return false;
            }

        }
    }


    /**
     * 拆包
     *
     * @param data    数据源
     * @param useFile 首包的类型标识
     * @return 可以直接发送的数据包集合
     * @throws Exception
     */
    private List<byte[]> subpackage(byte[] data, byte useFile) throws Exception {
        List<byte[]> subpackage = new ArrayList<>();
        if (data == null || data.length == 0) return subpackage;
        int dataLen = data.length;
        byte[] b;
        // Splits data into 19-byte slices, each appended to ITransmitter.PACKET_DEFAULT; 45 bytes
        // give 2 full slices and a 7-byte tail, so three packets.
        int yushu = dataLen % 19;
        int zhengshu = dataLen / 19;
        for (int i = 0; i < zhengshu; i++) {
            b = Arrays.copyOfRange(data, i * 19, (i + 1) * 19);
            subpackage.add(BtUtils.combine2Bytes(ITransmitter.PACKET_DEFAULT, b));
        }
        if (yushu > 0) {
            b = Arrays.copyOfRange(data, dataLen - yushu, dataLen);
            subpackage.add(BtUtils.combine2Bytes(ITransmitter.PACKET_DEFAULT, b));
        }
        // The first byte of the first packet carries the start marker passed in (-1, -2, -3 or
        // -4).
        subpackage.get(0)[0] = useFile;
        // A single-slice message gets PACKET_END appended, so the start and end markers sit on
        // different packets; the last packet's first byte becomes 1, which analyze reads as end of
        // message.
        if (subpackage.size() == 1) subpackage.add(ITransmitter.PACKET_END);
        subpackage.get(subpackage.size() - 1)[0] = 1;
        return subpackage;
    }

    /**
     * 发送数据
     *
     * @param data 类型+长度+json+文件
     */
    private boolean write(byte[] data) {
        // Before each write it schedules a timeout check tagged with the new sendTime; returns
        // false when the role's connection objects are missing, the link is down or the write
        // throws.
        try {
            Log.v(TAG, "write: " + data.length);
            if (mRole == 0) {
                if (mLEController != null && BleServer.getInstance().isConnected()) {
                    sendTime = System.nanoTime();
                    timeoutThread.schedule(new TimeoutRunnable(sendTime),
                            2L,
                            TimeUnit.SECONDS);
                    return mLEController.write(data, false);
                } else
                    Log.i(TAG, "write: " + mLEController);
            } else {
                if (mRemoteDevice != null &&
                        mCharacteristic != null &&
                        mGattServer != null &&
                        Advertiser.getInstance().isConnected()) {
                    // Passing true as the confirm flag asks for an indication rather than a plain
                    // notification.
                    mCharacteristic.setValue(data);
                    sendTime = System.nanoTime();
                    timeoutThread.schedule(new TimeoutRunnable(sendTime),
                            2L,
                            TimeUnit.SECONDS);
                    return mGattServer.notifyCharacteristicChanged(mRemoteDevice, mCharacteristic, true);
                } else
                    Log.i(TAG, "write: " + mRemoteDevice + "\n" +
                            mCharacteristic + "\n" +
                            mGattServer);
            }
        } catch (Exception e) {
            Log.e(TAG, "write: " + Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Empties the queue, its parallel type list and the in-flight packets, but does not wake run.
     */
    private void stopWrite() {
        if (msgQueue != null) msgQueue.clear();
        if (mSubpackage != null) mSubpackage.clear();
        if (msgTypes != null) msgTypes.clear();
    }

    public int getRemainDataSize() {
        return msgQueue.size();
    }

    /**
     * Drops the transport references and pending data and shuts the timeout executor down,
     * cancelling pending timeout checks.
     */
    public void clear() {
        mLEController = null;
        mGattServer = null;
        mRemoteDevice = null;
        mCharacteristic = null;
        stopWrite();
        if (timeoutThread != null) {
            timeoutThread.shutdownNow();
            timeoutThread = null;
        }
    }

    /**
     * 用于接收反馈蓝牙通讯出现错误
     *
     * @param listener
     */
    public void setOnPhoneBleBrokenDownListener(OnPhoneBleBrokenDownListener listener) {
        mOnPhoneBleBrokenDownListener = listener;
    }

    /**
     * Returns null when nothing is in flight, even if currentType still holds the last value.
     */
    public Short getSendingMessageType() {
        if (mSubpackage == null || mSubpackage.size() == 0) return null;
        return currentType;
    }

    /**
     * Returns a copy, so callers cannot alter the queued types.
     */
    public List<Short> getQueueType() {
        return new ArrayList<>(msgTypes);
    }

    /**
     * @return 队列数据大小,单位为Byte(字节)
     */
    public long getQueueSize() {
        // Counts every queued packet in full, marker bytes included; packets of 20, 20 and 8 bytes
        // count as 48.
        if (msgQueue == null || msgQueue.size() == 0) return 0;
        long size = 0;
        for (List<byte[]> list : msgQueue) {
            if (list == null) continue;
            for (byte[] bytes : list) {
                if (bytes == null) continue;
                size += bytes.length;
            }
        }
        return size;
    }

    public void setOnMessageAddedListener(OnMessageAddedListener listener) {
        mOnMessageAddedListener = listener;
    }

    /**
     * Each received packet starts with a marker byte followed by payload. Markers -1 to -4 start a
     * new message and set the gzip and raw-bytes flags, 0 appends, 1 appends and decodes the whole
     * buffer, and -5 is a complete plain-JSON message in one packet; any other marker is ignored.
     */
    public void analyze(byte[] data) {
        Log.d("Suhen", "analyze: " + Arrays.toString(data));
        if (data == null || data.length == 0) return;
        Log.i(TAG, "receive: " + data.length);
        // Past 10 MiB the partial message is discarded together with this packet.
        if (buffer.length > MAX_BUFFER_LENGTH) {
            buffer = new byte[0];
            return;
        }
        if (data[0] == -1) {
            buffer = new byte[0];
            isGzip = false;
            isBytesMsg = false;
            buffer = BtUtils.combine2Bytes(buffer, Arrays.copyOfRange(data, 1, data.length));
        } else if (data[0] == -2) {
            buffer = new byte[0];
            isGzip = false;
            isBytesMsg = false;
            buffer = BtUtils.combine2Bytes(buffer, Arrays.copyOfRange(data, 1, data.length));
            isGzip = true;
        } else if (data[0] == -3) {
            buffer = new byte[0];
            isGzip = false;
            isBytesMsg = false;
            buffer = BtUtils.combine2Bytes(buffer, Arrays.copyOfRange(data, 1, data.length));
            isBytesMsg = true;
        } else if (data[0] == -4) {
            buffer = new byte[0];
            isGzip = false;
            isBytesMsg = false;
            buffer = BtUtils.combine2Bytes(buffer, Arrays.copyOfRange(data, 1, data.length));
            isBytesMsg = true;
            isGzip = true;
        } else if (data[0] == -5) {
            // Flags are cleared before decoding, so a -5 packet is always decoded as uncompressed
            // JSON.
            buffer = new byte[0];
            isGzip = false;
            isBytesMsg = false;
            buffer = BtUtils.combine2Bytes(buffer, Arrays.copyOfRange(data, 1, data.length));
            try {
                // The buffer is left as is afterwards; the next start marker replaces it.
                disposeMessage(buffer, isGzip, isBytesMsg, true);
            } catch (Exception e) {
                Log.e(TAG, "analyze: ", e);
            }
        } else if (data[0] == 1) {
            // The end packet's payload is added before decoding; decode errors are only logged,
            // and the buffer and flags are reset either way.
            buffer = BtUtils.combine2Bytes(buffer, Arrays.copyOfRange(data, 1, data.length));
            try {
                disposeMessage(buffer, isGzip, isBytesMsg, false);
            } catch (Exception e) {
                Log.e(TAG, "analyze: ", e);
            }
            buffer = new byte[0];
            isGzip = false;
            isBytesMsg = false;
        } else if (data[0] == 0) {
            buffer = BtUtils.combine2Bytes(buffer, Arrays.copyOfRange(data, 1, data.length));
        }
    }

    /**
     * 计数器+类型+json长度+json+文件
     */
    private void disposeMessage(@NonNull byte[] lastData,
                                final boolean isGzip,
                                final boolean isBytesMsg,
                                final boolean onePackageMsg) throws Exception {
        Log.d(TAG, "gzip, bytesMsg, onePackageMsg: " + isGzip + ", " + isBytesMsg + ", " + onePackageMsg);
        // Gunzipping is capped at MAX_BUFFER_LENGTH, so a compressed message may not expand beyond
        // 10 MiB.
        byte[] message = isGzip ? unGZip(lastData, MAX_BUFFER_LENGTH) : lastData;
        byte counter = message[0];
        // Bytes 1 and 2 hold the type, matching the sender's counter-then-type header.
        short type = ByteUtils.byteToShort(Arrays.copyOfRange(message, 1, 3));
        String json = "";
        String fileName = "";
        byte[] msgData = null;
        if (isBytesMsg) {
            // Raw-byte messages carry everything after the 3-byte header as payload and no JSON.
            msgData = Arrays.copyOfRange(message, 3, message.length);
            Log.v(TAG,
                    "disposeMessage --> " + message.length + "\n" +
                            "计数器: " + counter + "\n" +
                            "数据类型: " + type + "\n" +
                            "byteMessage: " + Arrays.toString(message) + "\n" +
                            "json: " + json
            );
        } else {

            // 解json + 解文件
            int jsonLength = ByteUtils.byteToInt(Arrays.copyOfRange(message, 3, 7));
            // Rejects lengths that would run past the message; a 20-byte message allows at most 13
            // JSON bytes after the 7-byte header.
            if (jsonLength < 0 || jsonLength > message.length - 7) {
                throw new IOException("invalid json length: " + jsonLength);
            }
            byte[] jsonArray = Arrays.copyOfRange(message, 7, 7 + jsonLength);
            try {
                json = new String(jsonArray, UTF_8);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.v(TAG,
                    "disposeMessage --> " + message.length + "\n" +
                            "计数器: " + counter + "\n" +
                            "数据类型: " + type + "\n" +
                            "jsonLength: " + jsonLength + "\n" +
                            "json: " + json
            );
            // Any bytes after the JSON form one file, written under mPath.
            if (message.length > 7 + jsonLength) {
                byte[] fileBit = Arrays.copyOfRange(message, 7 + jsonLength, message.length);
                // The name has one-second resolution; a numeric suffix is added when that name is
                // already taken.
                fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
                String baseName = fileName;
                for (int n = 1; new File(mPath, fileName).exists(); n++) {
                    fileName = baseName + "_" + n;
                }
                FileUtils.createFile(fileBit, mPath.getAbsolutePath(), fileName);
            }
        }
        // The path is passed even without a file, in which case it ends in a slash with an empty
        // name; msgData is null for JSON messages and json is empty for raw-byte ones.
        if (mOnMessageReceivedListener != null) {
            mOnMessageReceivedListener.onMessageReceived(
                    counter,
                    type,
                    json,
                    mPath.getAbsolutePath() + "/" + fileName,
                    msgData);
        }
    }

    public void setOnMessageReceivedListener(OnMessageReceivedListener l) {
        mOnMessageReceivedListener = l;
    }

    /**
     * Reads in 1024-byte chunks and throws once the total would pass maxLength; with a 10485760
     * limit, output already at 10485000 bytes plus a 1024-byte chunk fails. The stream is closed
     * in every case.
     */
    private static byte[] unGZip(byte[] data, int maxLength) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                if (out.size() + n > maxLength) {
                    throw new IOException("decompressed data exceeds " + maxLength + " bytes");
                }
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * 数据发送超时检测
     */
    private class TimeoutRunnable implements Runnable {
        /**
         * The sendTime value this check belongs to.
         */
        private long writeTime;
        private int brokenTime;

        TimeoutRunnable(long writeTime) {
            this.writeTime = writeTime;
        }

        @Override
        public void run() {
            Log.d(TAG, "TimeoutRunnable: \n" +
                    writeTime + "\n" +
                    sendTime);
            // Equal only when no write or resume has happened in the 2 seconds since; then the
            // whole queue is dropped and run is released.
            if (writeTime == sendTime) {
                Log.e(TAG, "TimeoutRunnable: no write bytes in 2 SECOND");
                stopWrite();
                resume();
            }
        }
    }
}
