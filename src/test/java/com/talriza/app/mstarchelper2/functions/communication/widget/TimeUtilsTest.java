package com.talriza.app.mstarchelper2.functions.communication.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeUtilsTest {

    @Test
    public void countdownShowsWholeSecondsLeftAndLocksTheTextUntilItEnds() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        TimeUtils timer = new TimeUtils(text, 60000, 1000);
        timer.onTick(59400);
        assertEquals("59秒后重发", text.getText().toString());
        assertFalse(text.isEnabled());
        timer.onTick(999);
        assertEquals("0秒后重发", text.getText().toString());
        timer.onFinish();
        assertEquals("重新获取", text.getText().toString());
        assertTrue(text.isEnabled());
        assertTrue(text.isClickable());
    }
}
