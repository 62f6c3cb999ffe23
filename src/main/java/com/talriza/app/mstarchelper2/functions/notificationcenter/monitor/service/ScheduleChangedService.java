/*
 * Watches the calendar provider's calendars content and starts ScheduleService once changes
 * settle. Each change resets a 4-second delayed message on mHandler, so a burst of changes leads
 * to a single start. onCreate registers the observer, and onDestroy unregisters it and starts this
 * service again. onStartCommand returns START_STICKY so the system restarts the service after
 * killing it.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.CalendarContract;
import android.util.Log;

import com.talriza.app.mstarchelper2.functions.service.ScheduleService;

@SuppressWarnings("ALL")
public class ScheduleChangedService extends Service {

    private Context mContext;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("ScheduleChangedService", "onCreate");
        mContext = this;
        // The descendants flag is true, so changes to URIs below the calendars URI also reach the
        // observer.
        getContentResolver().registerContentObserver(CalendarContract.Calendars.CONTENT_URI, true, mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mObserver != null) {
            Log.d("ScheduleChangedService", "onDestroy");
            getContentResolver().unregisterContentObserver(mObserver);
        }
        // Starts this service again after each destroy, so the observer is registered anew in
        // onCreate.
        startScheduleService();

    }

    private void startScheduleService() {
        Intent intent = new Intent(mContext, ScheduleChangedService.class);
        intent.setPackage("com.talriza.app.mstarchelper2");
        startService(intent);
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is acted on, and it is the one mObserver posts.
            if (msg.what == 1) {
                Log.d("ScheduleChangedService", "Handler 日程变化");
                Intent intent = new Intent(mContext, ScheduleService.class);
                startService(intent);
            }
        }
    };

    public ContentObserver mObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.d("ScheduleChangedService", "日程改变" + selfChange);
            // Each change cancels the pending message first, so ScheduleService starts 4000 ms
            // after the last change. For example, changes at 0 s and 3 s lead to one start at 7 s.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 4000);
        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //START_STICKY 让系统重启时重新启动此服务
        return START_STICKY;
    }
}
