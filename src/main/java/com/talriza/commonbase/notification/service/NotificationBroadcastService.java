/*
 * Receives two broadcasts: one carries a posted notification's id, tag, package and Notification
 * object, and the other announces a cancellation. For a post, it skips a fixed set of system,
 * telephony and settings packages and reads title, text and large icon from the notification
 * extras. It then builds a NotificationBean keyed as id_package_tag and hands it to a static
 * listener unless it repeats the previous bean. For a cancel, it rebuilds the key from the cancel
 * extras and asks NotificationBroadcastWizard to remove that entry, so both paths must format the
 * key the same way.
 */
package com.talriza.commonbase.notification.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.talriza.commonbase.application.common.ApplicationUtils;
import com.talriza.commonbase.application.image.BitmapDrawableUtils;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.database.utils.Base64Utils;
import com.talriza.commonbase.notification.listener.OnNotificationPostedListener;
import com.talriza.commonbase.notification.wizard.NotificationBroadcastWizard;

import java.util.Iterator;
import java.util.Map;

import net.vidageek.mirror.dsl.Mirror;

public class NotificationBroadcastService extends BroadcastReceiver {

    private static final String  TAG = "NotificationBroadcast";

    /**
     * Static and shared by every receiver instance; while it is null, posts are still parsed and
     * remembered for the repeat check but not forwarded.
     */
    private static OnNotificationPostedListener mOnNotificationPostedListener;
    /**
     * Action names for a posted and a cancelled notification; the TALRIZA_NOTIFY_* values below
     * are the extra keys read for each action.
     */
    public static final String EINT = "android.intent.action.LWQSYSTEM_SEND_NOTIFY_EINT";
    public static final String CANCEL = "android.intent.action.LWQSYSTEM_SEND_NOTIFY_EINT_CAN";
    public static String TALRIZA_NOTIFY_CMD_TAG_CAN = "TALRIZA_NOTIFY_TAG_CAN";
    public static String TALRIZA_NOTIFY_CMD_ID_CAN = "TALRIZA_NOTIFY_ID_CAN";
    public static String TALRIZA_NOTIFY_CMD_ID_CAN_NAME = "TALRIZA_NOTIFY_ID_CAN_NAME";
    public static String TALRIZA_NOTIFY_CMD_NOTIFY = "TALRIZA_NOTIFY";
    public static String TALRIZA_NOTIFY_CMD_PKG = "TALRIZA_NOTIFY_PKG";
    public static String TALRIZA_NOTIFY_CMD_TAG = "TALRIZA_NOTIFY_TAG";
    public static String TALRIZA_NOTIFY_CMD_ID = "TALRIZA_NOTIFY_ID";
    /**
     * Placeholder title and text, kept when the broadcast carries no Notification or its extras
     * give none, so such broadcasts still pass the empty-value check and go out with these texts.
     */
    private static final String title = "示例通知";
    private static final String content = "您收到了新消息";

