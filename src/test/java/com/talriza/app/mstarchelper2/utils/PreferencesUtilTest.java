package com.talriza.app.mstarchelper2.utils;

import android.app.Application;

import com.talriza.app.mstarchelper2.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesUtilTest {

    @Test
    public void missingKeysAndKeysOfAnotherTypeReadAsTheDefault() {
        PreferencesUtil sp = PreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "public_share");
        assertNull(sp.get("LOGIN_PWD"));
        assertTrue(sp.get("notify_ok", true));
        assertEquals("3小时", sp.get("drink_interval", "3小时"));

        sp.put("SYNC_BELONG_CITY", "青岛市");
        sp.put("SYNC_BELONG_CITY", true);
        assertTrue(sp.get("SYNC_BELONG_CITY", false));
        assertEquals("", sp.get("SYNC_BELONG_CITY", ""));
        sp.put("phone_power", 45);
        assertNull(sp.get("phone_power"));
    }

    @Test
    public void oneFileIsSharedByNameAndClearedAsAWhole() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtil first = PreferencesUtil.getInstance(app, "public_share");
        first.put("AUTO_LOGIN", true);
        assertTrue(PreferencesUtil.getInstance(app, "public_share").get("AUTO_LOGIN", false));
        first.put("LOGIN_TOKEN", "t1");
        assertEquals("t1", PreferencesUtil.getInstance(app, "public_share").get("LOGIN_TOKEN"));
        PreferencesUtil notify = PreferencesUtil.getInstance(app, "notify");
        notify.put("notify_sms", false);

        first.clearData();
        assertFalse(first.get("AUTO_LOGIN", false));
        assertTrue(first.getAll().isEmpty());
        assertFalse(notify.get("notify_sms", true));
    }
}
