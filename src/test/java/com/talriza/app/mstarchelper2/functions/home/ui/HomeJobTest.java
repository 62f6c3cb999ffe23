package com.talriza.app.mstarchelper2.functions.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.LocationUtil;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;
import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home: the banner from the backend, the watch's figures of today, each entry opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    private HomeJobPhone phone;

    @Before
    public void phone() throws Exception {
        phone = new HomeJobPhone();
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void bannerFiguresAndEntries() throws Exception {
        final HomeActivity home = phone.reachHome(true).home;
        final Banner banner = (Banner) home.findViewById(R.id.banner);
        HomeJobPhone.await("banner", () -> pager(banner).getAdapter() != null && pager(banner).getAdapter().getCount() == 3);
        assertEquals("已绑定860000000000015", ((TextView) home.findViewById(R.id.tv_home_side_item_bind)).getText().toString());

        // The connect button links the watch; it answers the power and step request.
        home.findViewById(R.id.title_iv_right).performClick();
        HomeJobPhone.await("connected", () -> MainService.getInstance().isBTConnected());
        phone.watch.send((short) 8, "{\"a\":\"80%\",\"b\":\"4321\",\"c\":\"3\",\"d\":\"120\"}");
        HomeJobPhone.await("figures", () -> "4321".equals(text(home, R.id.tv_home_top_step)));
        assertEquals("80%", text(home, R.id.tv_home_battery));
        assertEquals("已连接", text(home, R.id.tv_home_Connect_status));
        TextView status = (TextView) home.findViewById(R.id.tv_home_Connect_status);
        int strip = ((ColorDrawable) ((View) status.getParent()).getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(status.getCurrentTextColor(), strip) >= 4.5);

        // At 15 % the phone's fix is sent as the watch's place, but not a failed one.
        phone.watch.send((short) 8, "{\"a\":\"15%\",\"b\":\"4321\",\"c\":\"3\",\"d\":\"120\"}");
        HomeJobPhone.await("low battery", () -> "15%".equals(text(home, R.id.tv_home_battery)));
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CELL);
        Field asked = LocationUtil.class.getDeclaredField("updateMapListenter");
        asked.setAccessible(true);
        ((LocationUtil.UpdateMapListenter) asked.get(LocationUtil.getInstance())).update(failed);
        // Nor does find-the-watch show or send it.
        home.findViewById(R.id.tv_home_side_item_location).performClick();
        FindWatchActivity find = phone.open(FindWatchActivity.class);
        find.update(failed);
        assertEquals("定位失败", ((TextView) find.findViewById(R.id.tv_location_detail)).getText().toString());
        phone.onTop(home.getComponentName());
        Thread.sleep(300);
        Map<String, String> place = new HashMap<>();
        place.put("token", phone.token());
        assertFalse(RetroFactory.getJsonService().getLocation(place).execute().body().getIsOk());

        GridView grid = (GridView) home.findViewById(R.id.gv_fun);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.ly_fun_item).performClick();
            opened.add(grid.getAdapter().getItem(i) + ">" + next());
        }
        for (int id : new int[]{R.id.tv_home_side_item_about, R.id.tv_home_side_item_location, R.id.tv_home_side_item_unbind, R.id.ly_home_side_top}) {
            home.findViewById(id).performClick();
            opened.add(next());
        }
        assertEquals("[健康中心>HealthCenterActivity, 运动>null, 消息设置>SetNotifyNaviActivity, 表盘设置>WatchCenterActivity, "
                + "同步通讯录>SyncNaviActivity, 音乐>MusicPlayerActivity, 手表录音>RecordActivity, M\t支付>CardManagerActivity, "
                + "通讯服务>null, 反馈帮助>FeedbackActivity, "
                + "AboutActivity, FindWatchActivity, UnbindActivity, PersonalActivity]", opened.toString());
    }

    @Test
    public void withoutABoundWatchNothingConnectsAndNothingUnbinds() throws Exception {
        HomeActivity home = phone.reachHome(false).home;
        home.findViewById(R.id.title_iv_right).performClick();
        home.findViewById(R.id.tv_home_side_item_unbind).performClick();
        assertEquals(null, next());
        HomeJobPhone.idle();
        home.findViewById(R.id.tv_home_side_item_bind).performClick();
        assertEquals("BindActivity", next());
        assertEquals("已断开", text(home, R.id.tv_home_Connect_status));
    }

    private String next() throws Exception {
        Thread.sleep(300);
        HomeJobPhone.idle();
        String last = null;
        for (Intent i; (i = shadowOf(phone.app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) last = i.getComponent().getShortClassName().replaceAll(".*\\.", "");
        }
        return last;
    }

    private static ViewPager pager(Banner banner) {
        return (ViewPager) banner.getChildAt(0);
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
