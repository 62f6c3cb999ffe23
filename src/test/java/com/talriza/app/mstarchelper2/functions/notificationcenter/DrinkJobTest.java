package com.talriza.app.mstarchelper2.functions.notificationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.notificationcenter.ui.NotifyDrinkActivity;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.commonbase.communication.utils.GsonUtil;
import com.talriza.commonbase.database.bean.WaterClock;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drink reminder's settings, stored on the phone and sent to the watch. */
@RunWith(RobolectricTestRunner.class)
public class DrinkJobTest {
    private PhoneWithWatch phone;

    @Before
    public void start() throws Exception {
        phone = new PhoneWithWatch().start();
    }

    @After
    public void stop() {
        phone.stop();
    }

    /** The last reminder the watch has, once it is on or off as given. */
    private WaterClock awaitClock(final boolean open) throws Exception {
        PhoneWithWatch.await("reminder sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> sent = phone.received(WaterClock.class);
                return !sent.isEmpty() && GsonUtil.parseJson(sent.get(sent.size() - 1), WaterClock.class).getIsOpen() == open;
            }
        });
        List<String> sent = phone.received(WaterClock.class);
        return GsonUtil.parseJson(sent.get(sent.size() - 1), WaterClock.class);
    }

    @Test
    public void settingsAreStoredAndSent() throws Exception {
        NotifyDrinkActivity drink = Robolectric.buildActivity(NotifyDrinkActivity.class).setup().get();
        PreferencesUtil notify = PreferencesUtil.getInstance(phone.app, "notify");
        awaitClock(true);

        ((CheckBox) drink.findViewById(R.id.ck_drink)).performClick();
        assertFalse(notify.get("drink_notify", true));
        WaterClock off = awaitClock(false);
        assertFalse(off.getIsOpen());
        assertEquals(3, off.getDrinkWaterInterval());
        assertEquals("08:30-21:30", off.getRemindTime());

        ((CheckBox) drink.findViewById(R.id.ck_drink)).performClick();
        drink.findViewById(R.id.rly_show_interval).performClick();
        Dialog interval = ShadowDialog.getLatestDialog();
        interval.findViewById(R.id.bt_health_dia_ok).performClick();
        WaterClock on = awaitClock(true);
        assertTrue(on.getIsOpen());
        assertEquals(notify.get("drink_interval", ""), on.getDrinkWaterInterval() + "小时");
    }
}
