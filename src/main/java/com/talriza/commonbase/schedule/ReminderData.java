package com.talriza.commonbase.schedule;

/**
 * One reminder of a calendar event, as read from CalendarContract.Reminders.
 */
public class ReminderData {
    private long reminderId;
    private long reminderEventID;
    /**
     * Minutes before the event start; 0 reminds at the start.
     */
    private int reminderMinute;
    /**
     * One of the CalendarContract.Reminders METHOD_ values.
     */
    private int reminderMethod;

    public void setReminderId(long reminderId) {
        this.reminderId = reminderId;
    }

    public void setReminderEventID(long reminderEventID) {
        this.reminderEventID = reminderEventID;
    }

    public int getReminderMinute() {
        return reminderMinute;
    }

    public void setReminderMinute(int reminderMinute) {
        this.reminderMinute = reminderMinute;
    }

    public int getReminderMethod() {
        return reminderMethod;
    }

    public void setReminderMethod(int reminderMethod) {
        this.reminderMethod = reminderMethod;
    }

    @Override
    public String toString() {
        return "ReminderData{" +
                "reminderId=" + reminderId +
                ", reminderEventID=" + reminderEventID +
                ", reminderMinute=" + reminderMinute +
                ", reminderMethod=" + reminderMethod +
                '}';
    }
}
