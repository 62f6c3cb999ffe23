package com.talriza.app.mstarchelper2.functions.notificationcenter;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;
import android.os.SystemClock;

import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/** The BLE link to the watch, lost and found again by the app's reconnect. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BleJobTest.WaitingClock.class)
public class BleJobTest {
    /**
     * A background thread's SystemClock.sleep waits as on a phone, so that the reconnect loop tries
     * once every 30 s; Robolectric's own clock would skip the wait and reconnect over a link still
     * being made. The main thread's sleeps still move the test clock.
     */
    @Implements(SystemClock.class)
    public static class WaitingClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
            } else {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private PhoneWithWatch phone;

    @Before
    public void start() throws Exception {
        phone = new PhoneWithWatch().start();
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void aBrokenLinkIsMadeAgainAndHomeAsksForStepsAnew() throws Exception {
        final BluetoothGatt lost = phone.link;
        final int asked = phone.received(String.class).size();
        // The watch walks out of range: the radio reports the link gone (status 8, timeout).
        shadowOf(lost).getGattCallback().onConnectionStateChange(lost, 8, BluetoothProfile.STATE_DISCONNECTED);
        assertFalse(MainService.getInstance().isBTConnected());
        PhoneWithWatch.await("linked again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.link != lost && MainService.getInstance().isBTConnected();
            }
        });
        PhoneWithWatch.await("home asked the watch for steps and battery", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.received(String.class).subList(asked, phone.received(String.class).size())
                        .contains("\"WATCH_POWER_STEP\"");
            }
        });
    }
}
