package com.talriza.app.mstarchelper2.functions.notificationcenter;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;

import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.IgnoreList;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.NotifyService;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.commonbase.communication.utils.GsonUtil;
import com.talriza.commonbase.database.bean.NotificationBean;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notifications of the phone's apps forwarded to the watch as the lists say. */
@RunWith(RobolectricTestRunner.class)
public class NotifyJobTest {
    private PhoneWithWatch phone;

    @Before
    public void start() throws Exception {
        phone = new PhoneWithWatch().start();
    }

    @After
    public void stop() {
        phone.stop();
    }

    private static StatusBarNotification posted(String pkg, int id, CharSequence title, CharSequence text) {
        Notification n = new Notification();
        n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        return new StatusBarNotification(pkg, pkg, id, null, 10001, 0, n, Process.myUserHandle(), null, 1000L + id);
    }

    @Test
    public void allowedAppsReachTheWatchOnceEachIgnoredAndOthersDoNot() throws Exception {
        // The user lets notifications through with the screen on, and ignores one default app.
        PreferencesUtil.getInstance(phone.app, "notify").put("notify_screen", false);
        HashSet<String> ignored = new HashSet<>();
        ignored.add("com.tmall.wireless");
        IgnoreList.getInstance().saveIgnoreList(ignored);
        NotifyService listener = Robolectric.buildService(NotifyService.class).create().get();
        listener.onListenerConnected();

        listener.onNotificationPosted(posted("com.example.other", 8, "other", "not allowed"));
        listener.onNotificationPosted(posted("com.tmall.wireless", 9, "天猫", "ignored"));
        listener.onNotificationPosted(posted("com.android.systemui", 10, "USB", "excluded"));
        listener.onNotificationPosted(posted("com.taobao.taobao", 7, "淘宝", "您的包裹已发出"));
        listener.onNotificationPosted(posted("com.taobao.taobao", 7, "淘宝", "您的包裹已发出"));
        listener.onNotificationPosted(posted("com.taobao.taobao", 7, "淘宝", "您的包裹已签收"));
        PhoneWithWatch.await("forwarded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.received(NotificationBean.class).size() >= 2;
            }
        });
        Thread.sleep(300);
        List<String> got = phone.received(NotificationBean.class);
        assertEquals(got.toString(), 2, got.size());
        NotificationBean first = GsonUtil.parseJson(got.get(0), NotificationBean.class);
        assertEquals("com.taobao.taobao", first.getPkgName());
        assertEquals("淘宝", first.getTitle());
        assertEquals("您的包裹已发出", first.getContent());
        assertEquals("您的包裹已签收", GsonUtil.parseJson(got.get(1), NotificationBean.class).getContent());

        // A messaging app posts styled text: its words go on all the same.
        listener.onNotificationPosted(posted("com.taobao.taobao", 11, new SpannableString("淘宝"), new SpannableString("您有一条新消息")));
        phone.awaitReceived(NotificationBean.class, 3);
        assertEquals("您有一条新消息", GsonUtil.parseJson(phone.received(NotificationBean.class).get(2), NotificationBean.class).getContent());
    }
}
