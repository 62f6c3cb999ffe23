/*
 * Gregorian date helpers for a calendar screen: a leap-year test, month lengths, and the weekday
 * on which a month starts; the last two also leave their result in instance fields.
 */
package com.talriza.app.mstarchelper2.functions.sport.calendar;

import java.util.Calendar;

public class SpecialCalendar {

    private int daysOfMonth = 0; // 保存一个月中的天数
    private int dayOfWeek = 0; // 保存指定日的星期

    /**
     * 判断公历年是否为闰年 年份能否被4整除且不能被100整除，或者能被400整除的是闰年
     */
    public boolean isLeapYear(int year) {
        // 非整百年能被4整除为闰年
        if (year % 100 != 0 && year % 4 == 0) {
            // Reached for 2024, which is not a century year and is divisible by 4; century years
            // fall through to the 400 test, so 2000 is leap and 1900 is not.
            return true;
        }// 整百年能被400整除的是闰年
        else return year % 100 == 0 && year % 400 == 0;
    }

    /**
     * 获取月份天数
     */
    public int getDaysOfMonth(boolean isLeapyear, int mouth) {
        // Month is 1-based here; a value outside 1–12 matches no case and returns whatever
        // daysOfMonth held from the previous call, which is 0 on a new instance.
        switch (mouth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth = 30;
                break;
            case 2:
                if (isLeapyear) {
                    daysOfMonth = 29;
                } else {
                    daysOfMonth = 28;
                }
        }
        return daysOfMonth;
    }

    /**
     * 获取指定年月的第一天是星期几
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, so month 3 becomes index 2, which is March.
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives 0 for Sunday up to
        // 6 for Saturday.
        dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }
}
