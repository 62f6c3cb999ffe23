package com.talriza.commonbase.communication.bluetooth.utils;

/**
 * 类型转换
 */
public class TypeConversion {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字节数组转成大写十六进制文本，每个字节两位，如 {0x0A, -1} -> "0AFF"
     */
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
