package com.talriza.commonbase.communication.message;

/**
 * 指令类型，分为请求，响应，传输
 */
public interface MessageType {

    /**请求*/
    int REQUEST = 0x00;

    /**响应*/
    int RESPONSE = 0x01;

    /**传输*/
    int TRANSMISSION = 0x02;
}
