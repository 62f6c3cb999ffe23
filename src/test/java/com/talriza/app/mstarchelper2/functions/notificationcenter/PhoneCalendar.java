package com.talriza.app.mstarchelper2.functions.notificationcenter;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.HashSet;
import java.util.Set;

/**
 * The phone's calendar provider (com.android.calendar) as the app meets it: one table a path
 * (calendars, events, reminders), each row with an _id, columns as they are first written or
 * asked for, and every change told to the observers of the calendar.
 */
public class PhoneCalendar extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    private String table(Uri uri, Iterable<String> columns) {
        String table = uri.getPathSegments().get(0);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> have = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (c.moveToNext()) have.add(c.getString(1));
        c.close();
        if (columns != null) {
            for (String column : columns) {
                if (have.add(column)) db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " NUMERIC");
            }
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String table = table(uri, projection == null ? null : java.util.Arrays.asList(projection));
        return db.query(table, projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri, values.keySet()), null, values);
        changed(uri);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int n = db.update(table(uri, values.keySet()), values, selection, args);
        changed(uri);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int n = db.delete(table(uri, null), selection, args);
        changed(uri);
        return n;
    }

    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(CalendarContract.CONTENT_URI, null);
        getContext().getContentResolver().notifyChange(CalendarContract.Calendars.CONTENT_URI, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
