package com.talriza.commonbase.communication;

import com.talriza.commonbase.communication.bluetooth.ble.listener.OnMessageReceivedListener;
import com.talriza.commonbase.communication.bluetooth.ble.utils.DataSendRunnable;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.message.transmite.bytemessage.WatchFaceByteMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * DataSendRunnable's packet framing (start/end markers, 19-byte bodies, gzip from 500 bytes, byte
 * messages) read back by its own analyze.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommSendReceiveTest {

    private final List<Object[]> received = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private List<byte[]> queued(DataSendRunnable sender, int index) throws Exception {
        Field field = DataSendRunnable.class.getDeclaredField("msgQueue");
        field.setAccessible(true);
        return ((List<List<byte[]>>) field.get(sender)).get(index);
    }

    @Test
    public void queuedPacketsAreFramedAndReassembled() throws Exception {
        Compatable.initCompatable();
        DataSendRunnable sender = new DataSendRunnable(RuntimeEnvironment.getApplication());
        DataSendRunnable receiver = new DataSendRunnable(RuntimeEnvironment.getApplication());
        receiver.setOnMessageReceivedListener(new OnMessageReceivedListener() {
            @Override
            public void onMessageReceived(byte len, short type, String id, String path, byte[] data) {
                received.add(new Object[]{len, type, id, data});
            }
        });
        char[] longText = new char[600];
        Arrays.fill(longText, 'w');
        byte[] face = new byte[30];
        for (int i = 0; i < face.length; i++) face[i] = (byte) i;

        sender.putData("get_weather");
        sender.putData("again");
        sender.putData(new String(longText));
        sender.putData(new WatchFaceByteMsg(face));
        assertEquals(Arrays.asList((short) 0, (short) 0, (short) 0, (short) 0x19), sender.getQueueType());

        byte[] firstMarkers = new byte[4];
        for (int m = 0; m < 4; m++) {
            List<byte[]> packets = queued(sender, m);
            firstMarkers[m] = packets.get(0)[0];
            assertEquals(1, packets.get(packets.size() - 1)[0]);
            for (int p = 0; p < packets.size(); p++) {
                assertTrue(packets.get(p).length <= 20);
                if (p > 0 && p < packets.size() - 1) assertEquals(0, packets.get(p)[0]);
                receiver.analyze(packets.get(p));
            }
        }
        // plain json, plain json, gzip json (600 bytes), plain bytes
        assertArrayEquals(new byte[]{-1, -1, -2, -3}, firstMarkers);
        assertEquals(4, received.size());
        assertEquals("\"get_weather\"", received.get(0)[2]);
        // the per-type counter goes up with every message of that type
        assertEquals((byte) ((Byte) received.get(0)[0] + 1), received.get(1)[0]);
        assertEquals("\"" + new String(longText) + "\"", received.get(2)[2]);
        assertEquals((short) 0x19, received.get(3)[1]);
        assertArrayEquals(face, (byte[]) received.get(3)[3]);
    }

    @Test
    public void aMessagePutWhileNotConnectedDoesNotStallTheSender() throws Exception {
        Compatable.initCompatable();
        DataSendRunnable sender = new DataSendRunnable(RuntimeEnvironment.getApplication());
        sender.putData("get_weather");
        Thread thread = new Thread(sender);
        thread.setDaemon(true);
        thread.start();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
