/*
 * Watches the phone's call state and forwards a missed call's number and contact name as a
 * notification bean through MainService's push channel. A missed call is a call that rings and
 * then returns to idle without being answered. onStartCommand registers the listener, and the
 * listener keeps the previous state and the ringing number across callbacks. sendMissdCallByBt
 * then applies the ignore list and the preference checks before sending. onDestroy unregisters the
 * listener and starts the service again.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.IgnoreList;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.PreferenceData;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.Util;
import com.talriza.commonbase.database.bean.NotificationBean;

public class Call2Service extends Service {

    private Context mContext;
    /**
     * Previous state seen by the listener. It starts at idle, so an idle callback that arrives
     * first is not taken for a missed call.
     */
    private int mLastState = TelephonyManager.CALL_STATE_IDLE;
    private String mRingingNumber;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
       TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Callbacks begin only after this registration, so mContext is already set when the
        // listener first looks up a contact name.
        telephonyManager.listen(listener,PhoneStateListener.LISTEN_CALL_STATE);
        //START_STICKY 让系统重启时重新启动此服务
        return START_STICKY;
    }


    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {

            super.onCallStateChanged(state, phoneNumber);
            Log.d("Call2Service", "通话服务状态和号码:"+state+", "+phoneNumber);
            // A missed call is RINGING followed directly by IDLE. An answered call passes through
            // OFFHOOK first, so it is not reported.
            // The number comes with the ringing state only, so it is kept for the missed call.
            if (state == TelephonyManager.CALL_STATE_RINGING) mRingingNumber = phoneNumber;
            if (mLastState == TelephonyManager.CALL_STATE_RINGING && state==TelephonyManager.CALL_STATE_IDLE){
                phoneNumber = mRingingNumber;
                String name = Util.getContactName(mContext, phoneNumber);
                Log.d("Call2Service","名字:"+name+"\n号码:"+phoneNumber);
                sendMissdCallByBt(phoneNumber,name);
            }
            // Stored after the check, so each callback compares with the state before it. For
            // ringing, offhook, idle, the final idle sees offhook and is not reported.
            mLastState = state;
        }


    };

    /**
     * 服务重启 ，重新启动 手机服务
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        Intent intent = new Intent(this,Call2Service.class);
        intent.setPackage("com.talriza.app.mstarchelper2");
        startService(intent);
    }

    /**
     * 发送未接电话
     */
    private void sendMissdCallByBt( String number ,String name){

        // A missed call is skipped entirely when the phone package is in the ignore list, before
        // any preference is read.
        if (IgnoreList.getInstance().getIgnoreList().contains("com.android.phone")){
            return;
        }
        boolean needForward = PreferenceData.isNeedPush();
        // Both the global forwarding flag and the call-forwarding flag must be on.
        if (PreferenceData.isCALLPush() && needForward){
            NotificationBean bean = new NotificationBean();
            // Type 12 keeps these beans apart from the SMS beans (13) and the app-notification
            // beans (10) built elsewhere in this package.
            bean.setType(12);
            bean.setAppName("手机电话");
            bean.setTitle(name);
            bean.setContent(number);
            bean.setPkgName("com.android.phone");
            // The time is when the missed call is detected at idle, not when the ringing began.
            bean.setTime(System.currentTimeMillis());
            Log.d("Call2Service", "发送通知:"+bean.toString());
            MainService mainService = MainService.getInstance();
            boolean isConnected = false;
            if (MainService.getInstance()!=null){
                isConnected = MainService.getInstance().isPushConnected();
            }
            // With no MainService instance or no push connection, the bean is dropped and not kept
            // for later.
            if (mainService!=null&&isConnected) {
                mainService.sendPushMessage(bean);
            }
        }
    }
}
