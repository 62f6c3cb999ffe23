package com.talriza.commonbase.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.talriza.commonbase.zxing.decode.DecodeUtils;
import com.talriza.commonbase.zxing.encoding.EncodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The watch's binding and paying QR codes: what is encoded is what the phone decodes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeRoundTripTest {

    @Test
    public void payingCodeDecodesToItsText() {
        Bitmap code = EncodeUtils.createQRImage("watch:86012345;mac=AA:BB:CC:DD:EE:FF",
                EncodeUtils.QRCODE_TYPE_PAYING, null, 320, 320, Color.WHITE);
        assertEquals("watch:86012345;mac=AA:BB:CC:DD:EE:FF", DecodeUtils.parsePic(code));
    }

    @Test
    public void emptyTextGivesNoCode() {
        assertNull(EncodeUtils.createQRImage("", EncodeUtils.QRCODE_TYPE_BONDING, null));
    }
}
