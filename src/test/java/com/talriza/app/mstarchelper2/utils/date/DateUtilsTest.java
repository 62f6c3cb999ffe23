package com.talriza.app.mstarchelper2.utils.date;

import com.talriza.app.mstarchelper2.utils.date.DateUtils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class DateUtilsTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void dateLabelsStepBackByCalendarDaysAndMonths() {
        long t = at(2018, 3, 1, 10, 0);
        assertEquals("2018-03-01", DateUtils.formatDate(t));
        assertEquals("2018.03.01", DateUtils.formatDateP(t));
        assertEquals("2018.02.28", DateUtils.formatDateP(t, 1));
        assertEquals("2018.03.02", DateUtils.formatDateP(t, -1));
        assertEquals("02.22", DateUtils.formatDateMD(t, 7));
        assertEquals("2017.12", DateUtils.formatDatePM(t, 3));
        assertEquals("18-01", DateUtils.formatDatePYM(t, 31));
        assertEquals("17.12", DateUtils.formatDate2YM(t, 3));
        assertEquals("10:00", DateUtils.formatHHMM(t));
    }

    @Test
    public void labelsParseBackToTheStartOfTheirDayOrMonth() {
        long t = at(2018, 3, 5, 17, 45);
        assertEquals(at(2018, 3, 5, 0, 0), DateUtils.getLongFromStr(DateUtils.formatDateP(t)));
        assertEquals(at(2018, 3, 1, 0, 0), DateUtils.getLongFromStrM(DateUtils.formatDatePM(t, 0)));
        // A day label read as a month keeps only its year and month.
        assertEquals(at(2018, 3, 1, 0, 0), DateUtils.getLongFromStrM("2018.03.05"));
        try {
            DateUtils.getLongFromStr("March");
            fail("an unreadable label must not parse");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void serverTimesAreReadAsEpochSecondsOrJsonDates() {
        long t = at(2018, 3, 1, 10, 30);
        assertEquals("03/01 10:30", DateUtils.getTime(String.valueOf(t / 1000), "MM/dd HH:mm"));
        assertEquals(1519869600000L, DateUtils.parseTalrizaJsonTime("/Date(1519869600000)/"));
        assertEquals(1519869600000L, DateUtils.parseTalrizaJsonTime("/Date(1519869600000+0800)/"));
        try {
            DateUtils.parseTalrizaJsonTime("2018-03-01");
            fail("only /Date(ms)/ is a JSON date");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void lengthsSplitIntoHoursMinutesAndSeconds() {
        assertEquals("1", DateUtils.getHourLength(5400));
        assertEquals("30", DateUtils.getMinuteLength(5400));
        assertEquals("0", DateUtils.getHourLength(3599));
        assertEquals("01:05", DateUtils.getTimeLength(65000));
        assertEquals("1:02:05", DateUtils.getTimeLength(3725000));
        assertEquals("00:01:05", DateUtils.getTimeLengthAll(65999));
        assertEquals("2分05秒", DateUtils.getTimeLengthMSC(125000));
    }
}
