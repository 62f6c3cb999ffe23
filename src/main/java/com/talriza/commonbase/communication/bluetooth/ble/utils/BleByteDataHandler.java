/*
 * Packs outgoing messages and files into 20-byte BLE packets and rebuilds incoming file transfers
 * on disk. write queues one task per message on the single-thread sendService. That task writes
 * the head, body, optional file table and file contents, then the foot, and sendBytes cuts each
 * piece into 20-byte packets queued in order on writeService. The role set by asBleServer (0) or
 * asAdvertiser (1) decides whether packets go through the BluetoothLEController or the GATT
 * server. Receiving runs as a three-part state machine over buffer: the message header, then a
 * 50-byte entry per file, then raw file bytes appended to a temp file that is split into named
 * files under mPath once complete.
 */
package com.talriza.commonbase.communication.bluetooth.ble.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import com.talriza.commonbase.communication.bluetooth.ble.central.core.BluetoothLEController;
import com.talriza.commonbase.communication.bluetooth.ble.listener.OnAnalyzeCompleteListener;
import com.talriza.commonbase.communication.bluetooth.utils.BtUtils;
import com.talriza.commonbase.communication.bluetooth.utils.ByteUtils;
import com.talriza.commonbase.communication.utils.IOUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 此类用于组织拼接想要发送的数据
 * <p>
 * 判断当前为手机（手环端）还是手环（手机端），然系按照一定格式来处理不同的内容
 */
public class BleByteDataHandler {

    private final String TAG = BleByteDataHandler.class.getSimpleName();
    /**
     * 发送通道
     */
    private ExecutorService writeService = Executors.newSingleThreadExecutor();
    /**
     * Both executors are single-threaded. sendService runs whole write tasks one after another, so
     * packets of two messages do not interleave, and writeService sends packets in the order
     * sendBytes queues them.
     */
    private ExecutorService sendService = Executors.newSingleThreadExecutor();
    /**
     * 角色
     */
    private int mRole;

    /**
     * 分析数据后回调
     */
    private OnAnalyzeCompleteListener mOnAnalyzeCompleteListener;
    /**
     * 锁
     */
    private static final ReentrantLock fairlock = new ReentrantLock(true);

    private static final String UTF_8 = "UTF-8";

    private int mDataLength;
    /**
     * Receive directory on external storage; resolveInPath accepts only names that resolve inside
     * it.
     */
    private final File mPath = new File(Environment.getExternalStorageDirectory(), "/Android/data/bleFile");
    private RandomAccessFile mRandomAccessFile;
    private long totalFileLength;
    private String tempName;
    private boolean isFileMsg;
    private short fileNumber;

    /*
     * 以下是作为广播者需要用的参数
     */
    private BluetoothGattServer mGattServer;
    private BluetoothDevice mRemoteDevice;
    /**
     * Set once by asAdvertiser and reused for every outgoing packet, so each packet is answered
     * with the same request id and offset.
     */
    private int mRequestId;
    private int mOffset;
    private BluetoothGattCharacteristic mCharacteristic;

    /*
     * 以下是作为BleServer端需要用的参数
     */
    private BluetoothLEController mBluetoothLEController;

    public BleByteDataHandler() {
        IOUtil.mkdirs(mPath);
    }

    /**
     * 作为连接端。即充当客户端(作为BLE扫描者)
     */
    public void asBleServer(BluetoothLEController bluetoothLEController) {
        // sendBytes reads mRole on the send thread for each packet, so the role should be set
        // before write is called.
        this.mRole = 0;
        this.mBluetoothLEController = bluetoothLEController;
    }

    /**
     * 作为被连接端。即充当服务器(作为BLE广播者)
     */
    public void asAdvertiser(BluetoothGattServer gattServer,
                             BluetoothDevice remoteDevice,
                             int requestId,
                             int offset,
                             BluetoothGattCharacteristic characteristic) {
        this.mRole = 1;
        this.mGattServer = gattServer;
        this.mRemoteDevice = remoteDevice;
        this.mRequestId = requestId;
        this.mOffset = offset;
        this.mCharacteristic = characteristic;
    }

