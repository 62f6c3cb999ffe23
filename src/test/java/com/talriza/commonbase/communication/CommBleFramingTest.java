package com.talriza.commonbase.communication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.talriza.commonbase.communication.bluetooth.ble.listener.OnAnalyzeCompleteListener;
import com.talriza.commonbase.communication.bluetooth.ble.utils.BleByteDataHandler;
import com.talriza.commonbase.communication.bluetooth.ble.utils.Split;
import com.talriza.commonbase.communication.bluetooth.utils.BtUtils;
import com.talriza.commonbase.communication.bluetooth.utils.ByteUtils;
import com.talriza.commonbase.communication.bluetooth.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGattServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * File framing and 20-byte chunking of BleByteDataHandler, and the receiving side's split of the
 * temp file into single files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommBleFramingTest {

    private static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (seed + i);
        return b;
    }

    @Test
    public void filesGoOutAsCountNameLengthTableThenContentIn20ByteChunks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String dir = context.getCacheDir().getPath();
        byte[] a = bytes(45, 1);
        byte[] b = bytes(7, 100);
        FileUtils.createFile(a, dir, "a.txt");
        FileUtils.createFile(b, dir, "bb.bin");
        assertArrayEquals(a, FileUtils.toByteArray3(dir + "/a.txt"));

        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothGattServer server = manager.openGattServer(context, new BluetoothGattServerCallback() {
        });
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        BleByteDataHandler handler = new BleByteDataHandler();
        handler.asAdvertiser(server, device, 1, 0, characteristic);
        handler.write(0, null, dir + "/a.txt", dir + "/bb.bin");

        ShadowBluetoothGattServer shadow = Shadow.extract(server);
        // The chunks are answered on the handler's write thread; the list is copied once all ten
        // have arrived.
        for (int i = 0; i < 600 && shadow.getResponses().size() < 10; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        List<byte[]> chunks = new ArrayList<>(shadow.getResponses());
        // table: 2 + 2 * 50 = 102 bytes -> 5 x 20 + 2; a: 20, 20, 5; b: 7
        List<Integer> sizes = new ArrayList<>();
        byte[] all = new byte[0];
        for (byte[] chunk : chunks) {
            sizes.add(chunk.length);
            all = BtUtils.combine2Bytes(all, chunk);
        }
        assertEquals(Arrays.asList(20, 20, 20, 20, 20, 2, 20, 20, 5, 7), sizes);
        assertEquals(2, ByteUtils.byteToShort(Arrays.copyOfRange(all, 0, 2)));
        assertEquals("a.txt", new String(Arrays.copyOfRange(all, 2, 48), "UTF-8").trim());
        assertEquals(45, ByteUtils.byteToInt(Arrays.copyOfRange(all, 48, 52)));
        assertEquals("bb.bin", new String(Arrays.copyOfRange(all, 52, 98), "UTF-8").trim());
        assertEquals(7, ByteUtils.byteToInt(Arrays.copyOfRange(all, 98, 102)));
        assertArrayEquals(BtUtils.combine2Bytes(a, b), Arrays.copyOfRange(all, 102, all.length));
    }

    @Test
    public void splitCutsTheTempFileAndReportsOnceAllAreDone() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        FileUtils.createFile("helloworld!".getBytes("UTF-8"), dir.getPath(), "x.temp");
        File temp = new File(dir, "x.temp");
        final List<Set<String>> reported = new ArrayList<>();
        OnAnalyzeCompleteListener listener = new OnAnalyzeCompleteListener() {
            @Override
            public void onAnalyzeComplete(long id, int len, byte type, short num, String data) {
            }

            @Override
            public void onReceiveFile(Set<String> fileName) {
                reported.add(fileName);
            }
        };
        Set<String> names = new LinkedHashSet<>(Arrays.asList("one", "two"));
        Split split = new Split();
        Split.SplitRunnable first = split.init(0, 5, new File(dir, "one"), temp, 2, listener, names);
        Split.SplitRunnable second = split.init(5, 6, new File(dir, "two"), temp, 2, listener, names);

        second.run();
        assertTrue(reported.isEmpty());
        assertTrue(temp.exists());
        first.run();
        assertEquals(Arrays.asList(names), reported);
        assertFalse(temp.exists());
        assertEquals("hello", new String(FileUtils.toByteArray3(new File(dir, "one").getPath()), "UTF-8"));
        assertEquals("world!", new String(FileUtils.toByteArray3(new File(dir, "two").getPath()), "UTF-8"));
    }
}
