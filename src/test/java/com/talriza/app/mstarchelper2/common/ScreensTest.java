package com.talriza.app.mstarchelper2.common;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.AppManager;
import com.talriza.app.mstarchelper2.customview.PullToRefreshView;
import com.talriza.app.mstarchelper2.test.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreensTest {

    @Test
    public void currentActivityIsTheNewestStillOpenAndAllCanBeClosed() {
        Activity older = Robolectric.buildActivity(Activity.class).create().get();
        Activity newer = Robolectric.buildActivity(Activity.class).create().get();
        AppManager.getAppManager().addActivity(older);
        AppManager.getAppManager().addActivity(newer);
        assertSame(newer, AppManager.getAppManager().currentActivity());
        newer.finish();
        assertSame(older, AppManager.getAppManager().currentActivity());

        AppManager.getAppManager().finishAllActivity();
        assertTrue(older.isFinishing());
        assertNull(AppManager.getAppManager().currentActivity());
    }

    @Test
    public void datePickerKeepsTheSelectionInsideItsRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        DatePicker picker = new DatePicker(activity);
        picker.setRangeStart(2000, 3, 10);
        picker.setRangeEnd(2018, 2, 5);
        picker.setSelectedItem(2019, 5, 31);
        picker.show();
        assertEquals("2018", picker.getSelectedYear());
        assertEquals("02", picker.getSelectedMonth());
        assertEquals("05", picker.getSelectedDay());

        picker.setSelectedItem(2000, 3, 1);
        picker.show();
        assertEquals("03", picker.getSelectedMonth());
        assertEquals("10", picker.getSelectedDay());

        picker.setSelectedItem(2016, 2, 31);
        picker.show();
        assertEquals("29", picker.getSelectedDay());
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void onlyAPullPastTheHeaderOrFooterAsksForARefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.activity_sport_list, null);
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        PullToRefreshView pull = (PullToRefreshView) page.findViewById(R.id.pullToRefreshView);
        final List<String> calls = new ArrayList<>();
        pull.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                calls.add("header");
            }
        });
        pull.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                calls.add("footer");
            }
        });

        drag(pull, 200, 240);
        assertEquals(0, calls.size());
        drag(pull, 200, 600);
        assertEquals("[header]", calls.toString());
        // While refreshing, further pulls are ignored until the refresh completes.
        drag(pull, 200, 600);
        assertEquals(1, calls.size());
        pull.onHeaderRefreshComplete();
        drag(pull, 600, 100);
        assertEquals("[header, footer]", calls.toString());
    }
}
