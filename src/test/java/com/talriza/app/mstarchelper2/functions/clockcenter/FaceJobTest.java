package com.talriza.app.mstarchelper2.functions.clockcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.clockcenter.fragment.AllFaceFragment;
import com.talriza.app.mstarchelper2.functions.clockcenter.fragment.PaidFaceFragment;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeJobPhone;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.watch.Watch;

/** Watch faces: the backend's list merged with the watch's, a chosen face sent to the watch; the paid tab. */
@RunWith(RobolectricTestRunner.class)
public class FaceJobTest {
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
    public void chosenFaceGoesToTheWatchPaidFaceStaysUnpaid() throws Exception {
        HomeActivity home = phone.reachHome(true).home;
        HomeJobPhone.await("connected", () -> MainService.getInstance().isBTConnected());
        GridView entries = (GridView) home.findViewById(R.id.gv_fun);
        entries.getAdapter().getView(3, null, entries).findViewById(R.id.ly_fun_item).performClick();
        WatchCenterActivity center = phone.open(WatchCenterActivity.class);
        HomeJobPhone.await("asked the watch", () -> last(phone.watch) != null && last(phone.watch).json.contains("\"type\":0"));
        // The watch answers: the classic face is on it and in use.
        phone.watch.send((short) 0x11, "{\"mWatchFaceList\":[{\"index\":\"classic\",\"hasUsed\":true}],\"type\":0}");
        final GridView all = grid(center, AllFaceFragment.class);
        HomeJobPhone.await("faces", () -> all.getAdapter().getCount() == 4 && all.getAdapter().getView(0, null, all).findViewById(R.id.iv_watch_bg) != null);
        assertEquals("Classic", name(all.getAdapter(), 0, all));
        assertEquals("下载更多", name(all.getAdapter(), 3, all));

        // The two lists are merged: Classic is in use.
        HomeJobPhone.await("merged", () -> type(all, 0) == -1);

        // Sport is not on the watch: it goes there to be downloaded.
        phone.watch.getReceived().clear();
        all.getAdapter().getView(1, null, all).findViewById(R.id.ly_watch_item).performClick();
        HomeJobPhone.await("face sent", () -> last(phone.watch) != null);
        assertEquals(0x11, last(phone.watch).type);
        assertEquals("{\"mWatchFaceList\":[{\"index\":\"com.watchface.sport\",\"hasUsed\":true,\"downloadUrl\":\"faces/sport.zip\","
                + "\"thumbUrl\":\"img/face/sport.png\"}],\"type\":2}", last(phone.watch).json);
        // Classic, now installed but not in use, is deleted; tapped again, it is downloaded anew.
        assertEquals(1, type(all, 0));
        all.getAdapter().getView(0, null, all).findViewById(R.id.ly_watch_item).performLongClick();
        HomeJobPhone.await("face deleted", () -> last(phone.watch).json.endsWith("\"type\":3}"));
        all.getAdapter().getView(0, null, all).findViewById(R.id.ly_watch_item).performClick();
        HomeJobPhone.await("face sent again", () -> !last(phone.watch).json.endsWith("\"type\":3}"));
        assertTrue(last(phone.watch).json.endsWith("\"type\":2}"));

        // The paid tab lists the face with a price; nothing marks it paid.
        final GridView paid = grid(center, PaidFaceFragment.class);
        HomeJobPhone.await("paid faces", () -> paid.getAdapter().getCount() == 1);
        assertEquals("Galaxy", name(paid.getAdapter(), 0, paid));
    }

    private static Watch.Message last(Watch watch) {
        return watch.getReceived().isEmpty() ? null : watch.getReceived().get(watch.getReceived().size() - 1);
    }

    private static GridView grid(WatchCenterActivity center, Class<? extends Fragment> type) {
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return (GridView) f.getView().findViewById(R.id.gv_watch);
        }
        throw new AssertionError(type.getSimpleName() + " has no view");
    }

    private static int type(GridView grid, int i) {
        return ((com.talriza.app.mstarchelper2.common.entity.Watch) grid.getAdapter().getItem(i)).getType();
    }

    private static String name(ListAdapter adapter, int i, GridView grid) {
        return ((TextView) adapter.getView(i, null, grid).findViewById(R.id.tv_watch_name)).getText().toString();
    }
}
