package com.talriza.app.mstarchelper2.functions.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.Constants;
import com.talriza.app.mstarchelper2.common.entity.G7Voice;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeJobPhone;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.record.swipe.SwipeLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.watch.Watch;

/**
 * Recordings: the watch's list, a ticked one uploaded by the watch and downloaded from the backend,
 * played and paused, deleted with the swipe menu.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordJobTest {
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
    public void listSyncPlayAndDelete() throws Exception {
        HomeActivity home = phone.reachHome(true).home;
        phone.onWifi();
        HomeJobPhone.await("connected", () -> MainService.getInstance().isBTConnected());
        GridView entries = (GridView) home.findViewById(R.id.gv_fun);
        entries.getAdapter().getView(6, null, entries).findViewById(R.id.ly_fun_item).performClick();
        RecordActivity screen = phone.open(RecordActivity.class);
        // The seek bar dragged before anything has played.
        View seek = screen.findViewById(R.id.mediacontroller_seekbar);
        long t = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getWidth() / 2f, 5, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, seek.getWidth() / 2f, 5, 0));
        final Watch watch = phone.watch;
        HomeJobPhone.await("list asked", () -> heard(watch, "\"get_all_recode\""));
        watch.send((short) 0x0f, "{\"recordList\":[{\"fileName\":\"rec_0001.amr\",\"isOK\":false}],\"type\":0}");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        HomeJobPhone.await("listed", () -> list.getChildCount() == 1);
        final List<G7Voice> rows = dataSet();
        assertEquals(0, rows.get(0).getType());

        // Ticked and synced: the watch is on Wi-Fi, uploads it, the app downloads it.
        tap(list);
        assertEquals(1, rows.get(0).getType());
        screen.findViewById(R.id.ck_sync).performClick();
        HomeJobPhone.await("net asked", () -> heard(watch, "\"get_networktype\""));
        watch.send((short) 0x12, "{\"type\":2}");
        HomeJobPhone.await("upload asked", () -> heard(watch, "\"fileName\":\"rec_0001.amr\""));
        phone.backend.putFile("rec_0001.amr", new byte[]{1, 2, 3, 4});
        final File saved = new File(Constants.File.RECORDER_SAVE_URI, "rec_0001.amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A new player not yet given a file answers its length as a phone's does, not with an error.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.doSetDataSource(DataSource.toDataSource(saved.getPath()));
            shadow.setState(ShadowMediaPlayer.State.IDLE);
        });
        watch.send((short) 0x0f, "{\"recordList\":[{\"fileName\":\"rec_0001.amr\",\"isOK\":true}],\"type\":2}");
        HomeJobPhone.await("downloaded", () -> rows.get(0).getType() == 3 && saved.length() == 4);
        assertFalse(MainService.isSyncRecord);

        // Played, then paused.
        tap(list);
        HomeJobPhone.await("playing", () -> rows.get(0).getType() == 2);
        tap(list);
        HomeJobPhone.await("paused", () -> rows.get(0).getType() == 3);

        // The swipe menu's delete removes the file; the row is the watch's again.
        ((SwipeLayout) list.getChildAt(0).findViewById(R.id.swipe)).open(false);
        list.getChildAt(0).findViewById(R.id.iv_record_delete).performClick();
        assertFalse(saved.exists());
        assertEquals(0, rows.get(0).getType());
        assertTrue(screen.findViewById(R.id.myplayer).getVisibility() == View.GONE);
    }

    private static boolean heard(Watch watch, String part) {
        for (Watch.Message m : watch.getReceived()) {
            if (m.json.contains(part)) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<G7Voice> dataSet() throws Exception {
        Field f = RecordActivity.class.getDeclaredField("mDataSet");
        f.setAccessible(true);
        return (List<G7Voice>) f.get(null);
    }

    /** A user's tap on the first row. */
    private static void tap(RecyclerView list) {
        View row = list.getChildAt(0).findViewById(R.id.swipe);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        HomeJobPhone.idle();
    }
}
