package com.talriza.app.mstarchelper2.functions.notificationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.IgnoreList;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.WhiteList;
import com.talriza.app.mstarchelper2.functions.notificationcenter.ui.SetAllowListActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.ui.SetNotifyNaviActivity;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.message.transmite.BlackAndWhiteList;
import com.talriza.commonbase.communication.utils.GsonUtil;
import com.talriza.commonbase.database.bean.NotificationList;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user picks the apps whose notifications go to the watch, from the watch's own lists. */
@RunWith(RobolectricTestRunner.class)
public class AllowListJobTest {
    private static final String CHAT = "com.example.chat";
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
    public void anAppMovedToTheWhiteListIsToldToTheWatch() throws Exception {
        PackageInfo chat = new PackageInfo();
        chat.packageName = CHAT;
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = CHAT;
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(phone.app.getPackageManager()).installPackage(chat);

        SetNotifyNaviActivity settings = Robolectric.buildActivity(SetNotifyNaviActivity.class).setup().get();
        settings.findViewById(R.id.rly_go_allow).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        final SetAllowListActivity allow = Robolectric.buildActivity(SetAllowListActivity.class, next).setup().get();
        PhoneWithWatch.await("the watch asked for its lists", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.received(String.class).contains("\"getAllNotificationList\"");
            }
        });

        // The watch answers with its list, where the chat app is black-listed.
        NotificationList black = new NotificationList();
        black.setAppPkg(CHAT);
        black.setIsBlacklist(true);
        BlackAndWhiteList lists = new BlackAndWhiteList(java.util.Collections.singletonList(black));
        phone.watch.send(Compatable.getDataType(BlackAndWhiteList.class).getType(), GsonUtil.toJson(lists));
        final ListView list = allow.findViewById(R.id.lv);
        PhoneWithWatch.await("apps listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        assertTrue(IgnoreList.getInstance().getIgnoreList().contains(CHAT));

        ListAdapter adapter = list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Map && CHAT.equals(((Map<?, ?>) item).get("package_name"))) position = i;
        }
        list.performItemClick(null, position, position);
        assertTrue(WhiteList.getInstance().getWhiteList().contains(CHAT));
        assertFalse(IgnoreList.getInstance().getIgnoreList().contains(CHAT));
        PhoneWithWatch.await("the watch told", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.received(NotificationList.class).size() == 1;
            }
        });
        NotificationList told = GsonUtil.parseJson(phone.received(NotificationList.class).get(0), NotificationList.class);
        assertEquals(CHAT, told.getAppPkg());
        assertFalse(told.getIsBlacklist());
    }
}
