package com.talriza.app.mstarchelper2.functions.mpay;

import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.settle;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.PhoneWithWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The bus card balance that the watch answers for, with the watch linked over BLE (a class of
 * its own: the app's BLE singletons link only once in a test JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class MpayWatchJobTest {

    private PhoneWithWatch phone;

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void watchAnswersAndTheBalanceShows() throws Exception {
        phone = new PhoneWithWatch();
        HomeActivity home = null;
        for (Activity screen : phone.start().open) if (screen instanceof HomeActivity) home = (HomeActivity) screen;

        // The records screen asks the linked watch: with no card on it, the watch says so.
        Activity records = MpayJobTest.metroRecords(phone.app, home, phone.backend, 1);
        settle(() -> "腕表未开通公交卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, records.findViewById(R.id.hudMain).getVisibility());

        // With the card opened on it, the watch answers and the screen shows the card's balance.
        phone.watch.openBusCard("2");
        Activity again = Robolectric.buildActivity(RechargeRecordsActivity.class, records.getIntent()).setup().get();
        settle(() -> "余额:100.00元".equals(text(again, R.id.tv_fee)));
    }
}
