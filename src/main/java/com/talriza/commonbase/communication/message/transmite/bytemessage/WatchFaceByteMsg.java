/*
 * Marks a byte array as its own ByteMessage subtype, adding no behaviour.
 */
package com.talriza.commonbase.communication.message.transmite.bytemessage;

public class WatchFaceByteMsg extends ByteMessage {

    public WatchFaceByteMsg(byte[] data) {
        super(data);
    }

}
