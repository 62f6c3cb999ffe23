package com.talriza.commonbase.communication.exception;

/**
 * 消息无法通过任何通道发送时抛出
 */
public class PushException extends Exception {

    public PushException(String message) {
        super(message);
    }
}
