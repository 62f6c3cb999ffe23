/*
 * Keeps one shared client for the Android calendar provider. After init it finds or creates a
 * calendar, stores its id in calID, and then reads, writes and deletes that calendar's events
 * together with their reminders. init must run first, because it stores the Context that every
 * other method uses and sets isInit, which the query methods and the bulk insert and delete
 * methods check before doing anything. Events whose title contains 蜜语 form a separate group:
 * insertSweetWord writes them with that prefix, querySweetWord reads only them to spot duplicates,
 * and queryScheduleButSweetWord leaves them out. On API 23 and above, the event queries, inserts
 * and deletes first check the matching runtime calendar permission and give up without touching
 * the provider when it is missing.
 */
package com.talriza.commonbase.schedule;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/*
 * 日程类,通过ContentProvider读写日历
 * 需要用户在程序开始时判断并申请日历读写权限 动态授权
 */
public class Schedule implements ISchedule {

    //日历账户信息
    private static String CALENDARS_NAME = "TalrizaCalendar";
    /**
     * The account name is reused as OWNER_ACCOUNT and as a URI query parameter when the calendar
     * is created, so changing it changes which account the created calendar belongs to.
     */
    private static String CALENDARS_ACCOUNT_NAME = "calendar@watch.example";
    /**
     * The account type is passed both in the calendar row and in the sync-adapter URI, and the two
     * must agree.
     */
    private static String CALENDARS_ACCOUNT_TYPE = "com.talriza";
    private static String CALENDARS_DISPLAY_NAME = "WatchCalendar";

    //日历使用的id和环境
    private long calID = -1;
    /**
     * Set only by init and null until then. deleteEvent, insertEvent and
     * setOnScheduleChangedListener read it without checking isInit, so callers must run init
     * before them.
     */
    private Context context;
    /**
     * init sets this to true even when calID stayed -1, so it marks that a Context exists, not
     * that a calendar was found.
     */
    private boolean isInit = false;
    /**
     * Stored by setOnScheduleChangedListener and handed out through getScheduleChangedListener;
     * nothing in this class calls onChanged on it.
     */
    private IScheduleChangedListener mScheduleChangedListener;

    //查询事件使用的列
    private String EVENT_PROJECTION[] = new String[]{
            CalendarContract.Events.CALENDAR_ID,//0日历账户id
            CalendarContract.Events.TITLE,//1标题
            CalendarContract.Events.DESCRIPTION,//2
            CalendarContract.Events.EVENT_LOCATION,//3
            CalendarContract.Events.DISPLAY_COLOR,//4显示的颜色
            CalendarContract.Events.STATUS,//5事件 状态
            CalendarContract.Events.DTSTART,//6
            CalendarContract.Events.DTEND,//7
            CalendarContract.Events.DURATION,//8
            CalendarContract.Events.EVENT_TIMEZONE,//9
            CalendarContract.Events.EVENT_END_TIMEZONE,//10
            CalendarContract.Events.ALL_DAY,//11是否全天
            CalendarContract.Events.ACCESS_LEVEL,//12隐私等级
            CalendarContract.Events.AVAILABILITY,//13
            CalendarContract.Events.HAS_ALARM,//14提醒
            CalendarContract.Events.RRULE,//15
            CalendarContract.Events.RDATE,//16
            CalendarContract.Events.HAS_ATTENDEE_DATA,//17嘉宾数据
            CalendarContract.Events.LAST_DATE,//18
            CalendarContract.Events.ORGANIZER,//19
            CalendarContract.Events.IS_ORGANIZER,//20
            CalendarContract.Events._ID
    };

    //构造私有化
    private Schedule() {
    }

    //单例模式,内部类,线程安全
    private static class SingletonHolder {
        /**
         * Built the first time SingletonHolder is touched, which is the first getInstance call;
         * the JVM runs a class initializer once, so every caller gets this same object.
         */
        static final Schedule INSTANCE = new Schedule();
    }

