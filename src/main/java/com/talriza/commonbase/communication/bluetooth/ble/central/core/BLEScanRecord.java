package com.talriza.commonbase.communication.bluetooth.ble.central.core;

import com.talriza.commonbase.communication.bluetooth.utils.TypeConversion;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析 BLE 原始广播数据（5.0以下没有 ScanRecord 时使用）
 */
public class BLEScanRecord {

    /**
     * 广播数据由若干 [长度][类型][数据] 段组成。返回 类型 -> 数据的十六进制文本；
     * 类型按有符号字节存放（厂商自定义数据 0xFF 即 -1），数据按字节倒序写出，
     * 即小端存放的数值读作大端，如数据 {0x01, 0x02} 得 "0201"。长度为0的段表示结束。
     */
    public static Map<Integer, String> parseRecord(byte[] scanRecord) {
        Map<Integer, String> map = new HashMap<>();
        int index = 0;
        while (scanRecord != null && index < scanRecord.length) {
            int length = scanRecord[index] & 0xff;
            if (length == 0 || index + length >= scanRecord.length) break;
            int type = scanRecord[index + 1];
            byte[] data = new byte[length - 1];
            for (int i = 0; i < data.length; i++) {
                data[i] = scanRecord[index + length - i];
            }
            map.put(type, TypeConversion.bytes2HexString(data));
            index += length + 1;
        }
        return map;
    }
}
