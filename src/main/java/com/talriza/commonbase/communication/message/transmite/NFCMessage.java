package com.talriza.commonbase.communication.message.transmite;

/**
 * Describe: 公交卡(NFC)信息
 */
public class NFCMessage {
    /**
     * The phone sends type 0 with no text when the server has a card command for the watch. The
     * watch answers type 1 when a card was opened, any other type with a text to show.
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
