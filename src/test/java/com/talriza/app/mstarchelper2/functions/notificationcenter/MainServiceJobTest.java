package com.talriza.app.mstarchelper2.functions.notificationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.NotifyService;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.LocationUtil;
import com.talriza.app.mstarchelper2.functions.service.BleService;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.message.transmite.LocationMessage;
import com.talriza.commonbase.communication.message.transmite.PowerStep;
import com.talriza.commonbase.communication.message.transmite.Weather;
import com.talriza.commonbase.communication.utils.GsonUtil;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.schedule.ScheduleData;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

/** What the watch and the push channel send reaches MainService's handlers and their results. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceJobTest {
    private PhoneWithWatch phone;

    @Before
    public void start() throws Exception {
        phone = new PhoneWithWatch().start();
    }

    @After
    public void stop() {
        phone.stop();
    }

    private void watchSends(Object message) {
        phone.watch.send(Compatable.getDataType(message.getClass()).getType(), GsonUtil.toJson(message));
    }

    @Test
    public void watchAndPushMessagesReachTheirHandlers() throws Exception {
        // Steps and battery: shown on the home screen.
        PowerStep powerStep = new PowerStep();
        powerStep.setStep("4321");
        powerStep.setWatchPower("87");
        watchSends(powerStep);
        Activity found = null;
        for (Activity screen : phone.open) if (screen instanceof HomeActivity) found = screen;
        final Activity home = found;
        PhoneWithWatch.await("steps shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "4321".equals(((TextView) home.findViewById(R.id.tv_home_top_step)).getText().toString());
            }
        });
        assertEquals("87", ((TextView) home.findViewById(R.id.tv_home_battery)).getText().toString());

        // Off the wrist, notifications wait; back on, they go.
        PreferencesUtil.getInstance(phone.app, "notify").put("notify_screen", false);
        NotifyService listener = Robolectric.buildService(NotifyService.class).create().get();
        listener.onListenerConnected();
        watchSends("watch_OFF_WRIST");
        PhoneWithWatch.await("off the wrist", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PreferencesUtil.getInstance(phone.app, "notify").get("on_wrist", true);
            }
        });
        listener.onNotificationPosted(posted(1, "您的快递到了"));
        watchSends("watch_ON_WRIST");
        PhoneWithWatch.await("on the wrist", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PreferencesUtil.getInstance(phone.app, "notify").get("on_wrist", false);
            }
        });
        listener.onNotificationPosted(posted(2, "外卖已送达"));
        phone.awaitReceived(NotificationBean.class, 1);
        assertEquals(1, phone.received(NotificationBean.class).size());
        assertEquals("外卖已送达", GsonUtil.parseJson(phone.received(NotificationBean.class).get(0), NotificationBean.class).getContent());

        // A schedule pushed from the server goes on to the watch.
        ScheduleData pushed = new ScheduleData();
        pushed.setTitle("蜜语: 早点休息");
        phone.app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(phone.app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, GsonUtil.toJson(pushed))
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"busiid\":\"7\",\"usermessageid\":\"9\"}"));
        phone.awaitReceived(ScheduleData.class, 1);
        assertEquals("蜜语: 早点休息", GsonUtil.parseJson(phone.received(ScheduleData.class).get(0), ScheduleData.class).getTitle());

        // The watch has stored the contacts sent to it: the phone's contact sync is over.
        BleService.isSyncing = true;
        watchSends("add_contacts_ok");
        PhoneWithWatch.await("sync over", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !BleService.isSyncing;
            }
        });

        // The watch asks where it is, then for the weather there: each request takes one fix.
        watchSends("get_location");
        fixOnRequest("北京市");
        phone.awaitReceived(LocationMessage.class, 1);
        assertEquals("{\"city\":\"北京市\"}", phone.received(LocationMessage.class).get(0));
        watchSends("get_weather");
        fixOnRequest("北京市");
        phone.awaitReceived(Weather.class, 1);
        assertTrue(phone.received(Weather.class).get(0).contains("晴"));

        // The watch is reset: the phone unbinds it on the server and here, and tells it so.
        watchSends("unbound_watch");
        PhoneWithWatch.await("unbound", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.received(String.class).contains("\"unbound_watch\"");
            }
        });
        assertEquals("", TalrizaApp.getInstance().getLoginBean().getShebei().getImei());
        assertEquals("", PreferencesUtil.getInstance(phone.app, "public_share").get("WATCH_MAC"));
    }

    /**
     * Once the watch's request has set its listener, the fix is handed to it as AMap's client would
     * (the client answers from cells and Wi-Fi through AMap's own servers, so it gives none here).
     */
    private static void fixOnRequest(String city) throws Exception {
        final Field listener = LocationUtil.class.getDeclaredField("updateMapListenter");
        listener.setAccessible(true);
        final Object before = listener.get(LocationUtil.getInstance());
        PhoneWithWatch.await("the fix asked for", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return listener.get(LocationUtil.getInstance()) != before;
            }
        });
        AMapLocation fix = new AMapLocation("lbs");
        fix.setCity(city);
        ((LocationUtil.UpdateMapListenter) listener.get(LocationUtil.getInstance())).update(fix);
    }

    private static StatusBarNotification posted(int id, String text) {
        Notification n = new Notification();
        n.extras.putString(Notification.EXTRA_TITLE, "美团外卖");
        n.extras.putString(Notification.EXTRA_TEXT, text);
        return new StatusBarNotification("com.sankuai.meituan.takeoutnew", "com.sankuai.meituan.takeoutnew", id, null,
                10001, 0, n, Process.myUserHandle(), null, 1000L + id);
    }
}
