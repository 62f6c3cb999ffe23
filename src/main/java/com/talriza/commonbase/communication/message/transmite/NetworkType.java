package com.talriza.commonbase.communication.message.transmite;

/**
 * Describe: 手表的网络类型
 */
public class NetworkType {
    /**
     * 0 no network, 1 mobile data, 2 Wi-Fi.
     */
    private int type;

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "NetworkType{" +
                "type=" + type +
                '}';
    }
}
