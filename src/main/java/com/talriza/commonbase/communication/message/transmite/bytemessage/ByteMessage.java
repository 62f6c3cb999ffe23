package com.talriza.commonbase.communication.message.transmite.bytemessage;

/**
 * 以原始字节传输的消息，不经过json。子类只以类型区分内容
 */
public class ByteMessage {
    private byte[] datas;

    public ByteMessage(byte[] datas) {
        this.datas = datas;
    }

    public byte[] getDatas() {
        return datas;
    }
}
