package com.talriza.commonbase.communication.bluetooth.ble.ancs.dataprocess;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 拼接 Get Notification Attributes 的回应：CommandID(1) + NotificationUID(4)，随后每个属性为
 * AttributeID(1) + 长度(2，低位在前) + UTF-8 内容。请求的三个属性（应用标识0、标题1、内容3）
 * 都收齐后即完成
 */
public class CommonProcessor {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private ByteArrayOutputStream mData = new ByteArrayOutputStream();
    private String mAppId;
    private String mTitle;
    private String mMessage;
    private boolean isFinished;

    public void init() {
        mData = new ByteArrayOutputStream();
        mAppId = null;
        mTitle = null;
        mMessage = null;
        isFinished = false;
    }

    /**
     * 追加一段 Data Source 数据并尝试解析
     */
    public void processing(byte[] data) {
        mData.write(data, 0, data.length);
        byte[] all = mData.toByteArray();
        int index = 5;
        int parsed = 0;
        while (index + 3 <= all.length) {
            int id = all[index];
            int length = (all[index + 1] & 0xff) | (all[index + 2] & 0xff) << 8;
            if (index + 3 + length > all.length) break;
            String value = new String(all, index + 3, length, UTF_8);
            if (id == 0) mAppId = value;
            else if (id == 1) mTitle = value;
            else if (id == 3) mMessage = value;
            index += 3 + length;
            parsed++;
        }
        isFinished = parsed >= 3;
    }

    public boolean is_finish_processing() {
        return isFinished;
    }

    public String get_ds_app_id() {
        return mAppId;
    }

    public String get_ds_title() {
        return mTitle;
    }

    public String get_ds_message() {
        return mMessage;
    }
}
