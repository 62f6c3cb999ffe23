package com.talriza.app.mstarchelper2.functions.musicplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeJobPhone;
import com.talriza.app.mstarchelper2.functions.musicplayer.bean.Song;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The local songs screen: the media store's songs, a synced one not pickable, the picked ones handed back. */
@RunWith(RobolectricTestRunner.class)
public class LocMusicJobTest {

    @Test
    public void listsPhoneSongsAndHandsBackThePicked() throws Exception {
        Robolectric.setupContentProvider(MusicJobTest.Songs.class, MediaStore.AUTHORITY);
        Song synced = new Song();
        synced.path = android.os.Environment.getExternalStorageDirectory() + "/Music/autumn.mp3";
        synced.setSync(1);
        List<Song> data = new ArrayList<>();
        data.add(synced);
        LocMusicActivity screen = Robolectric.buildActivity(LocMusicActivity.class,
                new Intent().putExtra("data", (Serializable) data)).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.mListView);
        HomeJobPhone.await("listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(1, ((Song) list.getAdapter().getItem(0)).getSync());

        // Nothing picked: the screen stays.
        screen.findViewById(R.id.iv_plus_music).performClick();
        assertFalse(screen.isFinishing());

        // The synced song is not picked; Breeze is.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        HomeJobPhone.idle();
        screen.findViewById(R.id.iv_plus_music).performClick();
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(100, shadow.getResultCode());
        List<?> picked = (List<?>) shadow.getResultIntent().getSerializableExtra("list");
        assertEquals(1, picked.size());
        assertEquals("Breeze", ((Song) picked.get(0)).song);
    }
}
