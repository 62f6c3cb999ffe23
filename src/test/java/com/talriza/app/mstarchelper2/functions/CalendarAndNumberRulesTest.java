package com.talriza.app.mstarchelper2.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talriza.app.mstarchelper2.functions.healthcenter.utils.StringUtils;
import com.talriza.app.mstarchelper2.functions.sport.calendar.SpecialCalendar;

import java.util.Locale;

import org.junit.Test;

/** The month arithmetic of the sport calendar and the number text of the health charts. */
public class CalendarAndNumberRulesTest {

    private final SpecialCalendar calendar = new SpecialCalendar();

    @Test
    public void leapYearsFollowTheGregorianRule() {
        assertTrue(calendar.isLeapYear(2024));
        assertTrue(calendar.isLeapYear(2000));
        assertFalse(calendar.isLeapYear(1900));
        assertFalse(calendar.isLeapYear(2026));
    }

    @Test
    public void monthLengthsDependOnMonthAndLeapYear() {
        assertEquals(31, calendar.getDaysOfMonth(false, 1));
        assertEquals(30, calendar.getDaysOfMonth(false, 4));
        assertEquals(28, calendar.getDaysOfMonth(false, 2));
        assertEquals(29, calendar.getDaysOfMonth(true, 2));
        assertEquals(31, calendar.getDaysOfMonth(true, 12));
    }

    @Test
    public void firstWeekdayOfMonthCountsFromSunday() {
        assertEquals(2, calendar.getWeekdayOfMonth(2026, 12)); // 1 Dec 2026 is a Tuesday
        assertEquals(0, calendar.getWeekdayOfMonth(2026, 2));  // 1 Feb 2026 is a Sunday
        assertEquals(6, calendar.getWeekdayOfMonth(2025, 11)); // 1 Nov 2025 is a Saturday
    }

    @Test
    public void numbersKeepTheirPrecisionWithoutTrailingZeros() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("3.14", StringUtils.double2String(3.14159, 2));
            assertEquals("2.5", StringUtils.double2String(2.50, 2));
            assertEquals("2", StringUtils.double2String(2.0, 2));
            assertEquals("1235", StringUtils.double2String(1234.5678, 0));
            assertEquals("--", StringUtils.double2String(null, 2, "--"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
