package com.talriza.app.mstarchelper2.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date labels and durations for the health, sport and sync screens, in the device's time zone.
 * The "P" methods step back from a moment: formatDateP(t, 6) is the day six days before t, and a
 * negative count steps forward.
 */
public class DateUtils {
    /**
     * The server's JSON dates, "/Date(1514736000000)/" or with a zone suffix "/Date(1514736000000+0800)/".
     */
    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    public static String formatDate(long millis) {
        return formatDate(millis, "yyyy-MM-dd");
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "yyyy.MM.dd", the form the date bars show and the day requests send.
     */
    public static String formatDateP(long millis) {
        return formatDate(millis, "yyyy.MM.dd");
    }

    public static String formatDateP(long millis, int daysBefore) {
        return formatDate(shift(millis, Calendar.DAY_OF_MONTH, daysBefore), "yyyy.MM.dd");
    }

    /**
     * "yyyy.MM" of the month monthsBefore months before millis.
     */
    public static String formatDatePM(long millis, int monthsBefore) {
        return formatDate(shift(millis, Calendar.MONTH, monthsBefore), "yyyy.MM");
    }

    /**
     * "MM.dd", the day labels of the week and month charts.
     */
    public static String formatDateMD(long millis, int daysBefore) {
        return formatDate(shift(millis, Calendar.DAY_OF_MONTH, daysBefore), "MM.dd");
    }

    /**
     * "yy-MM" of the day daysBefore days before millis, the month labels of the year chart.
     */
    public static String formatDatePYM(long millis, int daysBefore) {
        return formatDate(shift(millis, Calendar.DAY_OF_MONTH, daysBefore), "yy-MM");
    }

    /**
     * "yy.MM" of the month monthsBefore months before millis.
     */
    public static String formatDate2YM(long millis, int monthsBefore) {
        return formatDate(shift(millis, Calendar.MONTH, monthsBefore), "yy.MM");
    }

    public static String formatHHMM(long millis) {
        return formatDate(millis, "HH:mm");
    }

    /**
     * Start of the day of a "yyyy.MM.dd" label.
     */
    public static long getLongFromStr(String date) {
        return parse(date, "yyyy.MM.dd");
    }

    /**
     * Start of the month of a "yyyy.MM" label; anything after the month is ignored.
     */
    public static long getLongFromStrM(String date) {
        return parse(date, "yyyy.MM");
    }

    /**
     * Formats a time given as whole seconds since the epoch, e.g. a sport's start time.
     */
    public static String getTime(String seconds, String pattern) {
        return formatDate(Long.parseLong(seconds.trim()) * 1000L, pattern);
    }

    /**
     * Milliseconds of a "/Date(ms)/" JSON date.
     */
    public static long parseTalrizaJsonTime(String jsonTime) {
        Matcher matcher = JSON_DATE.matcher(jsonTime.trim());
        if (!matcher.matches()) {
            throw new IllegalArgumentException("not a JSON date: " + jsonTime);
        }
        return Long.parseLong(matcher.group(1));
    }

    /**
     * Whole hours of a length in seconds: 5400 gives "1".
     */
    public static String getHourLength(long seconds) {
        return String.valueOf(seconds / 3600);
    }

    /**
     * Minutes left over after the whole hours of a length in seconds: 5400 gives "30".
     */
    public static String getMinuteLength(long seconds) {
        return String.valueOf(seconds % 3600 / 60);
    }

    /**
     * A length in milliseconds as "mm:ss", or "H:mm:ss" from one hour on.
     */
    public static String getTimeLength(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A length in milliseconds with every field: "HH:mm:ss".
     */
    public static String getTimeLengthAll(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * A remaining time in milliseconds in minutes and seconds, as the sync screens show it: "2分05秒".
     */
    public static String getTimeLengthMSC(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d分%02d秒", seconds / 60, seconds % 60);
    }

    private static long shift(long millis, int field, int before) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(field, -before);
        return calendar.getTimeInMillis();
    }

    private static long parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a " + pattern + " date: " + date, e);
        }
    }
}
