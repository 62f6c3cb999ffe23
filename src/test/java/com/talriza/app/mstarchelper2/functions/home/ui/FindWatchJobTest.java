package com.talriza.app.mstarchelper2.functions.home.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Find the watch: out of Bluetooth reach the app asks the watch through the backend and shows where it answered from. */
@RunWith(RobolectricTestRunner.class)
public class FindWatchJobTest {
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
    public void askedWatchAnswersAndItsPlaceIsShown() throws Exception {
        phone.watchNearby = false;
        HomeActivity home = phone.reachHome(true).home;
        home.findViewById(R.id.tv_home_side_item_location).performClick();
        final FindWatchActivity first = phone.open(FindWatchActivity.class);
        assertEquals("寻找手表", text(first, R.id.center_title_tv));
        // No answer yet: the screen says so.
        HomeJobPhone.await("no position", () -> "获取位置信息失败".equals(text(first, R.id.tv_location_detail)));

        // The watch, told through the push, reports where it is.
        Map<String, String> report = new HashMap<>();
        report.put("token", phone.token());
        report.put("googlepx", "116.397");
        report.put("googlepy", "39.908");
        report.put("addr", "东城区长安街1号");
        assertEquals(true, RetroFactory.getJsonService().setLocation(report).execute().body().getIsOk());

        HomeJobPhone.idle();
        home.findViewById(R.id.tv_home_side_item_location).performClick();
        final FindWatchActivity second = phone.open(FindWatchActivity.class);
        HomeJobPhone.await("position", () -> "东城区长安街1号".equals(text(second, R.id.tv_location_detail)));
        AMap map = ((MapView) second.findViewById(R.id.map_watch)).getMap();
        LatLng target = (LatLng) field(map, "target");
        assertEquals(39.908, target.latitude, 1e-9);
        assertEquals(116.397, target.longitude, 1e-9);
        assertEquals(1, ((List<?>) field(map, "markers")).size());

        // With the session expired the backend refuses the request, and the screen says so.
        TalrizaApp.token = "expired";
        home.findViewById(R.id.tv_home_side_item_location).performClick();
        final FindWatchActivity third = phone.open(FindWatchActivity.class);
        HomeJobPhone.await("refused", () -> "获取位置信息失败".equals(text(third, R.id.tv_location_detail)));
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String text(FindWatchActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
