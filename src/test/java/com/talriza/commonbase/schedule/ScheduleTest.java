package com.talriza.commonbase.schedule;

import android.Manifest;
import android.app.Application;
import android.provider.CalendarContract;

import com.talriza.app.mstarchelper2.functions.notificationcenter.PhoneCalendar;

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
public class ScheduleTest {

    private Schedule schedule;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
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
