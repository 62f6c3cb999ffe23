package com.talriza.commonbase.communication.listener;

/**
 * 接收消息的监听，T为消息所对应的类
 */
public interface CommonTransmitListener<T> {
    /**
     * @param t   解析后的消息，解析失败时为null
     * @param msg 附加信息（文件路径、推送的extra等）
     */
    void onReadData(T t, String msg);
}
