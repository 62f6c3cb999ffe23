package com.talriza.app.mstarchelper2.functions.notificationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.Call2Service;
import com.talriza.commonbase.communication.utils.GsonUtil;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.communication.message.transmite.BtPhone;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Calls and SMS of a locked phone told to the watch, and the call's answer and end. */
@RunWith(RobolectricTestRunner.class)
public class CallSmsJobTest {
    private PhoneWithWatch phone;

    @Before
    public void start() throws Exception {
        phone = new PhoneWithWatch().start();
        shadowOf((KeyguardManager) phone.app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }

    @After
    public void stop() {
        phone.stop();
    }

    private void awaitStrings(final String... expected) throws Exception {
        PhoneWithWatch.await(java.util.Arrays.toString(expected), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.received(String.class).containsAll(java.util.Arrays.asList(expected));
            }
        });
    }

    private List<NotificationBean> notifications() {
        List<NotificationBean> out = new java.util.ArrayList<>();
        for (String json : phone.received(NotificationBean.class)) out.add(GsonUtil.parseJson(json, NotificationBean.class));
        return out;
    }

    @Test
    public void callsAndSmsReachTheWatch() throws Exception {
        TelephonyManager telephony = (TelephonyManager) phone.app.getSystemService(Context.TELEPHONY_SERVICE);
        // An answered call: ringing, answered (on the watch, through its headset link), hung up.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        PhoneWithWatch.await("the caller on the watch", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.received(BtPhone.class).size() == 1;
            }
        });
        assertTrue(phone.received(BtPhone.class).get(0).contains("13800138000"));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13800138000");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "13800138000");
        awaitStrings("\"phone_offhook\"", "\"phone_end_call\"");
        Thread.sleep(300);
        assertEquals(0, notifications().size());

        // The call service, destroyed, starts itself again: the destroyed one listens no more.
        Robolectric.buildService(Call2Service.class).create().startCommand(0, 1).destroy();
        // A missed call: ringing, then idle.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13900139000");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "13900139000");
        // An SMS as the radio delivers it: one GSM deliver PDU, text in UCS-2.
        String text = "晚上一起吃饭";
        StringBuilder pdu = new StringBuilder("00" + "04" + "0B81" + "3109109300F0" + "00" + "08" + "62217111000000");
        pdu.append(String.format("%02X", text.length() * 2));
        for (char c : text.toCharArray()) pdu.append(String.format("%04X", (int) c));
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{hex(pdu.toString())}).putExtra("format", "3gpp");
        phone.app.sendBroadcast(sms);
        PhoneWithWatch.await("missed call and sms", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notifications().size() == 2;
            }
        });
        NotificationBean missed = notifications().get(0);
        assertEquals(12, missed.getType());
        assertEquals("13900139000", missed.getContent());
        NotificationBean message = notifications().get(1);
        assertEquals(13, message.getType());
        assertEquals("13900139000", message.getTitle().split(",")[1]);
        assertEquals(text, message.getContent());
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
