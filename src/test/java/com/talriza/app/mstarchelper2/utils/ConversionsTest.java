package com.talriza.app.mstarchelper2.utils;

import android.app.Application;
import android.content.Context;

import com.talriza.app.mstarchelper2.test.util.ConvertUtils;
import com.talriza.app.mstarchelper2.utils.StrUtil;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class ConversionsTest {

    @Test
    public void sizesConvertByTheScreenDensityAndRound() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(40, ConvertUtils.toPx(context, 20f));
        assertEquals(21, ConvertUtils.toDp(context, 41f));
        assertEquals(0, ConvertUtils.toDp(context, 0f));
        assertEquals(20, ConvertUtils.toSp(context, 40f));
    }

    @Test
    public void decimalsRoundHalfUpAndKeepTheirPlaces() {
        assertEquals("2.01", StrUtil.double2String(2.005, 2));
        assertEquals("2.50", StrUtil.double2String(2.5, 2));
        assertEquals("0.00", StrUtil.double2String(0, 2));
    }

    @Test
    public void phoneNumbersAndEmptyText() {
        assertTrue(TextUtils.isPhone("13812345678"));
        assertTrue(TextUtils.isPhone(" 19912345678 "));
        assertFalse(TextUtils.isPhone("12812345678"));
        assertFalse(TextUtils.isPhone("1381234567"));
        assertFalse(TextUtils.isPhone(null));
        assertTrue(TextUtils.isEmpty(null));
        assertTrue(TextUtils.isEmpty(""));
        assertFalse(TextUtils.isEmpty(" "));
        assertTrue(TextUtils.equals(null, null));
        assertTrue(TextUtils.equals("9000", new StringBuilder("9000")));
        assertFalse(TextUtils.equals("9000", null));
    }
}
