package com.talriza.app.mstarchelper2.functions.musicplayer.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.talriza.app.mstarchelper2.functions.musicplayer.bean.Song;

import java.util.ArrayList;
import java.util.List;

public class MusicUtils {

    /**
     * Reads the songs on the phone from the media store, in title order. Text fields are never
     * null, because Song's equals and hashCode read them.
     */
    public static List<Song> getMusicData(Context context) {
        List<Song> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.id = cursor.getLong(0);
                song.song = text(cursor.getString(1));
                song.singer = text(cursor.getString(2));
                song.album = text(cursor.getString(3));
                song.albumId = cursor.getLong(4);
                song.path = text(cursor.getString(5));
                song.duration = cursor.getInt(6);
                song.size = cursor.getLong(7);
                list.add(song);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