    //去重
    private NotificationBean lastNotificationBean;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The two actions are tested in separate ifs; a broadcast with any other action passes
        // through both and has no effect.
        if(intent.getAction().equals(EINT)){
            // 获取方式
            int notificationId = intent.getIntExtra(TALRIZA_NOTIFY_CMD_ID,0);
            // A missing tag stays null and shows up as "null" inside the key.
            String notificationTag = intent.getStringExtra(TALRIZA_NOTIFY_CMD_TAG);
            String notificationPkg = intent.getStringExtra(TALRIZA_NOTIFY_CMD_PKG);
            String appName = ApplicationUtils.getAppName(context,notificationPkg);

            String contentTitle = title;
            String contentTxt = content;

            // A broadcast with no package is dropped here, and so is one from any package in the
            // list below.
            if (notificationPkg == null){
                return;
            }


            if (notificationPkg.equals("android")){
                return;
            }else if(notificationPkg.equals("com.android.mms")){
                return;
            }else if(notificationPkg.equals("com.android.phone")){
                return;
            }else if(notificationPkg.equals("com.android.dialer")){
                return;
            }else if(notificationPkg.equals("com.android.calendar")){
                return;
            }else if(notificationPkg.equals("com.android.providers.downloads")){
                return;
            }else if(notificationPkg.equals("com.android.bluetooth")){
                return;
            }else if(notificationPkg.equals("com.mediatek.bluetooth")){
                return;
            }else if(notificationPkg.equals("com.lbe.parallel.intl")){
                return;
            }else if(notificationPkg.equals("com.android.server.telecom")){
                return;
            }else if(notificationPkg.equals("com.android.incallui")){
                return;
            }else if(notificationPkg.equals("com.android.settings")){
                return;
            }else if(notificationPkg.equals("com.mediatek.wear.settings")){
                return;
            }


            Bitmap icon = null;
            Notification notifycation = null;
            Intent notificationIntent = null;
            boolean clearable = false;
            // The Notification extra is optional; without it the title and text keep their
            // placeholders, the icon and intent stay null and the bean is marked not clearable.
            if(intent.getExtras().getParcelable(TALRIZA_NOTIFY_CMD_NOTIFY)!=null) {
                notifycation = (Notification) intent.getExtras().getParcelable(TALRIZA_NOTIFY_CMD_NOTIFY);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Bundle bundle = notifycation.extras;

                    try {
                        // getString returns null when the title is a CharSequence that is not a
                        // String, and the map loop then sets it. The call also makes the Bundle
                        // unpack its parcelled data, so mMap is filled before it is read by
                        // reflection.
                        contentTitle = notifycation.extras.getString(Notification.EXTRA_TITLE);
                        Mirror mirror = new Mirror();
                        final String mMapName = "mMap";
                        // 通过反射读取 Bundle 内部的 mMap
                        Map mMap = (Map) mirror.on(bundle).get().field(mMapName);

                        // If reflection finds no map, the title from getString and the placeholder
                        // text are kept.
                        if (mMap == null) {
                            Log.e(TAG, "onReceive: mMap = null");
                        } else {
                            // Each entry is logged; toString turns title and text values,
                            // including styled CharSequences, into plain strings.
                            Iterator iter = mMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();

                                Log.v(TAG, entry.getKey() + "  =  " + entry.getValue());

                                if (((String) entry.getKey()).equals(Notification.EXTRA_TITLE)) {
                                    contentTitle = entry.getValue().toString();
                                }
                                if (((String) entry.getKey()).equals(Notification.EXTRA_TEXT)) {
                                    contentTxt = entry.getValue().toString();
                                }

                                if (((String) entry.getKey()).equals(Notification.EXTRA_LARGE_ICON)) {
                                    // A large icon is used as a Bitmap, loaded from an Icon (API
                                    // 23 and up), or otherwise treated as a drawable resource id
                                    // in this app's context; a failed cast or lookup leaves icon
                                    // null without ending the loop.
                                    try {
                                        Object value = entry.getValue();
                                        if (value instanceof Bitmap) {
                                            icon = (Bitmap) value;
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && value instanceof Icon) {
                                            icon = BitmapDrawableUtils.drawableToBitmap(((Icon) value).loadDrawable(context));
                                        } else {
                                            Integer sourceId = (Integer) value;
                                            icon = BitmapDrawableUtils.drawableToBitmap(ContextCompat.getDrawable(context, sourceId));
                                        }
                                    } catch (Exception e) {
                                        icon = null;
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure while reading the extras keeps whatever title, text and icon
                        // were found before it.
                        Log.e(TAG, "Notification onReceive: " + e.toString());
                    }
                }
                // These run whenever the Notification extra is present, below KITKAT as well;
                // their results fill the bean's clearable flag and the intent fields below.
                notificationIntent = NotificationMonitorService.getIntent(notifycation.contentIntent);
                clearable = NotificationMonitorService.isClearable(notifycation);
            }

            // A null or empty app name, package, title or text drops the broadcast. A notification
            // with a title but no EXTRA_TEXT entry keeps the placeholder text and is still
            // forwarded.
            if(appName == null || contentTitle == null|| contentTxt == null || notificationPkg.equals("")
                    || appName.equals("") || contentTitle.equals("") || contentTxt.equals("")){return;}

            // For example, id 12 from com.example.chat with no tag gives
            // "12_com.example.chat_null", the same form the CANCEL branch builds.
            String notificationKey = notificationId + "_" +notificationPkg + "_" + notificationTag;



            NotificationBean notificationBean = new NotificationBean(null,notificationId,0x0b,contentTitle,contentTxt,"iconAddress",System.currentTimeMillis(),notificationKey,notificationPkg,appName,false,clearable);
            // The icon travels as a Base64 string; without one, the bean holds no bitmap data.
            if (icon != null){
                notificationBean.setBitmap64(Base64Utils.bitmap2String(icon));
            }
            // The content intent's action and target class name are stored, and toUri(0) keeps the
            // whole intent as one string.
            if (notificationIntent != null) {
                notificationBean.setAction(notificationIntent.getAction());
                ComponentName cn=notificationIntent.getComponent();
                if (cn != null) {
                    notificationBean.setComponentClassName(cn.getClassName());
                }
                notificationBean.setIntentUri(notificationIntent.toUri(0));
            }

            Log.d(TAG, "onReceive: " + notificationBean.toString());

            if (mOnNotificationPostedListener != null){
                // Only an exact repeat of the previous bean (same key, content and id) is skipped,
                // and this return leaves lastNotificationBean unchanged; title and time are not
                // compared.
                if (lastNotificationBean != null && notificationEquals(notificationBean,lastNotificationBean)){
                    return;
                }
                mOnNotificationPostedListener.onNotificationPosted(notificationBean);
            }
            // Set even when no listener is registered, so the next broadcast is compared with this
            // one.
            lastNotificationBean = notificationBean;

        }
        if(intent.getAction().equals(CANCEL)){
            // The id defaults to 0 and the package comes from the ID_CAN_NAME extra; a missing tag
            // gives "null", just as in the post branch.
            String notificationId = intent.getIntExtra(TALRIZA_NOTIFY_CMD_ID_CAN,0)+"";
            String notificationPkg = intent.getStringExtra(TALRIZA_NOTIFY_CMD_ID_CAN_NAME);
            String notificationTag = intent.getStringExtra(TALRIZA_NOTIFY_CMD_TAG_CAN);


            String notificationKey = notificationId + "_" +notificationPkg + "_" + notificationTag;

            // Removal goes through the wizard singleton rather than the static listener, so it
            // runs even when no listener is set.
            NotificationBroadcastWizard.getInstance().removeByNotificationKey(notificationKey);

            Log.d(TAG, "onReceive: notificationKey: "+notificationKey);

        }
    }

    /**
     * Replaces any earlier listener for all receiver instances; null stops forwarding.
     */
    public static void setOnNotificationPostedListener(OnNotificationPostedListener onNotificationPostedListener){


        mOnNotificationPostedListener = onNotificationPostedListener;

    }

    /**
     * Sets a's null key and content to "" in place so equals can run, while b's values are
     * compared as they are; e.g. a with null content and b with "" content count as equal. Any
     * exception counts as not equal, so the bean is forwarded.
     */
    private boolean notificationEquals(NotificationBean a,NotificationBean b){
        try {
            boolean isEquals = false;
            if (a.getNotificationKey() == null){
                a.setNotificationKey("");
            }
            if (a.getContent() == null){
                a.setContent("");
            }

            isEquals = (a.getNotificationKey().equals(b.getNotificationKey()) && a.getContent().equals(b.getContent()) && a.getNotificationId() == b.getNotificationId());

            return isEquals;
        } catch (Exception e) {
            Log.w(TAG, "equals: ",e);
            return false;
        }
    }
}
