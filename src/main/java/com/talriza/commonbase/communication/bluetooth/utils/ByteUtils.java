package com.talriza.commonbase.communication.bluetooth.utils;

import java.util.Locale;

/**
 * 数字与字节数组的转换。所有字节数组都是低位在前（little-endian），
 * 所以 intToByte 的前两个字节就是同一个数的 short 形式。
 */
public class ByteUtils {

    public static byte[] shortToByte(short number) {
        return new byte[]{(byte) number, (byte) (number >> 8)};
    }

    public static short byteToShort(byte[] b) {
        return (short) ((b[0] & 0xff) | (b[1] & 0xff) << 8);
    }

    public static byte[] intToByte(int number) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (number >> (8 * i));
        }
        return b;
    }

    public static int byteToInt(byte[] b) {
        int number = 0;
        for (int i = 0; i < 4; i++) {
            number |= (b[i] & 0xff) << (8 * i);
        }
        return number;
    }

    public static byte[] long2bytes(long number) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (number >> (8 * i));
        }
        return b;
    }

    public static long bytes2long(byte[] b) {
        long number = 0;
        for (int i = 0; i < 8; i++) {
            number |= (b[i] & 0xffL) << (8 * i);
        }
        return number;
    }

    /**
     * 消息类型编码成固定6个字符的十进制文本，如 5 -> "000005"、-5 -> "-00005"
     */
    public static String shortConvert(short type) {
        return String.format(Locale.US, "%06d", type);
    }

    /**
     * shortConvert 的逆过程，返回去掉补位零的十进制文本，如 "000005" -> "5"
     */
    public static String stringConvert(String type) {
        return String.valueOf(Integer.parseInt(type.trim()));
    }
}
