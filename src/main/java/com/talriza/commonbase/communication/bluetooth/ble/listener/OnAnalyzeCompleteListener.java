package com.talriza.commonbase.communication.bluetooth.ble.listener;

import java.util.Set;

/**
 * 文件传输时用监控文件传输完成及实时数据传输时用的监听器
 */
public interface OnAnalyzeCompleteListener {

    /**
     * 接收到字节数组后分析出相应字段后回调
     *
     * @param id         传感器数据ID，通常是时间戳
     * @param len        字符编码后的字节长度
     * @param type       数据类型
     * @param num        每条数据中数字的数量
     * @param data       解码后的字符串
     */
    void onAnalyzeComplete(long id, int len, byte type, short num, String data);

    /**
     * 接收到文件时回调
     * @param fileName 接收的文件名称
     */
    void onReceiveFile(Set<String> fileName);
}
