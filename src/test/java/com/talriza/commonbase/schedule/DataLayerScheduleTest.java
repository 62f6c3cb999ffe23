package com.talriza.commonbase.schedule;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Schedule writing events to the calendar and reading them back into ScheduleData and
 * ReminderData, against an in-memory calendar provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerScheduleTest {

    /** The calendar provider's calendars, events and reminders tables, kept in memory. */
    public static class FakeCalendarProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name)");
            // Typed like the real provider's, so ids given as text match stored numbers.
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT,"
                    + " description TEXT, eventLocation TEXT, displayColor INTEGER, eventStatus INTEGER,"
                    + " dtstart INTEGER, dtend INTEGER, duration TEXT, eventTimezone TEXT,"
                    + " eventEndTimezone TEXT, allDay INTEGER, accessLevel INTEGER, availability INTEGER,"
                    + " hasAlarm INTEGER, rrule TEXT, rdate TEXT, hasAttendeeData INTEGER, lastDate INTEGER,"
                    + " organizer TEXT, isOrganizer TEXT)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER,"
                    + " method INTEGER)");
            ContentValues calendar = new ContentValues();
            calendar.put("name", "phone");
            db.insert("calendars", null, calendar);
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(uri.getPathSegments().get(0), null, values);
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(uri.getPathSegments().get(0), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private Schedule schedule;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        schedule = Schedule.getInstance();
        assertTrue(schedule.init(RuntimeEnvironment.getApplication()));
    }

    private static ScheduleData event(String title, long start, int... reminderMinutes) {
        ScheduleData data = new ScheduleData();
        data.setTitle(title);
        data.setDescription("about " + title);
        data.setEventLocation("office");
        data.setEventTimeZone("UTC");
        data.setStatus(1);
        data.setHasAlarm(reminderMinutes.length > 0 ? 1 : 0);
        data.setDtStart(start);
        data.setDtEnd(start + 3600000L);
        List<ReminderData> reminders = new ArrayList<>();
        for (int minutes : reminderMinutes) {
            ReminderData reminder = new ReminderData();
            reminder.setReminderMinute(minutes);
            reminder.setReminderMethod(CalendarContract.Reminders.METHOD_ALERT);
            reminders.add(reminder);
        }
        data.setReminderList(reminders);
        return data;
    }

    @Test
    public void storedEventsComeBackWithTheirRemindersAndOnlyTheComingWeekIsPushed() {
        long now = System.currentTimeMillis();
        schedule.insertAllEvent(Arrays.asList(
                event("meeting", now + 3600000L, 10, 30),
                event("yesterday", now - 86400000L),
                event("next month", now + 30 * 86400000L)));

        List<ScheduleData> all = schedule.queryAllEvent(true);
        assertEquals(3, all.size());
        ScheduleData meeting = all.get(0);
        assertEquals("meeting", meeting.getTitle());
        assertEquals("about meeting", meeting.getDescription());
        assertEquals("office", meeting.getEventLocation());
        assertEquals(now + 3600000L, meeting.getDtStart());
        assertEquals(now + 7200000L, meeting.getDtEnd());
        assertEquals(2, meeting.getReminderList().size());
        assertEquals(10, meeting.getReminderList().get(0).getReminderMinute());
        assertEquals(30, meeting.getReminderList().get(1).getReminderMinute());
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, meeting.getReminderList().get(1).getReminderMethod());

        List<ScheduleData> week = schedule.queryAllEvent(false);
        assertEquals(1, week.size());
        assertEquals("meeting", week.get(0).getTitle());

        schedule.deleteAllEvent(all);
        assertEquals(0, schedule.queryAllEvent(true).size());
    }

    @Test
    public void aSweetWordIsStoredOnceAndKeptApartFromTheSchedule() {
        long start = System.currentTimeMillis() + 3600000L;
        schedule.insertAllEvent(Arrays.asList(event("meeting", start)));
        ScheduleData word = event("morning", start);
        word.setDescription("good morning");
        schedule.insertSweetWord(word);
        schedule.insertSweetWord(word);
        ScheduleData later = event("evening", start + 3600000L);
        later.setDescription("good morning");
        schedule.insertSweetWord(later);

        List<ScheduleData> all = schedule.queryAllEvent(true);
        assertEquals(3, all.size());
        assertEquals("蜜语morning", all.get(1).getTitle());
        assertEquals(1, all.get(1).getReminderList().size());
        assertEquals(0, all.get(1).getReminderList().get(0).getReminderMinute());

        List<ScheduleData> plain = schedule.queryScheduleButSweetWord();
        assertEquals(1, plain.size());
        assertEquals("meeting", plain.get(0).getTitle());
    }
}
