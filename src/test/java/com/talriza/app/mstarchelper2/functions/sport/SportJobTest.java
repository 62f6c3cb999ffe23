package com.talriza.app.mstarchelper2.functions.sport;

import static com.talriza.app.mstarchelper2.functions.healthcenter.HealthJobTest.await;
import static com.talriza.app.mstarchelper2.functions.healthcenter.HealthJobTest.home;
import static com.talriza.app.mstarchelper2.functions.healthcenter.HealthJobTest.homeItem;
import static com.talriza.app.mstarchelper2.functions.healthcenter.HealthJobTest.laidOut;
import static com.talriza.app.mstarchelper2.functions.healthcenter.HealthJobTest.open;
import static com.talriza.app.mstarchelper2.functions.healthcenter.HealthJobTest.shareThroughDialog;
import static com.talriza.app.mstarchelper2.functions.healthcenter.HealthJobTest.tab;
import static com.talriza.app.mstarchelper2.functions.healthcenter.HealthJobTest.text;
import static com.talriza.app.mstarchelper2.functions.healthcenter.HealthJobTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.customview.PullToRefreshView;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.sport.calendar.CalendarActivity;
import com.talriza.app.mstarchelper2.functions.sport.widget.BezierCurveChart;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Sport records from home: the last sport, its charts and route, the list by month, the calendar, sharing. */
@RunWith(RobolectricTestRunner.class)
public class SportJobTest {

    private BackendServer backend;
    private Application app;
    private HomeActivity home;
    /** The run's end as "HH:mm". */
    private String runEnd;

