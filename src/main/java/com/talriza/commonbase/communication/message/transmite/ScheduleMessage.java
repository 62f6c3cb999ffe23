/*
 * Wraps a list of ScheduleData entries so that a set of schedule items travels as one message
 * object.
 */
package com.talriza.commonbase.communication.message.transmite;

import com.talriza.commonbase.schedule.ScheduleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 日程传输类
 */
public class ScheduleMessage {
    /**
     * There is no SerializedName here, so a Gson mapping would use the field name with its "m"
     * prefix rather than the accessor name. The list starts empty, but the constructor or setter
     * can replace it with null.
     */
    private List<ScheduleData> mScheduleDataList = new ArrayList<>();

    public ScheduleMessage() {
    }

    public ScheduleMessage(List<ScheduleData> mScheduleDataList) {
        this.mScheduleDataList = mScheduleDataList;
    }

    public List<ScheduleData> getScheduleDataList() {
        return mScheduleDataList;
    }

    public void setScheduleDataList(List<ScheduleData> mScheduleDataList) {
        this.mScheduleDataList = mScheduleDataList;
    }

    @Override
    public String toString() {
        return "ScheduleMessage{" +
                "mScheduleDataList=" + mScheduleDataList +
                '}';
    }
}
