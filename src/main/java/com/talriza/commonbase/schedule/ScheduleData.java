package com.talriza.commonbase.schedule;

import java.util.List;

/**
 * One calendar event with its reminders, as Schedule reads it from CalendarContract.Events and
 * as it travels between phone and watch.
 */
public class ScheduleData {
    private long id;
    private long calID;
    private String title;
    private String description;
    private String eventLocation;
    private int status;
    private long dtStart;
    private long dtEnd;
    /**
     * Set for a repeating event, which then has no dtEnd; empty or null for a single one.
     */
    private String duration;
    private String eventTimeZone;
    /**
     * 1 for an all-day event, else 0.
     */
    private int allDay;
    private int hasAlarm;
    private String rrule;
    private String rdate;
    private List<ReminderData> reminderList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCalID(long calID) {
        this.calID = calID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDtStart() {
        return dtStart;
    }

    public void setDtStart(long dtStart) {
        this.dtStart = dtStart;
    }

    public long getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(long dtEnd) {
        this.dtEnd = dtEnd;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEventTimeZone() {
        return eventTimeZone;
    }

    public void setEventTimeZone(String eventTimeZone) {
        this.eventTimeZone = eventTimeZone;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public int getHasAlarm() {
        return hasAlarm;
    }

    public void setHasAlarm(int hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public String getRrule() {
        return rrule;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public List<ReminderData> getReminderList() {
        return reminderList;
    }

    public void setReminderList(List<ReminderData> reminderList) {
        this.reminderList = reminderList;
    }

    @Override
    public String toString() {
        return "ScheduleData{" +
                "id=" + id +
                ", calID=" + calID +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", eventLocation='" + eventLocation + '\'' +
                ", status=" + status +
                ", dtStart=" + dtStart +
                ", dtEnd=" + dtEnd +
                ", duration='" + duration + '\'' +
                ", eventTimeZone='" + eventTimeZone + '\'' +
                ", allDay=" + allDay +
                ", hasAlarm=" + hasAlarm +
                ", rrule='" + rrule + '\'' +
                ", rdate='" + rdate + '\'' +
                ", reminderList=" + reminderList +
                '}';
    }
}
