package com.talriza.commonbase.communication.message.transmite;

/**
 * Describe: 公交卡(NFC)信息
 */
public class NFCMessage {
    /**
     * The phone sends type 0 to ask the watch for its card state; the watch answers with its own
     * type and a text to show.
     */
    private int type;
    private String message;

    public NFCMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NFCMessage{" +
                "type=" + type +
                ", message='" + message + '\'' +
                '}';
    }
}
