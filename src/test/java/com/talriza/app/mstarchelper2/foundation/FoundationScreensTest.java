package com.talriza.app.mstarchelper2.foundation;

import android.app.Activity;
import android.app.Application;

import com.talriza.app.mstarchelper2.common.AppManager;
import com.talriza.app.mstarchelper2.test.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundationScreensTest {

    @Test
    public void currentActivityIsTheNewestThatIsStillOpen() {
        Activity older = Robolectric.buildActivity(Activity.class).create().get();
        Activity newer = Robolectric.buildActivity(Activity.class).create().get();
        AppManager.getAppManager().addActivity(older);
        AppManager.getAppManager().addActivity(newer);
        assertSame(newer, AppManager.getAppManager().currentActivity());
        newer.finish();
        assertSame(older, AppManager.getAppManager().currentActivity());
    }

    @Test
    public void datePickerKeepsTheSelectionInsideItsRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        DatePicker picker = new DatePicker(activity);
        picker.setRangeStart(2000, 3, 10);
        picker.setRangeEnd(2018, 2, 5);
        picker.setSelectedItem(2019, 5, 31);
        picker.show();
        assertEquals("2018", picker.getSelectedYear());
        assertEquals("02", picker.getSelectedMonth());
        assertEquals("05", picker.getSelectedDay());

        picker.setSelectedItem(2000, 3, 1);
        picker.show();
        assertEquals("03", picker.getSelectedMonth());
        assertEquals("10", picker.getSelectedDay());

        picker.setSelectedItem(2016, 2, 31);
        picker.show();
        assertEquals("29", picker.getSelectedDay());
    }
}
