package com.talriza.app.mstarchelper2.functions.login.zxing.activity;

import android.app.Application;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Reading the watch's QR code from a camera preview frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrDecodeTest {
    @Test
    public void decodesQrTextFromPreviewFrame_andNothingFromBlankFrame() throws Exception {
        int w = 320, h = 240;
        String text = "AA:BB:CC:DD:EE:FF";
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // NV21: the luminance plane (w*h bytes) then the chroma plane (w*h/2 bytes).
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (matrix.get(x, y)) {
                    frame[(y + 20) * w + x + 60] = 0;
                }
            }
        }
        assertEquals(text, CaptureActivity.decode(frame, w, h));

        byte[] blank = new byte[w * h * 3 / 2];
        Arrays.fill(blank, (byte) 0xFF);
        assertNull(CaptureActivity.decode(blank, w, h));
    }
}
