package com.talriza.app.mstarchelper2.functions.notificationcenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;

import com.talriza.commonbase.communication.message.transmite.ScheduleMessage;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The week's calendar events sent to the watch, and sent again when the calendar changes. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobTest {
    private PhoneWithWatch phone;

    @Before
    public void start() throws Exception {
        phone = new PhoneWithWatch().start();
    }

    @After
    public void stop() {
        phone.stop();
    }

    private void addEvent(long calendar, String title, long start) {
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendar);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + 3600000);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        phone.app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
    }

    /** Lets the app see a change: its debounce runs out, and the services it starts run. */
    private void awaitSent(final int count) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        phone.runServices();
        PhoneWithWatch.await("schedules sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.received(ScheduleMessage.class).size() >= count;
            }
        });
    }

    @Test
    public void eventsOfTheWeekAreSentAndSentAgainOnChange() throws Exception {
        Cursor calendars = phone.app.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        calendars.moveToFirst();
        long calendar = calendars.getLong(calendars.getColumnIndex(CalendarContract.Calendars._ID));
        calendars.close();
        int before = phone.received(ScheduleMessage.class).size();
        long now = System.currentTimeMillis();
        addEvent(calendar, "牙医", now + 86400000L);
        addEvent(calendar, "去年的会", now - 365 * 86400000L);
        awaitSent(before + 1);
        List<String> sent = phone.received(ScheduleMessage.class);
        String first = sent.get(sent.size() - 1);
        assertTrue(first, first.contains("牙医") && !first.contains("去年的会"));

        addEvent(calendar, "家长会", now + 2 * 86400000L);
        awaitSent(sent.size() + 1);
        sent = phone.received(ScheduleMessage.class);
        String again = sent.get(sent.size() - 1);
        assertTrue(again, again.contains("牙医") && again.contains("家长会"));
    }
}
