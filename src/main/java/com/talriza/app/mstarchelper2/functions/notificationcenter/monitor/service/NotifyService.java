/*
 * Receives posted status-bar notifications and forwards selected ones to the watch through
 * MainService's push channel. Each notification passes a chain of filters: the ignore and
 * exclusion lists, then the white list, then a duplicate check against the last id, package and
 * text. After that come an empty-content check, two text patterns for background-running notices,
 * and finally the service, forwarding and on-wrist preferences plus a sync flag. The last-post
 * fields are shared between calls. onListenerConnected loads the preferences that hold the sync
 * flag, and onListenerDisconnected asks for a rebind on API 24 and later.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.AppUtil;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.IgnoreList;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.PreferenceData;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.WhiteList;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.commonbase.database.bean.NotificationBean;

import java.sql.Timestamp;
import java.util.HashSet;

/**
 * 1.app内部有个设定，是否接收推送
 * 2.监听的app可以设定，代替了上面的设定
 * 3.判断是否戴着
 */
public class NotifyService extends NotificationListenerService{

    /**
     * Id of the last notification that got past the duplicate check. It is compared with the next
     * notification together with the package and lastText.
     */
    private int lastPostId = -1 ;
    private long lastPostTime = -1 ;
    private String lastPostPkg = "";

    /**
     * Holds the "public_share" preferences once onListenerConnected has run. While it is null, the
     * sync check passes.
     */
    private PreferencesUtil mSP;



    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        Log.d("NotifyService", "收到通知");

        String notifPkg = sbn.getPackageName();
        //黑名单app
        HashSet<String> ignoreSet = IgnoreList.getInstance().getIgnoreList();
        //同样被过滤的app
        HashSet<String> exclusionSet = IgnoreList.getInstance().getExclusionList();
        //白名单app
        HashSet<String> whiteSet = WhiteList.getInstance().getWhiteList();

        // A package on either list is blocked, whatever the white list says.
        boolean inIgnoreSet = ignoreSet.contains(notifPkg);
        boolean inExclusionSet = exclusionSet.contains(notifPkg);

        if(inIgnoreSet || inExclusionSet){
            Log.d("NotifyService", "在黑名单里,过滤"+notifPkg);
            return;
        }

        // A package must be on the white list to go further, so an empty white list blocks every
        // notification.
        if (!whiteSet.contains(notifPkg)){
            Log.d("NotifyService", "不在白名单,过滤"+notifPkg);
            return;
        }

        String appName = AppUtil.getAppName(this,notifPkg);
        long postTime = sbn.getPostTime();
        int id = sbn.getId();
        Notification notification = sbn.getNotification();
        CharSequence tickerText = notification.tickerText;

        String noticStr = "喵星手表";
        String noticStr1 = "您收到了新消息";
        // Notification extras exist from API 19. Below that, the default title and text are kept.
        // Either key may hold null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取标题内容
            Bundle extras = notification.extras;

            CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence textSeq = extras.getCharSequence(Notification.EXTRA_TEXT);
            noticStr = titleSeq != null ? titleSeq.toString() : null;
            noticStr1 = textSeq != null ? textSeq.toString() : null;

        } else {
            Log.d("NotifyService", "收到通知,但sdk版本低于19");
        }
        Log.d("NotifyService","包名:"+notifPkg+"\n时间:"+new Timestamp(postTime).toString()+"\n应用名:"+appName+"\nid:"+id+"\n标题:"+noticStr+"\n内容:"+noticStr1+"\ntickerText:"+tickerText+"\n");

        //通知重复性过滤
        if (id==lastPostId&&notifPkg.equals(lastPostPkg)){
            if ((noticStr1==null&&lastText==null)||(noticStr1!=null&&noticStr1.equals(lastText))){
                Log.d("NotifyService","有重复过滤掉");
                return;
            }
        }
        // Recorded before the empty-content and text filters, so a notification those filters drop
        // still becomes the reference for the next duplicate check.
        lastPostId = id;
        lastPostTime = postTime;
        lastPostPkg = notifPkg;
        lastText = noticStr1;
        //数据过滤
        if (TextUtils.isEmpty(noticStr1)&&TextUtils.isEmpty(noticStr)&&TextUtils.isEmpty(tickerText)){
            Log.d("NotifyService", "通知数据无效不发送");
            return;
        }

        //包名：com.google.android.wearable.app
        //应用名:Android Wear
        //id:10
        //标题:null
        //内容:点按即可了解详情或停止应用
        //tickerText:正在后台运行

        if(noticStr1!=null&&noticStr1.contains("后台运行")){
            Log.d("NotifyService","正在后台运行过滤"+notifPkg);
            return;
        }
        if(noticStr1!=null&&noticStr1.contains("点按即可了解详情或停止应用")){
            Log.d("NotifyService","点按即可了解详情或停止应用"+notifPkg);
            return;
        }

        // Forwarding needs all three flags to be true.
        boolean isServiceEnable = PreferenceData.isNotificationServiceEnable();
        boolean needForward = PreferenceData.isNeedPush();
        // Defaults to true when no wrist state has been stored. MainService stores it in the
        // "notify" preferences.
        boolean isOnWrist = PreferencesUtil.getInstance(this,"notify").get("on_wrist",true);

        Log.d("NotifyService","isServiceEnabled:"+isServiceEnable+",needForward:"+needForward+",onwrist:"+isOnWrist);
        if (isServiceEnable&&needForward&&isOnWrist){
            NotificationBean bean = new NotificationBean();
            bean.setType(10);
            bean.setAppName(appName);
            bean.setTitle(noticStr);
            // Content prefers the ticker text, then the body text, then the title. For example, a
            // null ticker with text "hello" and title "Mail" gives content "hello".
            String content;
            if (tickerText!=null){
                content = tickerText.toString();
            }else
            if (noticStr1!=null){
                content = noticStr1;
            }else{
                content = noticStr;
            }
            bean.setContent(content);
            bean.setPkgName(notifPkg);
            bean.setTime(postTime);
            Log.d("NotifyService","发送通知:"+bean.toString());
            MainService mainService = MainService.getInstance();
            boolean isConnected = false;
            if (MainService.getInstance()!=null){
                isConnected = MainService.getInstance().isPushConnected();
            }
            // Stays true while mSP is null, before onListenerConnected. After that it reads
            // "sync_success", which defaults to false.
            boolean hasSync = true;
            if (mSP!=null){
                hasSync = mSP.get("sync_success",false);
            }
            Log.d("NotifyService","hasSync:"+hasSync);
            // When push is down or not synced the bean is dropped. The last-post fields already
            // hold it, so an identical re-post later is still treated as a duplicate.
            if (mainService!=null&&isConnected&&hasSync) {
                mainService.sendPushMessage(bean);
                Log.d("NotifyService","发送完成");
            }
        }
    }
    /**
     * Text of the last notification that passed the duplicate check; it is null when that
     * notification had no text.
     */
    private String lastText;

    /**
     * 移除通知事件
     * @param sbn
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.d("NotifyService","移除通知");
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        Log.d("NotifyService","通知服务连接");
        // Until this runs, mSP is null and the sync check in onNotificationPosted lets
        // notifications through.
        mSP = PreferencesUtil.getInstance(this,"public_share");
    }

    /**
     * 通知服务断开
     */
    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        Log.d("NotifyService","通知服务断开");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
           // requestRebind is called only on API 24 and later; older versions get no rebind
           // request here.
           requestRebind(new ComponentName("com.talriza.app.mstarchelper2","com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.NotifyService"));
            Log.d("NotifyService", "sdk>=24,NotifyService重连");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("NotifyService","通知服务销毁");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("NotifyService","通知服务绑定");
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("NotifyService","通知服务解绑");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.d("NotifyService","通知服务重绑");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("NotifyService","onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("NotifyService","onCreate");

    }
}