    /**
     * Returns the one shared instance, which starts uninitialized, so callers still need init
     * before using the calendar methods.
     */
    public static Schedule getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * @param mcontext 上下文,未初始化时所有功能无效
     */
    @Override
    public boolean init(Context mcontext) {
        // A null Context leaves the object untouched, so the isInit checks in later calls keep
        // failing.
        if (mcontext == null)
            return false;
        this.context = mcontext;
        // Looks up or creates the calendar. The result is -1 when read permission is missing or
        // the insert fails, and every later event query and insert then filters or writes on
        // calendar id -1.
        calID = checkAndAddCalendarAccount();
        // A second init call repeats the account lookup with the new Context and may change calID.
        isInit = true;
        Log.d("Schedule", "calID_" + calID);
        return true;
    }


    // *************************系列功能接口实现****************************//

    //查询Account
    private long checkCalendarAccount() {
        //查询帐户
        Cursor cursor;
        // Runtime permissions exist from API 23; below that the permission was granted at install
        // time, so the query runs unchecked.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
            } else {
                cursor = null;
                Log.d("Schedule", "请授予读取日历的权限");
            }
        } else {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        }
        try {

            // A null cursor means either missing permission or a failed query, and both map to -1,
            // the value checkAndAddCalendarAccount treats as no calendar.
            if (cursor == null) {
                return -1;
            }
            int count = cursor.getCount();
            //存在现有账户，取第一个账户的id返回
            if (count > 0) {
                // The query has no selection, so this row is the first calendar the provider
                // returns across all accounts, not necessarily the one addCalendarAccount created.
                // For example, a device whose first calendar has _ID 3 gives 3 here, and no new
                // calendar is created.
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            // The finally block closes the cursor on both return paths; the null check covers the
            // branch where permission was missing.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    //添加Account 返回caledarID
    private long addCalendarAccount() {
        // The calendar's time zone is the device default at creation time, stored as its ID
        // string.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        // Flags are stored as 1 for true, as the provider's integer boolean columns expect;
        // CAL_ACCESS_OWNER gives full access to the calendar's events.
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, -16776961);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The provider lets a calendar row be created only by a sync adapter. The URI declares
        // this with CALLER_IS_SYNCADAPTER plus an account name and type, which match the values
        // put in the row above.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        // The provider answers with the new row's URI, whose last segment is its _ID; a null
        // result maps to -1.
        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    //检查帐户并创建
    private long checkAndAddCalendarAccount() {
        // Any calendar already visible is reused; only when none is found is a new one created.
        long oldID = checkCalendarAccount();
        if (oldID >= 0) {
            return oldID;
        } else {
            long addID = addCalendarAccount();
            if (addID >= 0) {
                // The created id is not returned directly. The lookup runs again and returns the
                // first calendar row, which on a device that had none is the one just added.
                return checkCalendarAccount();
            } else {
                return -1;
            }
        }
    }

    /*
     * 查询本日历账户下的日程
     *
     * @param allDays 是否不过滤今天一周后的日程.允许获取所有日程
     */
    @Override
    public List<ScheduleData> queryAllEvent(boolean allDays) {

        //如果未初始化
        if (!isInit)
            return null;
        // Returns null when not initialized or when the cursor is null, for example without
        // READ_CALENDAR, and an empty list when nothing matches, so callers must tell these cases
        // apart.
        List<ScheduleData> list = new ArrayList<ScheduleData>();
        ContentResolver resolver = context.getContentResolver();

        // The seven-day filter below reads DTSTART by position 6 of EVENT_PROJECTION, while all
        // other columns are looked up by name, so only that index depends on the projection order.
        Cursor cursor;
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                // The calendar id is bound through the ? placeholder, so only events of calID are
                // returned.
                cursor = resolver.query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, "(" + CalendarContract.Events.CALENDAR_ID + " = ?)", new String[]{String.valueOf(calID)}, null);
            } else {
                cursor = null;
                Log.d("Schedule", "queryEvent_请授予读取日历的权限");
            }
        } else {
            cursor = resolver.query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, "(" + CalendarContract.Events.CALENDAR_ID + " = ?)", new String[]{String.valueOf(calID)}, null);
        }

        if (cursor == null) {
            return null;
        }

        //循环获取数据
        while (cursor.moveToNext()) {

            //如果不获取全部
            if (!allDays) {
                //只保留从现在起一周内开始的日程
                long curTimeMillis = System.currentTimeMillis();
                //1天86400000,2天172800000,7天604800000
                if (!(cursor.getLong(6) >= curTimeMillis && cursor.getLong(6) <= curTimeMillis + 604800000)) {
                    // Reached when DTSTART lies outside [now, now + 604800000], where 604800000 is
                    // 7 × 86400000 ms, and now is read again for every row. For example, with now
                    // = 1,000,000,000,000, a start of 1,000,100,000,000 is kept, while
                    // 999,999,000,000 (already begun) or 1,000,700,000,000 (past the week) is
                    // skipped.
                    Log.d("Schedule", "queryEvent_查询时有过滤");
                    continue;
                }
            }

            // Fields are copied from the row by column name into a new object; its reminder list
            // is filled below from a second query.
            ScheduleData scheduleData = new ScheduleData();

            long event_ID = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
            long calendarId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID));
            String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
            String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
            String eventLocation = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
            int DISPLAY_COLOR = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.DISPLAY_COLOR));
            int eventStatus = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.STATUS));
            long dtStart = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
            long dtEnd = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
            String duration = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION));
            String eventTimeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE));
            String eventEndTimeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_END_TIMEZONE));
            int allDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY));
            int accessLevel = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ACCESS_LEVEL));
            int availability = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.AVAILABILITY));
            int hasAlarm = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ALARM));
            String rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE));
            String rdate = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RDATE));
            int hasAttendeeData = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ATTENDEE_DATA));
            int lastDate = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.LAST_DATE));
            String organizer = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ORGANIZER));
            String isOrganizer = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.IS_ORGANIZER));

            scheduleData.setId(event_ID);
            scheduleData.setCalID(calendarId);
            scheduleData.setTitle(title);
            scheduleData.setDescription(description);
            scheduleData.setEventLocation(eventLocation);
            scheduleData.setStatus(eventStatus);
            scheduleData.setDtStart(dtStart);
            scheduleData.setDtEnd(dtEnd);
            scheduleData.setDuration(duration);

            scheduleData.setEventTimeZone(eventTimeZone);
            scheduleData.setAllDay(allDay);
            scheduleData.setHasAlarm(hasAlarm);
            scheduleData.setRrule(rrule);
            scheduleData.setRdate(rdate);

            //查找提醒
            String reminderProjection[] = new String[]{
                    CalendarContract.Reminders._ID,
                    CalendarContract.Reminders.EVENT_ID,
                    CalendarContract.Reminders.MINUTES,
                    CalendarContract.Reminders.METHOD,
            };

            // One extra Reminders query runs per returned event, matched on EVENT_ID, so N events
            // cost N + 1 queries.
            Cursor cr = context.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, reminderProjection, "(" + CalendarContract.Reminders.EVENT_ID + " = ?)", new String[]{String.valueOf(event_ID)}, null);
            List<ReminderData> listReminder = new ArrayList<>();
            // Reminder columns are read by position, following the four-entry projection: _ID,
            // EVENT_ID, MINUTES, METHOD.
            while (cr.moveToNext()) {
                ReminderData reminderData = new ReminderData();
                long reminderId = cr.getLong(0);
                long reminderEventId = cr.getLong(1);
                int reminderMinute = cr.getInt(2);
                int reminderMethod = cr.getInt(3);

                reminderData.setReminderId(reminderId);
                reminderData.setReminderEventID(reminderEventId);
                reminderData.setReminderMinute(reminderMinute);
                reminderData.setReminderMethod(reminderMethod);
                listReminder.add(reminderData);
            }
            // Closed before moving to the next event row, so at most one reminder cursor is open
            // at a time.
            cr.close();
            scheduleData.setReminderList(listReminder);
            list.add(scheduleData);

        }
        // The returned list holds plain objects and does not depend on the cursor after it is
        // closed.
        cursor.close();
        return list;
    }

    /*
     * 获取所有日程,不包含蜜语
     *
     */
    public List<ScheduleData> queryScheduleButSweetWord() {
        //如果未初始化
        if (!isInit)
            return null;

        // Performs the same read as queryAllEvent without the seven-day window, except that events
        // whose title contains 蜜语 are dropped; the null and empty-list results follow the same
        // rules.
        List<ScheduleData> list = new ArrayList<ScheduleData>();
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor;
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                cursor = resolver.query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, "(" + CalendarContract.Events.CALENDAR_ID + " = ?)", new String[]{String.valueOf(calID)}, null);
            } else {
                cursor = null;
                Log.d("Schedule", "queryEvent_请授予读取日历的权限");
            }
        } else {
            cursor = resolver.query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, "(" + CalendarContract.Events.CALENDAR_ID + " = ?)", new String[]{String.valueOf(calID)}, null);
        }

        if (cursor == null) {
            return null;
        }

        //循环获取数据
        while (cursor.moveToNext()) {
            ScheduleData scheduleData = new ScheduleData();

            long event_ID = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
            long calendarId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID));

            //如果是蜜语跳过
            String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
            // contains matches the marker anywhere in the title, so any event whose title includes
            // 蜜语 is left out; events with a null title are kept.
            if (title != null && title.contains("蜜语")) {
                Log.d("Schedule", "查到蜜语跳过");
                continue;
            }

            //继续
            String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
            String eventLocation = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
            int DISPLAY_COLOR = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.DISPLAY_COLOR));
            int eventStatus = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.STATUS));
            long dtStart = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
            long dtEnd = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
            String duration = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION));
            String eventTimeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE));
            String eventEndTimeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_END_TIMEZONE));
            int allDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY));
            int accessLevel = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ACCESS_LEVEL));
            int availability = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.AVAILABILITY));
            int hasAlarm = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ALARM));
            String rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE));
            String rdate = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RDATE));
            int hasAttendeeData = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ATTENDEE_DATA));
            int lastDate = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.LAST_DATE));
            String organizer = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ORGANIZER));
            String isOrganizer = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.IS_ORGANIZER));

            scheduleData.setId(event_ID);
            scheduleData.setCalID(calendarId);
            scheduleData.setTitle(title);
            scheduleData.setDescription(description);
            scheduleData.setEventLocation(eventLocation);
            scheduleData.setStatus(eventStatus);
            scheduleData.setDtStart(dtStart);
            scheduleData.setDtEnd(dtEnd);
            scheduleData.setDuration(duration);

            scheduleData.setEventTimeZone(eventTimeZone);
            scheduleData.setAllDay(allDay);
            scheduleData.setHasAlarm(hasAlarm);
            scheduleData.setRrule(rrule);
            scheduleData.setRdate(rdate);

            //查找提醒
            String reminderProjection[] = new String[]{
                    CalendarContract.Reminders._ID,
                    CalendarContract.Reminders.EVENT_ID,
                    CalendarContract.Reminders.MINUTES,
                    CalendarContract.Reminders.METHOD,
            };

            // Reminders are fetched only for events that passed the title filter.
            Cursor cr = context.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, reminderProjection, "(" + CalendarContract.Reminders.EVENT_ID + " = ?)", new String[]{String.valueOf(event_ID)}, null);
            List<ReminderData> listReminder = new ArrayList<>();
            while (cr.moveToNext()) {
                ReminderData reminderData = new ReminderData();
                long reminderId = cr.getLong(0);
                long reminderEventId = cr.getLong(1);
                int reminderMinute = cr.getInt(2);
                int reminderMethod = cr.getInt(3);

                reminderData.setReminderId(reminderId);
                reminderData.setReminderEventID(reminderEventId);
                reminderData.setReminderMinute(reminderMinute);
                reminderData.setReminderMethod(reminderMethod);
                listReminder.add(reminderData);
            }
            cr.close();
            scheduleData.setReminderList(listReminder);
            list.add(scheduleData);

        }
        cursor.close();
        return list;
    }

    /*
     * 查询蜜语
     */
    private List<ScheduleData> querySweetWord() {

        //如果未初始化
        if (!isInit)
            return null;

        // Does the reverse of queryScheduleButSweetWord: it keeps only events whose title contains
        // 蜜语. insertSweetWord calls it to find duplicates.
        List<ScheduleData> list = new ArrayList<ScheduleData>();
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor;
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                cursor = resolver.query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, "(" + CalendarContract.Events.CALENDAR_ID + " = ?)", new String[]{String.valueOf(calID)}, null);
            } else {
                cursor = null;
                Log.d("Schedule", "queryEvent_请授予读取日历的权限");
            }
        } else {
            cursor = resolver.query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, "(" + CalendarContract.Events.CALENDAR_ID + " = ?)", new String[]{String.valueOf(calID)}, null);
        }

        if (cursor == null) {
            return null;
        }

        //循环获取数据
        while (cursor.moveToNext()) {
            ScheduleData scheduleData = new ScheduleData();

            long event_ID = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
            long calendarId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID));

            //如果不是蜜语跳过
            String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
            // A null title counts as not a sweet word, and the || keeps contains from being called
            // on null.
            if (title == null || !title.contains("蜜语")) {
                Log.d("Schedule", "不是蜜语跳过");
                continue;
            }

            //继续
            String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
            String eventLocation = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
            int DISPLAY_COLOR = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.DISPLAY_COLOR));
            int eventStatus = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.STATUS));
            long dtStart = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
            long dtEnd = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
            String duration = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION));
            String eventTimeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE));
            String eventEndTimeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_END_TIMEZONE));
            int allDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY));
            int accessLevel = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ACCESS_LEVEL));
            int availability = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.AVAILABILITY));
            int hasAlarm = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ALARM));
            String rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE));
            String rdate = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RDATE));
            int hasAttendeeData = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ATTENDEE_DATA));
            int lastDate = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.LAST_DATE));
            String organizer = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ORGANIZER));
            String isOrganizer = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.IS_ORGANIZER));

            scheduleData.setId(event_ID);
            scheduleData.setCalID(calendarId);
            scheduleData.setTitle(title);
            scheduleData.setDescription(description);
            scheduleData.setEventLocation(eventLocation);
            scheduleData.setStatus(eventStatus);
            scheduleData.setDtStart(dtStart);
            scheduleData.setDtEnd(dtEnd);
            scheduleData.setDuration(duration);

            scheduleData.setEventTimeZone(eventTimeZone);
            scheduleData.setAllDay(allDay);
            scheduleData.setHasAlarm(hasAlarm);
            scheduleData.setRrule(rrule);
            scheduleData.setRdate(rdate);

            //查找提醒
            String reminderProjection[] = new String[]{
                    CalendarContract.Reminders._ID,
                    CalendarContract.Reminders.EVENT_ID,
                    CalendarContract.Reminders.MINUTES,
                    CalendarContract.Reminders.METHOD,
            };

            Cursor cr = context.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, reminderProjection, "(" + CalendarContract.Reminders.EVENT_ID + " = ?)", new String[]{String.valueOf(event_ID)}, null);
            List<ReminderData> listReminder = new ArrayList<>();
            while (cr.moveToNext()) {
                ReminderData reminderData = new ReminderData();
                long reminderId = cr.getLong(0);
                long reminderEventId = cr.getLong(1);
                int reminderMinute = cr.getInt(2);
                int reminderMethod = cr.getInt(3);

                reminderData.setReminderId(reminderId);
                reminderData.setReminderEventID(reminderEventId);
                reminderData.setReminderMinute(reminderMinute);
                reminderData.setReminderMethod(reminderMethod);
                listReminder.add(reminderData);
            }
            cr.close();
            scheduleData.setReminderList(listReminder);
            list.add(scheduleData);

        }
        cursor.close();
        return list;
    }

    /**
     * 删除指定的ContentProvider日历事件
     *
     * @param eventId 事件ID
     * @return 是否删除成功
     */
    public boolean deleteEvent(long eventId) {
        // Does not check isInit, so context must already be set by init. Deletes by the provider
        // _ID, which the query methods put into ScheduleData through setId.
        ContentResolver resolver = context.getContentResolver();

        Uri event_uri = CalendarContract.Events.CONTENT_URI;
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                // The selection binds the id, so only the event row with that _ID is removed.
                resolver.delete(event_uri, "(" + CalendarContract.Events._ID + " = ?)", new String[]{String.valueOf(eventId)});
            } else {
                Log.d("Schedule", "deleteEvent_请授予编辑日历的权限");
                return false;
            }
        } else {
            resolver.delete(event_uri, "(" + CalendarContract.Events._ID + " = ?)", new String[]{String.valueOf(eventId)});
        }

        //删除时删除提醒
        resolver.delete(CalendarContract.Reminders.CONTENT_URI, "(" + CalendarContract.Reminders.EVENT_ID + " = ?)", new String[]{String.valueOf(eventId)});
        // The Reminders delete above has no permission check of its own. true is returned without
        // looking at how many rows either delete removed, so an unknown id still gives true.
        return true;
    }

    /*
     * 删除所有事件
     */
    public void deleteAllEvent(List<ScheduleData> list) {
        // A null list or missing init makes this a no-op, and an empty list never enters the loop.
        if (!isInit || list == null)
            return;

        // Each event is deleted on its own and the boolean from deleteEvent is dropped, so a
        // missing WRITE_CALENDAR permission shows only in the log.
        for (int i = 0; i < list.size(); i++) {
            this.deleteEvent(list.get(i).getId());
        }
    }

    /*
     * 写入一个日历事件
     */
    public String insertEvent(ScheduleData scheduleData) {
        // Returns a status message rather than an id. The strings tell apart missing permission, a
        // failed event insert, a failed reminder insert, and success with or without reminders.
        ContentResolver resolver = context.getContentResolver();
        ContentValues value = new ContentValues();
        // Every event goes into calID, whatever calendar id the ScheduleData itself carries.
        value.put(CalendarContract.Events.CALENDAR_ID, calID);

        value.put(CalendarContract.Events.DTSTART, scheduleData.getDtStart());//开始时间
        value.put(CalendarContract.Events.TITLE, scheduleData.getTitle());
        value.put(CalendarContract.Events.DESCRIPTION, scheduleData.getDescription());
        value.put(CalendarContract.Events.EVENT_LOCATION, scheduleData.getEventLocation());
        value.put(CalendarContract.Events.EVENT_TIMEZONE, scheduleData.getEventTimeZone());
        value.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
        value.put(CalendarContract.Events.ALL_DAY, scheduleData.getAllDay());//是否是全天事件 0:false 1:true
        value.put(CalendarContract.Events.STATUS, scheduleData.getStatus());
        value.put(CalendarContract.Events.HAS_ALARM, scheduleData.getHasAlarm());
        //如果是持续性日程则填充duration,如果是单词性日程则填充dtEnd
        if (scheduleData.getDuration() == null || "".equals(scheduleData.getDuration())) {
            //单词性日程
            value.put(CalendarContract.Events.DTEND, scheduleData.getDtEnd());
            // The cast selects the byte[] overload of put, since a bare null would match several
            // overloads and not compile. Storing null clears the column, so DTEND and DURATION are
            // never both set.
            value.put(CalendarContract.Events.DURATION, (byte[]) null);
        } else {
            //持续性日程
            value.put(CalendarContract.Events.DTEND, (byte[]) null);
            // In this recurring branch DTEND is null and DURATION, RRULE and RDATE come from the
            // data; the single-event branch writes no RRULE or RDATE. A duration of "" or null
            // picks the single branch, and any other string picks this one.
            value.put(CalendarContract.Events.DURATION, scheduleData.getDuration());
            value.put(CalendarContract.Events.RRULE, scheduleData.getRrule());
            value.put(CalendarContract.Events.RDATE, scheduleData.getRdate());
        }
        value.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 0);

        Uri newEventUri;
        // When WRITE_CALENDAR is missing, nothing is written and the permission message is
        // returned.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                newEventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, value);
            } else {
                return "请授予编辑日历的权限";
            }
        } else {
            newEventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, value);
        }

        //如果创建失败
        if (newEventUri == null) {
            // A null URI means the provider created no row, so no reminders are attempted.
            return "insertEvent 插入事件失败";
        }

        //如果有提醒
        long myEventsId = Long.parseLong(newEventUri.getLastPathSegment());
        // The new event's _ID, parsed above from the last path segment of the returned URI, links
        // each reminder row to the event.
        List<ReminderData> list = scheduleData.getReminderList();
        // A null or empty reminder list ends here with a success message, and the event stays
        // inserted.
        if (list == null || list.size() == 0) {
            return "没有提醒,插入一条完成";
        }


        for (int i = 0; i < list.size(); i++) {
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, myEventsId);//与EVENT_ID相关联
            reminderValues.put(CalendarContract.Reminders.MINUTES, list.get(i).getReminderMinute());
            reminderValues.put(CalendarContract.Reminders.METHOD, list.get(i).getReminderMethod());

            // Reminders are inserted one by one. On the first failure the method returns, leaving
            // the event and any reminders already written in place.
            Uri newReminderUri = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
            if (newReminderUri == null) {
                return "insertEvent 插入提醒失败";
            }
            long myReminderId = Long.parseLong(newReminderUri.getLastPathSegment());
        }
        // Reached only when every reminder insert returned a URI.
        return "有提醒,插入一条完成";
    }

    /*
     * 批量插入
     */
    public void insertAllEvent(List<ScheduleData> list) {
        // Null, empty or uninitialized input returns before touching the provider.
        if (!isInit || list == null || list.size() == 0)
            return;

        for (int i = 0; i < list.size(); i++) {
            // Each status string from insertEvent is only logged; the caller gets nothing back.
            Log.d("Schedule", "insertAllEvent_" + this.insertEvent(list.get(i)));
        }
    }

    /**
     * Writes one sweet-word event, unless an event with the same description and start time
     * already exists. Otherwise the event is stored with a 蜜语-prefixed title, a one-hour length
     * and one alert at its start.
     */
    @Override
    public void insertSweetWord(ScheduleData schedule) {

        // Null input is ignored. The duplicate check below calls getDescription on the argument,
        // so a non-null description is also expected.
        if (schedule == null) {
            return;
        }
        //判断是否已经存在
        List<ScheduleData> listSweetWord = querySweetWord();
        // querySweetWord returns null when not initialized or without read permission; the
        // duplicate check is then skipped and the insert goes ahead.
        if (listSweetWord != null) {
            for (int i = 0; i < listSweetWord.size(); i++) {
                if (schedule.getDescription().equals(listSweetWord.get(i).getDescription())) {
                    //如果蜜语一模一样
                    if (schedule.getDtStart() == listSweetWord.get(i).getDtStart()) {
                        // Both description and DTSTART must match; titles are not compared, so
                        // entries with the same text and time but different titles count as
                        // duplicates.
                        Log.d("Schedule", "插入蜜语时已存在,过滤");
                        return;
                    }
                }
            }
        }

        ContentResolver resolver = context.getContentResolver();
        ContentValues value = new ContentValues();
        // Uses calID like insertEvent, so sweet words land in the calendar the query methods read.
        value.put(CalendarContract.Events.CALENDAR_ID, calID);

        value.put(CalendarContract.Events.DTSTART, schedule.getDtStart());//开始时间
        // The prefix is what querySweetWord and queryScheduleButSweetWord test with contains;
        // without it these events would appear as ordinary schedules. For example, title "Hello"
        // is stored as "蜜语Hello".
        value.put(CalendarContract.Events.TITLE, "蜜语" + schedule.getTitle());
        value.put(CalendarContract.Events.DESCRIPTION, schedule.getDescription());
        value.put(CalendarContract.Events.EVENT_LOCATION, "");
        // The time zone is a fixed zone ID rather than the zone carried in the input, unlike
        // insertEvent.
        value.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        value.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
        value.put(CalendarContract.Events.ALL_DAY, 0);//是否是全天事件 0:false 1:true
        // Status and the alarm flag are fixed; HAS_ALARM 1 matches the single reminder written
        // below.
        value.put(CalendarContract.Events.STATUS, 1);
        value.put(CalendarContract.Events.HAS_ALARM, 1);
        //单词性日程,持续一小时
        value.put(CalendarContract.Events.DTEND, schedule.getDtStart() + (1000 * 60 * 60));
        // The event ends 3,600,000 ms (1000 × 60 × 60) after its start, so a start of
        // 1,000,000,000,000 ends at 1,000,003,600,000. DURATION is cleared so that only DTEND
        // defines the end.
        value.put(CalendarContract.Events.DURATION, (byte[]) null);
        value.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 0);

        Uri newEventUri;
        // Without WRITE_CALENDAR the method returns without logging, unlike its other failure
        // paths.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                newEventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, value);
            } else {
                return;
            }
        } else {
            newEventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, value);
        }

        //如果创建失败
        if (newEventUri == null) {
            Log.d("Schedule", "蜜语写入失败");
            return;
        }

        //蜜语总是带一条提醒
        long myEventsId = Long.parseLong(newEventUri.getLastPathSegment());

        // The event's _ID, parsed from the returned URI, links the single reminder to it.
        ContentValues reminderValues = new ContentValues();
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, myEventsId);//与EVENT_ID相关联
        // MINUTES 0 fires the reminder at the event's start, and METHOD_ALERT requests an alert.
        reminderValues.put(CalendarContract.Reminders.MINUTES, 0);//开始时提醒
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        // If this insert fails, the event stays written without a reminder even though HAS_ALARM
        // was set.
        Uri newReminderUri = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
        if (newReminderUri == null) {
            Log.d("Schedule", "蜜语写入提醒失败");
            return;
        }
        long myReminderId = Long.parseLong(newReminderUri.getLastPathSegment());
        Log.d("Schedule", "蜜语写入完成");

    }

    /**
     * 设置推送数据回调,并启动日程服务
     *
     * @param listener 回调接口
     */
    @Override
    public void setOnScheduleChangedListener(IScheduleChangedListener listener) {

        // Stores the listener and then starts ScheduleService with the Context from init, so init
        // must have run first; each call issues another startService.
        Log.d("Schedule", "准备开服务");
        mScheduleChangedListener = listener;
        Intent intent = new Intent(context, ScheduleService.class);
        context.startService(intent);
    }

    /**
     * Protected, so other classes in this package can read the listener; it is null until
     * setOnScheduleChangedListener runs.
     */
    protected IScheduleChangedListener getScheduleChangedListener() {
        return mScheduleChangedListener;
    }

}
