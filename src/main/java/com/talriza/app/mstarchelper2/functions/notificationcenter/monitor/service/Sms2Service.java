/*
 * Receives SMS broadcasts, rebuilds the message from its PDUs and looks up the sender's contact
 * name. It then forwards the sender, name and text as a notification bean through MainService's
 * push channel. onReceive fills the instance fields and sendSmsByBt reads them, so the send
 * depends on that order. The ignore list and the SMS preferences decide whether anything is sent.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.IgnoreList;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.PreferenceData;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.Util;
import com.talriza.commonbase.database.bean.NotificationBean;

import java.sql.Timestamp;

public class Sms2Service extends BroadcastReceiver {

    /**
     * Set in onReceive and read by sendSmsByBt; the two values come from the last PDU.
     */
    private String phone,name;
    private long mill_time;
    /**
     * Starts empty, and each PDU body is appended to it in arrival order.
     */
    private String content = "";
    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
            //解析短信
            Bundle extras = intent.getExtras();
            Object[] pdus = (Object[]) extras.get("pdus");
            // A long SMS can arrive as several PDUs. Their bodies are joined, while the number,
            // time and name are overwritten on each PDU and keep the last one's values.
            for (Object pdu : pdus) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                phone = sms.getOriginatingAddress();
                content += sms.getMessageBody();
                mill_time = sms.getTimestampMillis();
                name = Util.getContactName(mContext, phone);
            }
            Log.d("Sms2Service", "名字:" + name + "\n号码:" + phone + "\n内容:" + content + "\n时间:" + new Timestamp(mill_time).toString());
            sendSmsByBt();
        }
    }

    /**
     * 发送短信
     */
    private void sendSmsByBt(){

        // The message is skipped entirely when the SMS package is in the ignore list, before any
        // preference is read.
        if (IgnoreList.getInstance().getIgnoreList().contains("com.android.mms")){
            return;
        }
        boolean needForward = PreferenceData.isNeedPush();
        // Both the global forwarding flag and the SMS-forwarding flag must be on.
        if (PreferenceData.isSMSPush() && needForward){
            NotificationBean bean = new NotificationBean();
            bean.setType(13);
            bean.setAppName("手机短信");
            bean.setTitle(name+","+ phone);
            bean.setContent(content);
            bean.setPkgName("com.android.mms");
            // The SMS timestamp from the last PDU is used, not the time of reception.
            bean.setTime(mill_time);
            Log.d("Sms2Service", "发送通知:"+bean.toString());
            MainService mainService = MainService.getInstance();
            boolean isConnected = false;
            if (MainService.getInstance()!=null){
                isConnected = MainService.getInstance().isPushConnected();
            }
            if (mainService!=null&&isConnected) {
                mainService.sendPushMessage(bean);
            }
        }
    }
}
