package com.talriza.commonbase.schedule;

import android.content.Context;

import java.util.List;

/**
 * 日程模块接口
 */
public interface ISchedule {

    /**
     * 推送数据回调
     */
    public interface IScheduleChangedListener {
        /**
         * 错误/成功回调
         */
        public void onChanged(boolean success);

    }

    /**
     * 设置推送数据回调
     */
    public void setOnScheduleChangedListener(IScheduleChangedListener listener);

    /**
     * 模块初始化，使用以下功能前必须先调用此方法
     */
    public boolean init(Context context);

    /**
     * 获取日历事件
     */
    public List<ScheduleData> queryAllEvent(boolean allDays);

    /**
     * 清除事件
     */
    public void deleteAllEvent(List<ScheduleData> schedules);

    /**
     * 添加事件
     */
    public void insertAllEvent(List<ScheduleData> schedules);

    /**
     * 插入蜜语
     */
    public void insertSweetWord(ScheduleData schedule);

    /**
     * 获取日历事件,不包含蜜语
     */
    public List<ScheduleData> queryScheduleButSweetWord();
}
