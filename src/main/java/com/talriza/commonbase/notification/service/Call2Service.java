/*
 * Runs as a sticky foreground service that watches the phone's call state through a
 * PhoneStateListener, registered in onCreate and removed in onDestroy. A ringing call whose number
 * has no contact name is ended and its call-log rows deleted while the stopstranger system setting
 * is 1. A call that rings and then returns to idle becomes a missed-call NotificationBean, which
 * is handed to the static listener. mLastState and mRingingNumber carry the previous state and the
 * ringing number between callbacks, so the missed-call check depends on seeing RINGING before
 * IDLE.
 */
package com.talriza.commonbase.notification.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.talriza.commonbase.R;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.notification.listener.OnNotificationPostedListener;
import com.talriza.commonbase.notification.utils.Util;
import com.talriza.commonbase.notification.wizard.NotificationBroadcastWizard;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Call2Service extends Service {

    private static final String TAG = "Call2Service";
    /**
     * Starts at IDLE and is set at the end of each callback that is not intercepted; ringing
     * followed by idle is found by comparing this with the new state.
     */
    private int mLastState = TelephonyManager.CALL_STATE_IDLE;
    private String mRingingNumber;
    private Context mContext;
    private TelephonyManager mTelephonyManager;
    /**
     * Static, so one listener serves every instance of the service; while it is null, missed calls
     * are still detected but nothing is posted.
     */
    private static OnNotificationPostedListener mOnNotificationPostedListener;

    public Call2Service() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;

        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        listCache = new ArrayList<>();
        listCache.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and each start
        // posts the same foreground notification again.
        startForegroound();
        return START_STICKY;
    }

    /**
     * 将当前的service设置称前台服务，在系统中显示在通知栏
     */
    private void startForegroound(){
        // Tapping the notification starts this same service; request code 1 with
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent across starts.
        Intent intent = new Intent(getApplicationContext(),Call2Service.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),1,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("电话服务")
                .setContentText("")
                .setContentIntent(pendingIntent)
                .build();
        // 前台服务的通知 id 不能为 0
        startForeground(1,notification);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listening stops first, then the service at once starts itself again, so destroying it
        // launches a new instance; the explicit package limits the restart intent to that package.
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        Intent service=new Intent(this, Call2Service.class);
        service.setPackage("com.talriza.commonbase");
        startService(service);
    }

    private PhoneStateListener phoneStateListener = new PhoneStateListener(){
        public void onCallStateChanged(int state, String incomingNumber) {
            /**
             * state:
             public static final int CALL_STATE_IDLE = 0; // 无来电接入
             public static final int CALL_STATE_RINGING = 1; // 来电响铃
             public static final int CALL_STATE_OFFHOOK = 2; // 有来电（通话/摘机）
             */
            super.onCallStateChanged(state, incomingNumber);
            // The number comes with the ringing state only, so it is kept for the missed call.
            if (state == TelephonyManager.CALL_STATE_RINGING) mRingingNumber = incomingNumber;
            // On ringing-to-idle, the number saved during ringing replaces the one passed now, so
            // the name lookup and the notification below use the caller's number.
            if (mLastState == TelephonyManager.CALL_STATE_RINGING && state == TelephonyManager.CALL_STATE_IDLE) incomingNumber = mRingingNumber;
            String content = Util.getContactName(mContext,incomingNumber);
            Log.d(TAG, "state: "+state+", num: "+incomingNumber+", name: "+content);
            String intercept = "stopstranger";
            ContentResolver cr = getContentResolver();
            // The stopstranger setting counts as 1 when it is absent, so interception is on unless
            // the setting holds another value.
            boolean interceptFlag = Settings.System.getInt(cr, intercept, 1) == 1;// 1-开启防打扰
            // Only a ringing call whose contact name is blank after trim is intercepted. Returning
            // here skips the update of mLastState, so the idle that follows is not matched as an
            // unanswered ring unless the state before this ring was itself RINGING.
            if (state == TelephonyManager.CALL_STATE_RINGING && interceptFlag && TextUtils.isEmpty(content.trim())) {
                intercept(incomingNumber);
                return;
            }

            if (mLastState == TelephonyManager.CALL_STATE_RINGING && state == TelephonyManager.CALL_STATE_IDLE) {// 响铃后未接听
                // This case is reached when interception is off: with no contact name, the number
                // fills the name line, e.g. an unknown 5550100 gives "姓名:5550100\n号码:5550100".
                if (TextUtils.isEmpty(content)) {
                    content = incomingNumber;
                }
                if (mOnNotificationPostedListener != null) {
                    // The notification key and package are fixed strings, so every missed call
                    // carries the same key; the title is fixed text and the content holds name and
                    // number on two lines.
                    NotificationBean phoneBean = new NotificationBean(null, Integer.MIN_VALUE, 0x0b, "未接来电", "姓名:" + content + "\n号码:" + incomingNumber, "iconAddress", System.currentTimeMillis(), "nk_call2service" + "+" + "com.talriza.wearablephone", "com.talriza.wearablephone", "电话", false,true);
                    phoneBean.setComponentClassName("PhoneActivity");
                    // The bean returned by tintDrawable2Base64 for the missed-call icon resource
                    // replaces the original before it is posted.
                    phoneBean = NotificationBroadcastWizard.getInstance().tintDrawable2Base64(phoneBean, R.mipmap.talriza_watch_miss_call);
                    mOnNotificationPostedListener.onNotificationPosted(phoneBean);
                }
            }

            mLastState = state;
        }

    };

    /**
     * The observer is registered before the call is ended, so the call-log write that follows the
     * hang-up is observed. onChange deletes every call-log row whose number equals the intercepted
     * one, then unregisters, so it acts on the first change only.
     */
    private void intercept(final String incomingNumber) {
        final ContentResolver cr = getContentResolver();
        final Uri callUri = Uri.parse("content://call_log/calls");
        // new Handler() binds to the looper of the thread running this callback, and that looper
        // delivers onChange.
        final ContentObserver observer = new ContentObserver(new Handler()){
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);

                cr.delete(callUri, "number=?", new String[]{
                        incomingNumber
                });
                cr.unregisterContentObserver(this);
            }
        };
        cr.registerContentObserver(callUri, true, observer);

        endCall();
    }

    /**
     * 设置通知监听器，用于接收未接来电通知
     * @param onNotificationPostedListener 通知监听器
     */
    public static void setOnNotificationPostedListener(OnNotificationPostedListener onNotificationPostedListener){
        // Replaces any earlier listener for all instances; passing null stops missed-call posts.
        mOnNotificationPostedListener = onNotificationPostedListener;
    }

    /**
     * 挂断电话
     */
    public void endCall(){
        // Gets the phone service binder through ServiceManager.getService by reflection, wraps it
        // as ITelephony and calls endCall reflectively; any exception is logged and swallowed,
        // which leaves the call ringing.
        try {
            Class<?> clazz;
            Method method1;
            Object obj;
            ITelephony iTelephony;

            clazz = Call2Service.class.getClassLoader().loadClass("android.os.ServiceManager");
            method1 = clazz.getDeclaredMethod("getService", String.class);
            obj = method1.invoke(null, "phone");
            iTelephony = ITelephony.Stub.asInterface((IBinder) obj);

            // endCall left ITelephony in Android 10; where it is gone, the catch below logs that.
            iTelephony.getClass().getMethod("endCall").invoke(iTelephony);
        } catch (Exception e) {
            Log.e(TAG, "endCall: ", e);
        }
    }

    //缓存
    private final String pmCls = "android.content.pm.PackageManager";
    private PackageManager pm;
    private List<CachInfo> listCache;

    private ExecutorService cacheService = Executors.newSingleThreadExecutor();
    private void scanner(){
        pm = getPackageManager();
        Log.d(TAG, "scanner: 正在初始化128核扫描引擎.....");
        cacheService.execute(cacheRunnable);
    }
    private Runnable cacheRunnable = new Runnable() {
        @Override
        public void run() {
            SystemClock.sleep(100);
            List<PackageInfo> listPack = pm.getInstalledPackages(0);
            int i = 0;
            Log.d(TAG, "run: "+listPack.size());
            for (PackageInfo pak:listPack) {
                SystemClock.sleep(100);
                i += 1;
                Log.d(TAG, "run: "+i);
                try {
                    Class cls = Call2Service.this.getClass().getClassLoader().loadClass(pmCls);
                    Method m = cls.getDeclaredMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
                    m.invoke(pm,new Object[]{pak.packageName, mStatsObserver});
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d(TAG, "run: "+pak.applicationInfo.loadLabel(pm).toString());
            }
        }
    };
    private IPackageStatsObserver.Stub mStatsObserver = new IPackageStatsObserver.Stub() {
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {

            long chech = pStats.cacheSize;
            if (chech > 0){
                String cacheSize = Formatter.formatFileSize(Call2Service.this,chech);
                listCache.add(new CachInfo(pStats.packageName,cacheSize));
            }
        }
    };

    private void clearCache() {
        try {

            Class cls = getClass().getClassLoader().loadClass(pmCls);
            Method m = cls.getDeclaredMethod("freeStorageAndNotify",new Class[]{long.class, IPackageDataObserver.class});
            m.invoke(pm,new Object[]{Long.MAX_VALUE, new MyIPackageDataObserver()});
        } catch (Exception e) {
            Log.e(TAG, "clearCache: ", e);
        }
        listCache.clear();
    }
    private class CachInfo{
        private String packageName;
        private String cachesize;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getCachesize() {
            return cachesize;
        }

        public void setCachesize(String cachesize) {
            this.cachesize = cachesize;
        }

        CachInfo(String pkg, String size){
            packageName = pkg;
            cachesize = size;
        }
    }

    private class MyIPackageDataObserver extends IPackageDataObserver.Stub {

        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
        }
    }
}
