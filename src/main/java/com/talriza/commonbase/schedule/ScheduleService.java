/*
 * Keeps a content observer on the calendar provider's calendars URI while the service runs, and
 * passes each change notification to the listener held by the Schedule singleton. onStartCommand
 * re-reads that listener on every start but registers the observer only on the first, and
 * onDestroy unregisters it. The observer's Handler is created in onStartCommand, so its callbacks
 * arrive on the main thread.
 */
package com.talriza.commonbase.schedule;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CalendarContract;
import android.util.Log;

public class ScheduleService extends Service {
    private ISchedule.IScheduleChangedListener mListener;
    private ScheduleObserver mScheduleObserver;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ScheduleService", "服务启动");
        mListener = Schedule.getInstance().getScheduleChangedListener();
        Log.d("ScheduleService", "mListener:" + mListener);
        // The null check keeps repeated startService calls from registering a second observer.
        if (mScheduleObserver == null) {
            mScheduleObserver = new ScheduleObserver(new Handler());
            getContentResolver().registerContentObserver(CalendarContract.Calendars.CONTENT_URI, false,
                    mScheduleObserver);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(mScheduleObserver);
    }

    private class ScheduleObserver extends ContentObserver {

        public ScheduleObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.d("ScheduleService", "日程改变");
            mListener.onChanged(true);
        }
    }
}
