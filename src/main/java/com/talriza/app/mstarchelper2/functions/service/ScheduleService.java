/*
 * Handles each start intent on IntentService's worker thread. It initializes the shared Schedule,
 * reads all stored events, wraps them in a ScheduleMessage and sends it over Bluetooth through
 * MainService. If init fails, the service instance is null or Bluetooth is not connected, nothing
 * is sent and the data is not kept for a later send.
 */
package com.talriza.app.mstarchelper2.functions.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.commonbase.communication.message.transmite.ScheduleMessage;
import com.talriza.commonbase.schedule.Schedule;
import com.talriza.commonbase.schedule.ScheduleData;

import java.util.List;

/**
 * 同步日程
 */
public class ScheduleService extends IntentService {
    private Context mContext;

    private MainService mService;

    private Schedule mSchedule;

    public ScheduleService() {
        super("ScheduleService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Both singletons are fetched once per service creation; mService may be null, which
        // onHandleIntent checks before sending.
        mService = MainService.getInstance();
        mSchedule = Schedule.getInstance();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Log.d("ScheduleService", "启动日程发送服务");
            if (mSchedule.init(mContext)) {


                //从数据库读取
                List<ScheduleData> allSchedules = mSchedule.queryAllEvent(false);
                ScheduleMessage m = new ScheduleMessage();
                m.setScheduleDataList(allSchedules);
                if (mService != null && mService.isBTConnected()) {
                    mService.sendBtMessage(m);
                    Log.d("ScheduleService", "日程发送完成");
                }
            }
        }

    }
}
