package com.talriza.app.mstarchelper2.functions.healthcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.AppLauncher;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHelpWatch;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.login.AccountJobTest;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** The health centre and its details, reached from home after the watch's data went up. */
@RunWith(RobolectricTestRunner.class)
public class HealthJobTest {

    private BackendServer backend;
    private Application app;
    private HomeActivity home;

    @Before
    public void phone() throws Exception {
        backend = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        home = home(app, backend);
        upload(home, "hour", "[" + hour(0, 8, 1000, 500, 10, 60) + "," + hour(0, 18, 2000, 0, 20, 90) + ","
                + hour(1, 9, 3000, 0, 0, 100) + "," + hour(10, 9, 700, 0, 0, 20) + "]");
        // Last night: light 23:00-00:00, deep 00:00-02:00, awake at 02:00, light 02:00-06:00, deep 06:00-07:00.
        upload(home, "sleep", "[" + stage(-1, 23, 0, 1) + "," + stage(0, 0, 2, 2) + "," + stage(0, 2, 2, 4) + ","
                + stage(0, 2, 6, 1) + "," + stage(0, 6, 7, 2) + "]");
    }

    @After
    public void stop() {
        backend.stop();
    }

    // ------------------------------------------------------------ shared steps (SportJobTest uses them too)

    /** Registers, leaves a stored login as LoginActivity does and starts the app up to home. */
    public static HomeActivity home(Application app, BackendServer backend) throws Exception {
        AppLauncher.installWatchService(app);
        AppLauncher.preparePhone(app);
        String token = AccountJobTest.account(backend, "13700000016", "secret16");
        AccountJobTest.storeLogin(app, token, "secret16");
        for (Activity screen : AppLauncher.launch(app)) {
            if (screen instanceof HomeActivity) return (HomeActivity) screen;
        }
        throw new AssertionError("home not reached");
    }

    /** The watch's upload of one zipped JSON file through BusinessHelpWatch; waits for its answer. */
    public static void upload(Activity screen, String kind, String json) throws Exception {
        File zip = new File(screen.getCacheDir(), kind + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(kind + ".json"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        final Object[] answer = new Object[1];
        BusinessHelpWatch watch = new BusinessHelpWatch(screen, new BaseTask.ResponseListener<Object>() {
            public void onSuccess(Object o) { answer[0] = "ok"; }
            public void onFail() { answer[0] = "fail"; }
        });
        if (kind.equals("hour")) watch.uploadPerHour(zip);
        else if (kind.equals("sleep")) watch.uploadSleep(zip);
        else watch.uploadSingleSport(zip);
        await(() -> answer[0] != null);
        assertEquals(kind, "ok", answer[0]);
    }

    public static String day(int daysBefore, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBefore);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }

    private static String hour(int daysBefore, int hour, int walk, int run, int ride, int heat) {
        return "{\"date\":\"" + day(daysBefore, "yyyy-MM-dd") + "\",\"hour\":" + hour + ",\"walk\":" + walk
                + ",\"run\":" + run + ",\"ride\":" + ride + ",\"heat\":" + heat + "}";
    }

    /** A sleep stage of today (day 0) or yesterday (day -1), from one whole hour to another. */
    private static String stage(int day, int from, int to, int type) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long midnight = c.getTimeInMillis() / 1000;
        long start = midnight + (day * 24 + from) * 3600L;
        long end = midnight + (to < from ? to + 24 : to) * 3600L + day * 24 * 3600L;
        return "{\"starttime\":" + start + ",\"endtime\":" + end + ",\"sleeptype\":" + type + "}";
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer in time", done.call());
    }

    /** Clicks a view and starts the screen that the click opened. */
    public static <T extends Activity> T open(View view, Class<T> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        click(view);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The home grid's item with this label. */
    public static View homeItem(HomeActivity home, String label) {
        ViewGroup grid = home.findViewById(R.id.gv_fun);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            TextView name = item.findViewById(R.id.tv_fun_name);
            if (label.equals(name.getText().toString())) return item.findViewById(R.id.ly_fun_item);
        }
        throw new AssertionError("no item " + label);
    }

