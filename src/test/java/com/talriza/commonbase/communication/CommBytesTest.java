package com.talriza.commonbase.communication;

import com.talriza.commonbase.communication.bluetooth.ble.central.core.BLEScanRecord;
import com.talriza.commonbase.communication.bluetooth.utils.BtUtils;
import com.talriza.commonbase.communication.bluetooth.utils.ByteUtils;
import com.talriza.commonbase.communication.bluetooth.utils.ByteZipUtils;
import com.talriza.commonbase.communication.bluetooth.utils.TypeConversion;
import com.talriza.commonbase.zxing.matchconnect.MatchingConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Byte conversion, zipping and the scan-record / QR id rules that the transmitters rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommBytesTest {

    @Test
    public void numberConversionsRoundTripAndIntPrefixIsTheShort() {
        for (int v : new int[]{0, 1, 2, 300, -1, Integer.MAX_VALUE, Integer.MIN_VALUE}) {
            assertEquals(v, ByteUtils.byteToInt(ByteUtils.intToByte(v)));
        }
        for (short v : new short[]{0, 0x19, -1, Short.MAX_VALUE, Short.MIN_VALUE}) {
            assertEquals(v, ByteUtils.byteToShort(ByteUtils.shortToByte(v)));
        }
        for (long v : new long[]{0L, 1501234567890L, -1L, Long.MIN_VALUE}) {
            assertEquals(v, ByteUtils.bytes2long(ByteUtils.long2bytes(v)));
        }
        // BleByteDataHandler writes the file count as the first two bytes of intToByte and reads
        // it back with byteToShort.
        byte[] count = ByteUtils.intToByte(2);
        assertEquals(2, ByteUtils.byteToShort(new byte[]{count[0], count[1]}));
        assertArrayEquals(ByteUtils.shortToByte((short) 513), Arrays.copyOf(ByteUtils.intToByte(513), 2));
    }

    @Test
    public void aidlTypePrefixIsSixCharactersAndDecodes() {
        for (short type : new short[]{0, 0x19, -1, Short.MAX_VALUE, Short.MIN_VALUE}) {
            String framed = ByteUtils.shortConvert(type) + "{\"a\":1}";
            assertEquals(type, (short) Short.valueOf(ByteUtils.stringConvert(framed.substring(0, 6))));
            assertEquals("{\"a\":1}", framed.substring(6));
        }
    }

    @Test
    public void combineAndZipKeepEveryByte() throws Exception {
        byte[] joined = BtUtils.combineBytes(new byte[]{1}, new byte[]{2, 3}, new byte[0], new byte[]{4});
        assertArrayEquals(new byte[]{1, 2, 3, 4}, joined);

        byte[] data = new byte[600];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i % 7);
        byte[] zipped = ByteZipUtils.gZip(data);
        assertTrue(zipped.length < data.length);
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void watchIdMatchesFromScanRecordAndQrCode() {
        long watchId = 1501234567890L;
        byte[] advertised = ByteUtils.long2bytes(watchId);
        byte[] record = BtUtils.combineBytes(
                new byte[]{2, 0x01, 0x06},
                new byte[]{11, (byte) 0xFF, 0x00, 0x00}, advertised,
                new byte[]{0, 0, 0});
        String manufacturer = BLEScanRecord.parseRecord(record).get(-1);
        // BleServer (API < 21) reverses the bytes of this text and looks for the stored id in it.
        StringBuilder reversed = new StringBuilder();
        for (int i = manufacturer.length() - 2; i >= 0; i -= 2) {
            reversed.append(manufacturer, i, i + 2);
        }
        assertTrue(reversed.toString().contains(TypeConversion.bytes2HexString(ByteUtils.long2bytes(watchId))));
        assertEquals("0AFF", TypeConversion.bytes2HexString(new byte[]{0x0A, (byte) 0xFF}));

        MatchingConnection matching = new MatchingConnection(RuntimeEnvironment.getApplication());
        assertEquals(String.valueOf(watchId), matching.decodeMac(TypeConversion.bytes2HexString(advertised)));
        assertEquals("", matching.decodeMac("not a watch"));
    }
}
