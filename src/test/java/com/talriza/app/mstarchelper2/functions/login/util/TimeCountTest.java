package com.talriza.app.mstarchelper2.functions.login.util;

import android.app.Application;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.functions.login.util.TimeCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The SMS code's resend countdown on the get-code button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeCountTest {

    @Test
    public void countsDownWhileLocked_thenOffersResend() {
        TextView tvCode = new TextView(RuntimeEnvironment.getApplication());
        new TimeCount(60000L, 1000L, tvCode).start();
        ShadowLooper.idleMainLooper();
        assertEquals("60秒后重发", tvCode.getText().toString());
        assertFalse(tvCode.isEnabled());

        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("45秒后重发", tvCode.getText().toString());
        assertFalse(tvCode.isClickable());

        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
        assertEquals("重新获取", tvCode.getText().toString());
        assertTrue(tvCode.isEnabled());
        assertTrue(tvCode.isClickable());
    }
}
