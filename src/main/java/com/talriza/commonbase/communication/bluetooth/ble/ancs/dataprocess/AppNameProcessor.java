package com.talriza.commonbase.communication.bluetooth.ble.ancs.dataprocess;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 拼接 Get App Attributes 的回应：CommandID(1) + 以0结尾的应用标识(packageLength 字节)，
 * 随后 AttributeID(1) + 长度(2，低位在前) + UTF-8 的应用名
 */
public class AppNameProcessor {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private ByteArrayOutputStream mData = new ByteArrayOutputStream();
    private int mPackageLength;
    private String mAppName;
    private boolean isFinished;

    public void init() {
        mData = new ByteArrayOutputStream();
        mAppName = null;
        isFinished = false;
    }

    /**
     * @param packageLength 应用标识的字节数，含结尾的0
     */
    public void setPackageLength(int packageLength) {
        mPackageLength = packageLength;
    }

    public void processing(byte[] data) {
        mData.write(data, 0, data.length);
        byte[] all = mData.toByteArray();
        int index = 1 + mPackageLength;
        if (index + 3 > all.length) return;
        int length = (all[index + 1] & 0xff) | (all[index + 2] & 0xff) << 8;
        if (index + 3 + length > all.length) return;
        mAppName = new String(all, index + 3, length, UTF_8);
        isFinished = true;
    }

    public boolean is_finish_processing() {
        return isFinished;
    }

    public String get_ds_app_name() {
        return mAppName;
    }
}
