package com.talriza.app.mstarchelper2.functions.musicplayer.ui;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeJobPhone;
import com.talriza.app.mstarchelper2.functions.musicplayer.bean.Song;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.watch.Watch;

/** Music: the phone's songs against the watch's, one sent to the watch (uploaded with its details), one deleted from it. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobTest {
    private HomeJobPhone phone;

    /** The phone's media store: two songs, rows by column name. */
    public static class Songs extends HomeJobPhone.EmptyStore {
        static final Object[][] ROWS = {
                {1L, "Autumn", "Lin", "First", 10L, "/Music/autumn.mp3", 180000, 4L},
                {2L, "Breeze", "Lin", "First", 20L, "/Music/breeze.mp3", 200000, 6L}};
        static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    Object v = row[Arrays.asList(COLUMNS).indexOf(projection[i])];
                    values[i] = projection[i].equals(MediaStore.Audio.Media.DATA) ? Environment.getExternalStorageDirectory() + (String) v : v;
                }
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    @Before
    public void phone() throws Exception {
        phone = new HomeJobPhone();
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void songSentToTheWatchAndDeleted() throws Exception {
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        for (Object[] row : Songs.ROWS) {
            File song = new File(Environment.getExternalStorageDirectory(), (String) row[5]);
            song.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(song)) {
                out.write(((String) row[1]).getBytes("UTF-8"));
            }
        }
        HomeActivity home = phone.reachHome(true).home;
        phone.onWifi();
        HomeJobPhone.await("connected", () -> MainService.getInstance().isBTConnected());
        GridView entries = (GridView) home.findViewById(R.id.gv_fun);
        entries.getAdapter().getView(5, null, entries).findViewById(R.id.ly_fun_item).performClick();
        MusicPlayerActivity screen = phone.open(MusicPlayerActivity.class);
        final Watch watch = phone.watch;
        HomeJobPhone.await("asked", () -> heard(watch, "\"get_all_music\""));
        // Autumn is on the watch already.
        watch.send((short) 0x0e, "{\"musicIDs\":[{\"musicID\":\"1_10\",\"isOK\":true}],\"type\":0}");
        final ListView list = (ListView) screen.findViewById(R.id.mListView);
        HomeJobPhone.await("listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        final Song breeze = (Song) list.getAdapter().getItem(0);
        final Song autumn = (Song) list.getAdapter().getItem(1);
        assertEquals("Breeze 0, Autumn 1", breeze.song + " " + breeze.getSync() + ", " + autumn.song + " " + autumn.getSync());

        // Breeze ticked and sent: its file and details go to the backend, then the watch takes it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_content).performClick();
        assertEquals("同步到手表", ((TextView) screen.findViewById(R.id.tv_plus_music)).getText().toString());
        screen.findViewById(R.id.iv_plus_music).performClick();
        HomeJobPhone.await("net asked", () -> heard(watch, "\"get_networktype\""));
        watch.send((short) 0x12, "{\"type\":2}");
        HomeJobPhone.await("sent", () -> heard(watch, "\"musicID\":\"2_20\""));
        assertEquals("Breeze", fetch("http://sync.example:8081/music/2_20"));
        watch.send((short) 0x0e, "{\"musicIDs\":[{\"musicID\":\"2_20\",\"isOK\":true}],\"type\":2}");
        HomeJobPhone.await("synced", () -> breeze.getSync() == 1);

        // Autumn deleted from the watch with the swipe menu.
        HomeJobPhone.idle();
        int row = ((Song) list.getAdapter().getItem(0)) == autumn ? 0 : 1;
        list.getAdapter().getView(row, null, list).findViewById(R.id.delete).performClick();
        HomeJobPhone.await("delete sent", () -> heard(watch, "\"musicID\":\"1_10\",\"isOK\":false}],\"type\":3"));
        watch.send((short) 0x0e, "{\"musicIDs\":[{\"musicID\":\"1_10\",\"isOK\":true}],\"type\":4}");
        HomeJobPhone.await("deleted", () -> autumn.getSync() == 0);
    }

    private static boolean heard(Watch watch, String part) {
        for (Watch.Message m : watch.getReceived()) {
            if (m.json.contains(part)) return true;
        }
        return false;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}