    @Before
    public void phone() throws Exception {
        backend = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        home = home(app, backend);
        upload(home, "sport", sport(40, "5", 12.5, true));
        upload(home, "sport", sport(0, "3", 5.2, true));
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** A half-hour sport that started two hours before now, daysBefore days ago, with its route and curves. */
    private String sport(int daysBefore, String mode, double km, boolean route) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBefore);
        c.add(Calendar.HOUR_OF_DAY, -2);
        long start = c.getTimeInMillis() / 1000;
        c.add(Calendar.MINUTE, 30);
        runEnd = new SimpleDateFormat("HH:mm").format(c.getTime());
        return "{\"sport\":{\"starttime\":\"" + start + "\",\"endtime\":\"" + (start + 1800) + "\",\"mode\":\"" + mode
                + "\",\"interval\":\"1800\",\"runinterval\":\"1200\",\"runheat\":200,\"distance\":" + km + ",\"rundistance\":4.1,\"heat\":320.5,\"steps\":6400,"
                + "\"runsteps\":5000,\"avgheart\":140,\"maxheart\":170,\"pace\":5.8,\"avgspeed\":10.4,\"steplength\":0.8,"
                + "\"stride\":160,\"goal_distance\":10,\"goal_cal\":400,\"goal_time\":3600},"
                + (!route ? "" : "\"gps\":[{\"lat\":\"22.54\",\"lng\":\"114.05\",\"address\":\"起点\"},{\"lat\":\"22.55\",\"lng\":\"114.06\"},"
                + "{\"lat\":\"22.56\",\"lng\":\"114.07\",\"address\":\"终点\"}],")
                + "\"heart\":[120,140,160],\"pace\":[6,5,5],\"stride\":[150,160,170]}";
    }

    /** Home's sport item asks for the last sport and opens it when it comes. */
    private SportDetailActivity lastSport() throws Exception {
        homeItem(home, "运动").performClick();
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SportDetailActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(SportDetailActivity.class, next[0]).setup().get();
    }

    private SportListActivity list(SportDetailActivity detail) throws Exception {
        SportListActivity list = open(detail.findViewById(R.id.title_iv_right), SportListActivity.class);
        ExpandableListView months = list.findViewById(R.id.exlist_sport);
        await(() -> months.getExpandableListAdapter() != null);
        return list;
    }

    private static List<?> polylines(MapView map) throws Exception {
        return field(map.getMap(), "polylines");
    }

    private static List<?> field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (List<?>) f.get(o);
    }

    @Test
    public void lastSportFromHomeShowsDetailChartsAndRoute() throws Exception {
        SportDetailActivity detail = lastSport();
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_date).endsWith("-" + runEnd));
        View details = tab(detail, 0);
        laidOut(details, R.id.tv_avg_peisu, R.id.tv_avg_bupin);
        // Of the 5.2 km, 4.1 were run.
        ListView rows = details.findViewById(R.id.lv_data);
        View distance = rows.getAdapter().getView(0, null, rows);
        assertEquals(Arrays.asList("1.10km", "4.10km"),
                Arrays.asList(text(distance, R.id.tv_item_zou_value), text(distance, R.id.tv_item_pao_value)));
        View chart = tab(detail, 1);
        View route = tab(detail, 2);
        await(() -> !text(route, R.id.tv_route_start).isEmpty());
        assertEquals("起点", text(route, R.id.tv_route_start));
        assertEquals("终点", text(route, R.id.tv_route_end));
        laidOut(route, R.id.tv_route_time);
        // The distance carries its own km and ends its row.
        View km = route.findViewById(R.id.tv_route_distance);
        ViewGroup row = (ViewGroup) km.getParent();
        assertEquals("5.2km", text(route, R.id.tv_route_distance));
        assertEquals(km, row.getChildAt(row.getChildCount() - 1));
        assertEquals(1, polylines(route.findViewById(R.id.map_route)).size());
        // The curves: one point a minute, keys over the sport's half hour.
        List<?> heart = field(chart.findViewById(R.id.curve_heart), "points");
        assertEquals(160f, ((BezierCurveChart.Point) heart.get(2)).y, 0);
        assertEquals(Arrays.asList("0s", "7分", "15分", "22分", "30分"), field(chart.findViewById(R.id.curve_pace), "keys"));
    }

    @Test
    public void sportListByMonthRefreshesOnPullAndOpensASport() throws Exception {
        SportListActivity list = list(lastSport());
        ExpandableListView months = list.findViewById(R.id.exlist_sport);
        assertEquals(2, months.getExpandableListAdapter().getGroupCount());
        upload(list, "sport", sport(0, "1", 3.0, true));

        pullDown(list.findViewById(R.id.pullToRefreshView));
        String thisMonth = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        await(() -> SportListActivity.allMonthData.size() == 2 && SportListActivity.allMonthData.get(thisMonth).size() == 2);
        assertEquals(2, months.getExpandableListAdapter().getChildrenCount(list.monthList.indexOf(thisMonth)));

        assertEquals("3", openFromList(list, thisMonth).currSport.getMode());
    }

    /** Opens a month's group and clicks its first sport. */
    private SportDetailActivity openFromList(SportListActivity list, String month) throws Exception {
        ExpandableListView months = list.findViewById(R.id.exlist_sport);
        int group = list.monthList.indexOf(month);
        months.expandGroup(group);
        shadowOf(Looper.getMainLooper()).idle();
        months.performItemClick(null, months.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SportDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SportDetailActivity.class, next).setup().get();
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pullDown(PullToRefreshView view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y <= 1500; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    @Test
    public void calendarDayListsItsSports() throws Exception {
        SportListActivity list = list(lastSport());
        CalendarActivity calendar = open(list.findViewById(R.id.title_iv_right), CalendarActivity.class);
        View today = null;
        ViewGroup months = calendar.findViewById(R.id.ll_calendar_months);
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        boolean inMonth = false;
        for (int i = 0; i < months.getChildCount() && today == null; i++) {
            View row = months.getChildAt(i);
            if (!(row instanceof ViewGroup)) {
                inMonth = ((android.widget.TextView) row).getText().toString().equals(month + "月");
                continue;
            }
            for (int j = 0; inMonth && j < ((ViewGroup) row).getChildCount(); j++) {
                android.widget.TextView cell = (android.widget.TextView) ((ViewGroup) row).getChildAt(j);
                if (cell.getText().toString().equals(day)) today = cell;
            }
        }
        SearchResultActivity found = open(today, SearchResultActivity.class);
        ListView rows = found.findViewById(R.id.lv_search);
        await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("5.2km", text(row, R.id.tv_sport_distance));
        open(row.findViewById(R.id.ly_sport_item), SportDetailActivity.class);
    }

    @Test
    public void shareASportAndARide() throws Exception {
        SportDetailActivity detail = lastSport();
        SportShareActivity share = open(detail.findViewById(R.id.title_iv_right2), SportShareActivity.class);
        assertEquals("本次步数", text(share.getWindow().getDecorView(), R.id.tv_share_sport_other_title));
        shareThroughDialog(share.findViewById(R.id.title_iv_right));

        // The ride of last month, from the list.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -40);
        SportDetailActivity ride = openFromList(list(detail), new SimpleDateFormat("yyyy-MM").format(before.getTime()));
        SportShareActivity rideShare = open(ride.findViewById(R.id.title_iv_right2), SportShareActivity.class);
        assertEquals("节约排碳量", text(rideShare.getWindow().getDecorView(), R.id.tv_share_sport_other_title));
        assertEquals("5000.00克", text(rideShare.getWindow().getDecorView(), R.id.tv_share_sport_other));
        shareThroughDialog(rideShare.findViewById(R.id.title_iv_right));
    }

    @Test
    public void aSportWithoutRouteSaysSoOnTheRouteTab() throws Exception {
        upload(home, "sport", sport(0, "1", 2.0, false));
        SportDetailActivity detail = lastSport();
        await(() -> !SportDetailActivity.errorMsg.isEmpty());
        View route = tab(detail, 2);
        assertEquals("该运动没有轨迹", ShadowToast.getTextOfLatestToast());
        assertEquals(0, polylines(route.findViewById(R.id.map_route)).size());
    }
}
