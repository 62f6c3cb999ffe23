/*
 * Handles SMS_RECEIVED broadcasts: each PDU in the extras is decoded, the message bodies are
 * joined into one text, and the sender is looked up in contacts. One NotificationBean per
 * broadcast is built for an unread-SMS entry, passed through NotificationBroadcastWizard with the
 * SMS icon, and sent to a static listener. The fields hold state while a single broadcast is
 * processed, and the body buffer is emptied at the end.
 */
package com.talriza.commonbase.notification.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import com.talriza.commonbase.R;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.notification.listener.OnNotificationPostedListener;
import com.talriza.commonbase.notification.utils.Util;
import com.talriza.commonbase.notification.wizard.NotificationBroadcastWizard;

import java.sql.Timestamp;

/**
 * 短信广播接收者
 */
public class Sms2Service extends BroadcastReceiver {

    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private static final String TAG = "Sms2Service";
    private static OnNotificationPostedListener mOnNotificationPostedListener;
    /**
     * Collects the bodies of every PDU in one broadcast, since a long message arrives in several
     * parts.
     */
    private StringBuilder content = new StringBuilder();//短信内容
    private String phone;//手机号码
    private long mill_time;//毫秒
    private String name;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
            Object[] objects = (Object[]) intent.getExtras().get("pdus");
            if (objects != null) {
                // Each part overwrites phone, time and name, so the last part's values are kept;
                // parts "Hel" and "lo" give the content "Hello".
                for (Object object : objects) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) object);
                    phone = smsMessage.getOriginatingAddress();//获得发送短信的电话号码
                    content.append(smsMessage.getMessageBody());//获得短信的内容
                    mill_time = smsMessage.getTimestampMillis();//获得短信时间
                    name = Util.getContactName(context, phone);//获得联系人姓名
                }
            }
            Log.d(TAG, "名字:" + name + "\n号码:" + phone +"\n内容:"+content+"\n时间:"+new Timestamp(mill_time).toString());
            String title = null;
            String content_Text = null;
            // Both branches give the same title; without a contact name, the phone number fills
            // the name field.
            if (!TextUtils.isEmpty(name)){//联系手机通讯录有此联系人
                title = "未读短信";
                content_Text = "姓名:"+name + "\n号码:" + phone+"\n内容:"+content+"\n";
            } else {//未有此联系人
                name = phone;
                title = "未读短信";
                content_Text = "姓名:"+name + "\n号码:" + phone+"\n内容:"+content+"\n";
            }
            if (mOnNotificationPostedListener != null) {
                // Every SMS bean gets the same id, tag, package and label whatever the sender;
                // only title, text and time differ.
                NotificationBean model_toWear = new NotificationBean(null, Integer.MIN_VALUE,
                        11,title,content_Text, "iconAddess",
                        System.currentTimeMillis(), "nk_sms2s_com.talriza.wearablemms",
                        "com.talriza.wearablemms", "短信",
                        false, true);
                model_toWear.setComponentClassName("MainActivity");
                mOnNotificationPostedListener.onNotificationPosted(NotificationBroadcastWizard.getInstance().tintDrawable2Base64(model_toWear, R.mipmap.talriza_sms));
            }

            // Emptied even when no listener is set, so the next broadcast starts from an empty
            // buffer.
            content.setLength(0);//清空短信内容
        }
    }
    public static void setOnNotificationPostedListener(OnNotificationPostedListener onNotificationPostedListener) {
        mOnNotificationPostedListener = onNotificationPostedListener;
    }

}