    // ------------------------------------------------------------ jobs

    /** Clicks tab i of the screen's tab bar; returns the view of the fragment it shows. */
    public static View tab(android.support.v4.app.FragmentActivity screen, int i) {
        ViewGroup tabs = screen.findViewById(R.id.tl_4);
        tabs.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no fragment shown");
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Each view got a width when its screen was laid out. */
    public static void laidOut(View screen, int... ids) {
        for (int id : ids) assertTrue(screen.getResources().getResourceEntryName(id), screen.findViewById(id).getWidth() > 0);
    }

    /** A tap once the screen has settled (ButterKnife's click listeners take one tap a frame). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bars that a histogram was last given. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> bars(View chart) throws Exception {
        java.lang.reflect.Field progress = chart.getClass().getDeclaredField("progress");
        progress.setAccessible(true);
        return (List<T>) progress.get(chart);
    }

    /** Waits until the view's text is no longer what it was. */
    private static String changed(View screen, int id, String before) throws Exception {
        await(() -> !text(screen, id).equals(before));
        return text(screen, id);
    }

    /** Shares the card as a user does: the share button, then WeChat in the dialog opens the chooser. */
    public static void shareThroughDialog(View shareButton) throws Exception {
        click(shareButton);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_weixin).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(!dialog.isShowing());
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void healthCentreShowsTodaysStepsCaloriesAndLastNight() throws Exception {
        HealthCenterActivity centre = open(homeItem(home, "健康中心"), HealthCenterActivity.class);
        View v = centre.getWindow().getDecorView();
        await(() -> !text(v, R.id.tv_step_all).equals("0"));
        assertEquals("3500", text(v, R.id.tv_step_all));
        assertEquals("86%", text(v, R.id.tv_step_step));
        assertEquals("150", text(v, R.id.tv_cal_all));
        laidOut(v, R.id.tv_step_goal, R.id.tv_step_run, R.id.tv_cal_run, R.id.tv_cal_cycling);
        // Deep 3 h, light 5 h; the night totals 8 h.
        assertEquals("3", text(v, R.id.tv_deep_hour));
        assertEquals("5", text(v, R.id.tv_shallow_hour));
        assertEquals("8", text(v, R.id.tv_all_sleep_hour));
        // The chart goes on after waking: deep, then light.
        assertEquals(3, bars(v.findViewById(R.id.gram_sleep)).size());
    }

    @Test
    public void stepDetailsByDayWeekAndMonthAndSharing() throws Exception {
        HealthCenterActivity centre = open(homeItem(home, "健康中心"), HealthCenterActivity.class);
        StepDetailActivity steps = open(centre.findViewById(R.id.ly_step_detail), StepDetailActivity.class);
        View day = tab(steps, 0);
        assertEquals("3500", changed(day, R.id.tv_sc_all, "0"));
        // The hour from 8:00 goes to the bar of 09:00, the hour from 18:00 to that of 19:00.
        List<Integer> hours = bars(day.findViewById(R.id.histogram));
        assertEquals(Arrays.asList(1500, 2000, 0), Arrays.asList(hours.get(8), hours.get(18), hours.get(9)));
        click(day.findViewById(R.id.iv_before));
        assertEquals("3000", changed(day, R.id.tv_sc_all, "3500"));
        View week = tab(steps, 1);
        assertEquals("6500", changed(week, R.id.tv_sc_all, "0"));
        assertEquals("928", text(week, R.id.tv_sc_avg));
        assertEquals(Arrays.asList(0, 3000, 3500), bars(week.findViewById(R.id.histogram)).subList(4, 7));
        View month = tab(steps, 2);
        assertEquals("7200", changed(month, R.id.tv_sc_all, "0"));
        assertEquals("240", text(month, R.id.tv_sc_avg));
        List<Integer> days = bars(month.findViewById(R.id.histogram));
        assertEquals(Arrays.asList(700, 3000, 3500), Arrays.asList(days.get(19), days.get(28), days.get(29)));
        View year = tab(steps, 3);
        assertEquals("7200", changed(year, R.id.tv_sc_all, "0"));
        click(year.findViewById(R.id.iv_before));
        assertEquals("0", changed(year, R.id.tv_sc_all, "7200"));

        SportShareActivity share = open(steps.findViewById(R.id.title_iv_right), SportShareActivity.class);
        View card = share.getWindow().getDecorView();
        assertEquals("3500", changed(card, R.id.tv_share_step, "0"));
        assertEquals("2450", text(card, R.id.tv_share_distance));
        shareThroughDialog(share.findViewById(R.id.iv_share));
    }

    @Test
    public void calorieDetailsShareHeatOutByMode() throws Exception {
        HealthCenterActivity centre = open(homeItem(home, "健康中心"), HealthCenterActivity.class);
        CalDetailActivity cal = open(centre.findViewById(R.id.ly_cal_detail), CalDetailActivity.class);
        View day = tab(cal, 0);
        assertEquals("150Kcal", changed(day, R.id.tv_sc_all, "0"));
        // 60 kcal over 1000 walked, 500 run, 10 ridden; 90 kcal over 2000 walked, 20 ridden.
        assertEquals("87%", text(day, R.id.tv_walk));
        assertEquals("13%", text(day, R.id.tv_run));
        View week = tab(cal, 1);
        assertEquals("250Kcal", changed(week, R.id.tv_sc_all, "0"));
        View month = tab(cal, 2);
        assertEquals("270Kcal", changed(month, R.id.tv_sc_all, "0"));
    }

    @Test
    public void sleepDetailsListTheStagesAndShare() throws Exception {
        HealthCenterActivity centre = open(homeItem(home, "健康中心"), HealthCenterActivity.class);
        SleepDetailActivity sleep = open(centre.findViewById(R.id.ly_sleep_detal), SleepDetailActivity.class);
        View night = tab(sleep, 0);
        assertEquals("3", changed(night, R.id.tv_deep_hour, "0"));
        assertEquals(5, ((android.widget.ListView) night.findViewById(R.id.lv_sleep)).getAdapter().getCount());
        // The first and last stages bound the chart; the inner ones are its bars, deep then light.
        List<Map<String, Long>> stages = bars(night.findViewById(R.id.gram_sleep));
        assertEquals(3, stages.size());
        assertEquals(Arrays.asList(2L, 3600L, 3 * 3600L), Arrays.asList(stages.get(1).get("type"), stages.get(1).get("left"), stages.get(1).get("right")));
        assertEquals(1L, (long) stages.get(2).get("type"));
        click(night.findViewById(R.id.iv_before));
        assertEquals("0", changed(night, R.id.tv_deep_hour, "3"));
        View week = tab(sleep, 1);
        assertEquals("8", changed(week, R.id.tv_all_sleep_hour, "0"));
        View year = tab(sleep, 3);
        assertEquals("3", changed(year, R.id.tv_deep_hour, "0"));
        List<Integer> months = bars(year.findViewById(R.id.histogram));
        assertEquals(180, (int) months.get(11));

        SleepShareActivity share = open(sleep.findViewById(R.id.title_iv_right), SleepShareActivity.class);
        View card = share.getWindow().getDecorView();
        assertEquals("8", changed(card, R.id.tv_share_sleep_hour, "0"));
        shareThroughDialog(share.findViewById(R.id.iv_share));
    }

    @Test
    public void aShareWithoutAnAnswerGoesBackToItsDetails() throws Exception {
        HealthCenterActivity centre = open(homeItem(home, "健康中心"), HealthCenterActivity.class);
        SleepDetailActivity sleep = open(centre.findViewById(R.id.ly_sleep_detal), SleepDetailActivity.class);
        CalDetailActivity cal = open(centre.findViewById(R.id.ly_cal_detail), CalDetailActivity.class);
        backend.stop();
        Intent[] next = new Intent[1];
        SleepShareActivity sleepShare = open(sleep.findViewById(R.id.title_iv_right), SleepShareActivity.class);
        await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SleepDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(sleepShare.isFinishing());
        next[0] = null;
        SportShareActivity calShare = open(cal.findViewById(R.id.title_iv_right), SportShareActivity.class);
        await(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CalDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(calShare.isFinishing());
    }
}