    /**
     * 调用此方法可以实现数据的包头、包体、包尾的发送..
     */
    public void write(final int msgType, final Object data, final String... filePaths) {
        // Nothing is queued, and no error is raised, if no paths are given or any one of them does
        // not exist or has a name longer than 46 UTF-8 bytes.
        if (null == filePaths || filePaths.length == 0) return;
        for (String path : filePaths) {
            File file = new File(path);
            if (!file.exists() || file.getName().getBytes(Charset.forName(UTF_8)).length > 46) return;
        }
        // The task writes head, body, file table with contents, then foot. An IOException while
        // sending files is printed, and the foot is still written.
        sendService.execute(new Runnable() {
            @Override
            public void run() {
                writeHead();
                writeBody(msgType, data);
                try {
                    writeFile(filePaths);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                writeFoot();
            }
        });
    }

    /**
     * 无传输文件时的子线程方式
     */
    public void write(final int msgType, final Object data) {
        sendService.execute(new Runnable() {
            @Override
            public void run() {
                writeHead();
                writeBody(msgType, data);
                writeFoot();
            }
        });
    }

    /**
     * 有传输文件时的写文件方法。
     *
     * @param filePaths 文件路径
     */
    private void writeFile(String... filePaths) throws IOException {
        writeFileHead(filePaths);
        for (String filePath : filePaths) {
            RandomAccessFile randomAccessFile = new RandomAccessFile(filePath, "r");
            // Reads at most 20 bytes, so sendBytes passes each read on as a single packet.
            byte[] buf = new byte[20];
            int read;
            while ((read = randomAccessFile.read(buf, 0, buf.length)) != -1) {
                sendBytes(Arrays.copyOfRange(buf, 0, read));
            }
            randomAccessFile.close();
        }
    }

    /**
     * Layout: 2 bytes taken from intToByte of the file count, then for each file a 46-byte name
     * followed by a 4-byte length. For example, 2 files give 2 + 2 * 50 = 102 bytes.
     */
    private void writeFileHead(String... filePaths) throws IOException {
        byte[] headBytes = new byte[0];
        byte[] byteLen = ByteUtils.intToByte(filePaths.length);
        // Only the first two bytes of intToByte's output form the count field, which the receiver
        // reads back with byteToShort.
        headBytes = BtUtils.combine2Bytes(headBytes, new byte[]{byteLen[0], byteLen[1]});
        for (String filePath : filePaths){
            File file = new File(filePath);
            byte[] bytes = file.getName().getBytes(UTF_8);
            // 文件名前补零，凑满46个字节
            byte[] nameBytes = new byte[46 - bytes.length];
            // Example: a 5-byte name becomes 41 zero bytes followed by the name, and the
            // receiver's trim() strips those leading zeros. Each entry is 46 name bytes plus 4
            // length bytes, 50 in all.
            byte[] target = BtUtils.combine2Bytes(nameBytes, bytes);
            headBytes = BtUtils.combine2Bytes(headBytes, target);
            headBytes = BtUtils.combine2Bytes(headBytes, ByteUtils.intToByte((int) new File(filePath).length()));
        }
        // The table goes through sendBytes like the file data, so it is cut into 20-byte packets
        // too.
        sendBytes(headBytes);
    }


    /**
     * Used when mRole is 0. Each packet goes to the controller's write on writeService, followed
     * by a 10 ms pause before the next queued packet.
     */
    private void write2Advertiser(final byte[] bytes) {
        writeService.execute(new Runnable() {

            @Override
            public void run() {
                mBluetoothLEController.write(bytes);
                SystemClock.sleep(10);
            }
        });
    }

    /**
     * Used for any role other than 0. Stores the packet in the characteristic, answers the stored
     * request with it, then notifies the remote device without asking for confirmation, pausing 10
     * ms after each packet.
     */
    private void write2BleServer(final byte[] bytes) {
        writeService.execute(new Runnable() {

            @Override
            public void run() {
                mCharacteristic.setValue(bytes);
                mGattServer.sendResponse(mRemoteDevice, mRequestId, BluetoothGatt.GATT_SUCCESS, mOffset, mCharacteristic.getValue());
                mGattServer.notifyCharacteristicChanged(mRemoteDevice, mCharacteristic, false);
                SystemClock.sleep(10);
            }
        });
    }

    /**
     * 将想要发送的具体信息封装在此处
     */
    private void writeBody(int msgType, Object data) {

    }

    private void writeFoot() {

    }

    /**
     * 发送则向手环或者手机发送了一句话，封装其中的header
     */
    private void writeHead() {

    }

    /**
     * 一段选一段传输的轮子
     *
     * @param bytes 要传输的数据
     */
    private void sendBytes(byte[] bytes) {
        // Splits into full 20-byte packets, then one shorter tail. Example: 45 bytes give div 2
        // and last 5, so packets cover bytes 0-19, 20-39 and 40-44; 40 bytes give two packets and
        // no tail; an empty array sends nothing.
        int len = bytes.length;
        int last = len % 20;
        int div = len / 20;
        for (int i = 0; i < div; i++) {
            byte[] data = Arrays.copyOfRange(bytes, i * 20, (i + 1) * 20);
            if (mRole == 0) {
                write2Advertiser(data);
            } else {
                write2BleServer(data);
            }
        }

        if (last > 0) {
            byte[] data = Arrays.copyOfRange(bytes, len - last, len);
            if (mRole == 0) {
                write2Advertiser(data);
            } else {
                write2BleServer(data);
            }
        }
    }

    /**
     * The flags mark which section of a file message comes next: part1 header, part2 file table,
     * part3 file bytes; resetReceive returns to part1.
     */
    private boolean isPart1 = true, isPart2 = false, isPart3 = false;
    /**
     * Holds bytes received but not yet consumed; each part trims off what it has parsed.
     */
    private byte[] buffer = new byte[0];

    /**
     * 接收数据的入口
     */
    public void read(byte[] dataByte) {

    }

    /**
     * 头部：8字节时间戳、1字节类型、2字节数量、4字节数据长度，随后为数据内容
     */
    private void analyze() throws Exception {
        // Offsets are 0-7 timestamp, 8 type byte, 9-10 count, 11-14 data length, and data from 15.
        // With a data length of 10 the text is bytes 15 to 24.
        long timestamp = ByteUtils.bytes2long(Arrays.copyOfRange(buffer, 0, 8));
        byte len = buffer[8];
        short num = ByteUtils.byteToShort(Arrays.copyOfRange(buffer, 9, 11));
        mDataLength = ByteUtils.byteToInt(Arrays.copyOfRange(buffer, 11, 15));
        String data = "";
        try {
            Log.i(TAG, buffer.length + "--->" + mDataLength);
            if (buffer.length > mDataLength) {
                data = new String(Arrays.copyOfRange(buffer, 15, mDataLength + 15), UTF_8);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (null != mOnAnalyzeCompleteListener) {
            mOnAnalyzeCompleteListener.onAnalyzeComplete(timestamp, mDataLength, len, num, data);
        }
    }

    private boolean init = true;
    /**
     * Maps file name to length. Insertion order keeps the files in table order, which sets the
     * split offsets.
     */
    private Map<String, Integer> map = new LinkedHashMap<>();

    /**
     * 分析字节中的长度字段
     */
    private void analyzeDataLength() throws Exception {
        // Example: with a data length of 10, file handling starts only once buffer holds 15 + 10 +
        // 2 = 27 bytes, the last two being the file count.
        if (init) {
            //头部加包长度
            if (buffer.length >= 15) {
                //截取出数据内容长度
                mDataLength = ByteUtils.byteToInt(Arrays.copyOfRange(buffer, 11, 15));
                //总长度减文件头长度减数据内容长度等于文件个数之和长度
                if (buffer.length - 15 - mDataLength >= 2) {
                    //开始处理文件
                    analyzeFile();
                }
            }
        }
    }

    /**
     * 分析字节中的文件
     */
    private void analyzeFile() throws Exception {
        isFileMsg = true;
        if (isPart1) {
            IOUtil.mkdirs(mPath);
            tempName = System.currentTimeMillis() + ".temp";
            File file = new File(mPath, tempName);
            // 'rws' mode writes content and metadata through to storage on each update, and
            // setLength(0) empties any existing file with this name.
            mRandomAccessFile = new RandomAccessFile(file, "rws");
            mRandomAccessFile.setLength(0);
            //分析其它，把开始的文件头移除
            analyze();
            //文件个数,头部+数据内容的长度=开始文件个数(1~n)的开始，长度两个长度
            fileNumber = ByteUtils.byteToShort(Arrays.copyOfRange(buffer, 15 + mDataLength, 15 + mDataLength + 2));
            //文件个数长度和文件名以及截取出数组结束，buffer又接着后面的
            buffer = Arrays.copyOfRange(buffer, 15 + mDataLength + 2, buffer.length);
            // The blocks below are not exclusive: if enough bytes are already buffered, part2 and
            // part3 run in this same call.
            isPart1 = false;
            isPart2 = true;
            init = false;
        }
        //已前面可知文件的个数，从后50*个数后开始截取
        if (isPart2 && buffer.length >= 50 * fileNumber) {
            for (int i = 0; i < fileNumber; i++) {
                //拿到单个文件名称和大小
                byte[] outBuff = Arrays.copyOfRange(buffer, 50 * i, 50 * (i + 1));
                byte[] copyOfNameBytes = Arrays.copyOfRange(outBuff, 0, 46);
                byte[] copyOfLenBytes = Arrays.copyOfRange(outBuff, 46, 50);
                try {
                    // trim() drops the leading zero padding added by writeFileHead, since those
                    // chars are at or below the space character.
                    String fileName = new String(copyOfNameBytes, UTF_8).trim();
                    // Throws IOException for a name that resolves outside mPath. The temp file is
                    // then closed and the receive state reset before the exception leaves analyzeFile.
                    resolveInPath(fileName);
                    //四个字节翻译成int
                    int fileLength = ByteUtils.byteToInt(copyOfLenBytes);
                    //把所有文件的长度加起来
                    totalFileLength += fileLength;
                    // A repeated name keeps one map entry with the later length, while
                    // totalFileLength still counts both.
                    map.put(fileName, fileLength);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    mRandomAccessFile.close();
                    buffer = new byte[0];
                    resetReceive();
                    throw e;
                }
            }
            //把多个记录文件名称和大小的中间部分裁掉，只留buffer大文件
            buffer = Arrays.copyOfRange(buffer, 50 * fileNumber, buffer.length);
            isPart2 = false;
            isPart3 = true;
        }
        if (isPart3) {
            IOUtil.mkdirs(mPath);
            //向临时文件写入数据
            mRandomAccessFile.write(buffer);
            //清空已经写入的数据
            System.out.println(mRandomAccessFile.length());
            buffer = new byte[0];
            //发现临时文件长度与数据内容中记录的长度相同时就开始处理临时文件了
            if (mRandomAccessFile.length() == totalFileLength) {
                mRandomAccessFile.close();
                // Example: lengths 100 then 40 give offsets 0 and 100 in the temp file.
                int offset = 0;
                Split split = new Split();
                //按照文件个数进行循环变量
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    // Each name is checked again with resolveInPath before a SplitRunnable is
                    // built from its offset, length and the temp file.
                    IOUtil.mkdirs(mPath);
                    //从临时文件中分割出单个文件
                    Split.SplitRunnable runnable = split.init(offset, entry.getValue(), resolveInPath(entry.getKey()), new File(mPath, tempName),
                            map.size(), mOnAnalyzeCompleteListener, map.keySet());
                    //线程池
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(map.size(),
                            map.size() * 3,
                            1,
                            TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(map.size() * 2));
                    // A new pool is made per file. shutdown right after execute still lets the
                    // submitted task run, then the pool's threads end.
                    pool.execute(runnable);
                    pool.shutdown();
                    //下一条数据的处理起始点
                    offset += entry.getValue();
                }
                // Once part3 is done, the next call starts a new message at part1.
                resetReceive();
            }
        }
    }

    /**
     * Clears the part flags, totals and file map; buffer, fileNumber and the temp file reference
     * are left for the caller.
     */
    private void resetReceive() {
        isPart1 = true;
        isPart2 = false;
        isPart3 = false;
        init = true;
        totalFileLength = 0;
        map = new LinkedHashMap<>();
    }

    /**
     * 将接收到的文件名解析为mPath目录下的文件
     */
    private File resolveInPath(String name) throws IOException {
        // Appending the separator to base rejects a sibling such as a directory named bleFile2 and
        // a name resolving to mPath itself; a name like ../x resolves outside and throws.
        File target = new File(mPath, name);
        String base = mPath.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * 设置分析完成时的监听器
     */
    public void setOnAnalyzeCompleteListener(OnAnalyzeCompleteListener l) {
        // analyze passes its header results to this listener, and it is also handed to each split
        // task; when it is null, analyze skips its callback.
        this.mOnAnalyzeCompleteListener = l;
    }

}
