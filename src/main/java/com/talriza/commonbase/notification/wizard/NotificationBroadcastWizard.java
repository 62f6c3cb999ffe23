/*
 * Gathers incoming notifications from a custom system-notify broadcast, SMS broadcasts, a call
 * service, the IntelligentPush channel and, on API 21 and up, the BLE advertiser, and routes all
 * of them into callback. callback checks a per-package allow table, stores the notification in a
 * table kept at 30 rows or fewer, attaches a base64 icon, and then passes it to the receive
 * listener. Every notification-table operation except checkIsBlack shares one ReentrantLock.
 * initNotificationWizard sets mContext and mIconWizard, which the icon and dialog code read, so it
 * has to run before any notification arrives. Icons downloaded on request go through iconLis into
 * the BitmapData table, and later obtainBitmap calls read them from there.
 */
package com.talriza.commonbase.notification.wizard;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.talriza.commonbase.R;
import com.talriza.commonbase.application.SystemSettingsUtils;
import com.talriza.commonbase.application.image.BitmapDrawableUtils;
import com.talriza.commonbase.application.watch.ThemeUtils;
import com.talriza.commonbase.communication.IntelligentPush;
import com.talriza.commonbase.communication.bluetooth.ble.periphery.Advertiser;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.database.DatabaseWizard;
import com.talriza.commonbase.database.bean.BitmapData;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.database.bean.NotificationList;
import com.talriza.commonbase.database.greendao.BitmapDataDao;
import com.talriza.commonbase.database.greendao.DaoSession;
import com.talriza.commonbase.database.greendao.NotificationListDao;
import com.talriza.commonbase.database.utils.Base64Utils;
import com.talriza.commonbase.notification.http.icon.IconWizard;
import com.talriza.commonbase.notification.http.icon.NormalIcon;
import com.talriza.commonbase.notification.listener.OnDeleteNotificationListener;
import com.talriza.commonbase.notification.listener.OnNotificationPostedListener;
import com.talriza.commonbase.notification.listener.OnReceiveNotificationListener;
import com.talriza.commonbase.notification.listener.OnUpdataNotificationListener;
import com.talriza.commonbase.notification.service.Call2Service;
import com.talriza.commonbase.notification.service.NotificationBroadcastService;
import com.talriza.commonbase.notification.service.Sms2Service;
import com.talriza.commonbase.notification.view.SmsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description:  通知监听单例封装类
 * <p>
 * 用于监听APP通知或Android系统通知
 *
 */
public class NotificationBroadcastWizard {
    private final String TAG = "NotifiBroadcastWizard";
    /**
     * Holds the single instance that getInstance creates on first use and returns on every later
     * call.
     */
    private static NotificationBroadcastWizard sNotificationWizard;

    /**
     * Only callback reads this listener. While it is null, callback stores nothing and builds no
     * icon, but its log line still calls checkIsBlack, which can add a row to the allow table.
     */
    private OnReceiveNotificationListener mOnReceiveNotificationListener;
    /**
     * remove, removeByNotificationKey and removeAll each notify this listener, both after success
     * and from their catch blocks.
     */
    private OnDeleteNotificationListener mOnDeleteNotificationListener;
    /**
     * update notifies this listener after a successful write and also after a failed one, but not
     * when the id has no row.
     */
    private OnUpdataNotificationListener mOnUpdataNotificationListener;

    private Context mContext;

    /**
     * Receiver for the two custom notify actions. Each initNotificationWizard call unregisters the
     * old one and registers a new one.
     */
    private NotificationBroadcastService mNotificationBroadcastService;
    /**
     * SMS receiver. initNotificationWizard unregisters it only if an earlier call already created
     * one.
     */
    private Sms2Service mSms2Service;
    /**
     * Guards the notification table for insert, getAll, remove, removeByNotificationKey,
     * removeAll, update and setRead. It must be reentrant because removeByNotificationKey calls
     * remove while it already holds the lock.
     */
    private Lock mLock = new ReentrantLock();
    /**
     * Maps a package name to a drawable resource id and is filled from NormalIcon during init.
     * Because putAll adds to the existing entries, calling init again merges the maps instead of
     * replacing them.
     */
    private Map<String, Integer> iconMap = new HashMap<>();
    /**
     * obtainBitmap asks this to download icons it cannot find locally. The results arrive later
     * through iconLis, not in the same call.
     */
    private IconWizard mIconWizard;

    private NotificationBroadcastWizard() {
    }

    /**
     * 获取单例实例
     *
     * @return NotificationBroadcastWizard
     */
    public static NotificationBroadcastWizard getInstance() {
        if (sNotificationWizard == null) {
            sNotificationWizard = new NotificationBroadcastWizard();
        }
        return sNotificationWizard;
    }

    /**
     * Created the first time an SMS arrives while the watch is unbound, then reused with new
     * content for each later SMS.
     */
    private SmsDialog smsDialog;

    /**
     * 初始化,监听App的通知广播
     *
     * @param context Context
     */
    public void initNotificationWizard(Context context) {
        // Keeps the application context, which stays valid for as long as this process-wide
        // singleton holds it.
        mContext = context.getApplicationContext();
        NormalIcon normalIcon = new NormalIcon();
        iconMap.putAll(normalIcon.getIconMap());
        Log.d(TAG, "initNotificationWizard: iconMap size = " + iconMap.size() + "\n" + iconMap);
        // Push messages arrive as NotificationBean objects through mCommonTransmitListener.
        IntelligentPush.getInstance().setOnReceiveMessageListener(mCommonTransmitListener, NotificationBean.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Advertiser.getInstance().setANCSCommonTransmitListener(mCommonTransmitListener);
        }
        // On the first call the field is still null, so this unregister fails and the catch only
        // logs the error.
        try {
            mContext.unregisterReceiver(mNotificationBroadcastService);
        } catch (Exception e) {
            Log.e(TAG, "initNotificationWizard: ", e);
        }
        mNotificationBroadcastService = new NotificationBroadcastService();
        // The listener is set on the class rather than on the new receiver, so each init replaces
        // it for every instance.
        NotificationBroadcastService.setOnNotificationPostedListener(new OnNotificationPostedListener() {
            @Override
            public void onNotificationPosted(NotificationBean notificationBean) {
                callback(notificationBean);
            }
        });
        // These action strings have to match exactly what the sending side broadcasts, or the
        // receiver never fires.
        IntentFilter notifiIntentFilter = new IntentFilter();
        notifiIntentFilter.addAction("android.intent.action.LWQSYSTEM_SEND_NOTIFY_EINT");
        notifiIntentFilter.addAction("android.intent.action.LWQSYSTEM_SEND_NOTIFY_EINT_CAN");
        mContext.registerReceiver(mNotificationBroadcastService, notifiIntentFilter);

        /*
        监听Sms短信通知
         */
        if (mSms2Service != null) {
            try {
                mContext.unregisterReceiver(mSms2Service);
            } catch (Exception e) {
                Log.e(TAG, "initNotificationWizard: ", e);
            }
        }
        mSms2Service = new Sms2Service();
        // An SMS first shows the unbound-watch dialog if that applies, and then goes through the
        // same callback path as the other sources.
        Sms2Service.setOnNotificationPostedListener(new OnNotificationPostedListener() {
            @Override
            public void onNotificationPosted(NotificationBean notificationBean) {
                handleSMSWhenBindingWatch(notificationBean);
                callback(notificationBean);
            }
        });
        // This is the platform SMS broadcast; it is only delivered when the app holds the
        // RECEIVE_SMS permission.
        IntentFilter smsIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");

        mContext.registerReceiver(mSms2Service, smsIntentFilter);
        // Starts Call2Service on every init. Its notifications reach callback through the static
        // listener set just below.
        Intent intent1111 = new Intent(mContext, Call2Service.class);
        mContext.startService(intent1111);
        Call2Service.setOnNotificationPostedListener(new OnNotificationPostedListener() {
            @Override
            public void onNotificationPosted(NotificationBean notificationBean) {
                callback(notificationBean);
            }
        });
        mIconWizard = IconWizard.getInstance();
        // Registering iconLis here lets later downloads be saved into the BitmapData table.
        mIconWizard.setOnIconDownloadListener(iconLis);
        Log.d(TAG, "initNotificationWizard: ");
    }

    /**
     * 手环未与手机绑定时,不自动消息,需主动显示消息弹窗
     *
     * @param notificationBean 短信通知
     */
    private void handleSMSWhenBindingWatch(NotificationBean notificationBean) {
        // If this setting is null, no dialog appears. Any value other than "bound" shows the SMS
        // text in the dialog.
        String status = SystemSettingsUtils.getString(mContext, "watch_bind_status");
        if (status != null) {
            if (!status.equals("bound")) {//未绑定

                if (smsDialog == null) {
                    smsDialog = new SmsDialog(mContext, R.layout.service_sms_display);
                }
                smsDialog.setSmsContent(notificationBean.getContent());
                smsDialog.show();
            }
        }
    }

    /**
     * Shared by IntelligentPush and the BLE advertiser. It overwrites the notification id with
     * Integer.MIN_VALUE before passing the bean to callback.
     */
    private CommonTransmitListener<NotificationBean> mCommonTransmitListener = new CommonTransmitListener<NotificationBean>() {

        @Override
        public void onReadData(NotificationBean notificationBean, String s) {
            Log.d(TAG, "onReadData: " + notificationBean);
            notificationBean.setNotificationId(Integer.MIN_VALUE);
            callback(notificationBean);
        }
    };

    /**
     * Despite its name, checkIsBlack returns true when the app is allowed. It runs once in the log
     * line and again in the condition. For example, a first notification from a new package
     * inserts an allowed row during the log call, and the second call then finds that row and
     * returns true.
     */
    public void callback(NotificationBean notificationBean) {
        Log.v(TAG, "callback: " + checkIsBlack(notificationBean));

        if (mOnReceiveNotificationListener != null && checkIsBlack(notificationBean)) {
            // insertNotificationBean always returns the same object it was given, even if the
            // database write failed. So the listener still receives the notification, and for the
            // six filtered packages its id is -1.
            NotificationBean insertBean = insertNotificationBean(notificationBean);
            NotificationBean bean = obtainBitmap(insertBean);
            if (bean != null) {
                mOnReceiveNotificationListener.onReceiveNotification(bean);
            }
        }

    }

    /**
     * 将收到的通知存入数据库
     *
     * @param bean 通知对象
     * @return 通知对象
     */
    private NotificationBean insertNotificationBean(NotificationBean bean) {
        // The lock stays held across both the count check and the trim and insert, so two
        // concurrent callbacks cannot both see room for one more row.
        mLock.lock();
        try {
            String packageName = bean.getPkgName();
            //因为一些系统APP的通知推送频繁,所以过滤掉
            if (packageName.equals("com.talriza.music.wearablemusic") || packageName.equals("com.talriza.heartrate.heartrate") ||
                    packageName.equals("com.talriza.plus.route_navigation") || packageName.equals("com.talriza.app.radio") ||
                    packageName.equals("com.talriza.record.wearablerecorder") || packageName.equals("com.talriza.wearablesport")) {
                // These packages are never stored and are marked with id -1, but callback still
                // delivers them to the listener.
                bean.setId(-1L);
                Log.d(TAG, "some system app notification not need insert to database: id = " + bean.getId());
                return bean;
            } else {

                List<NotificationBean> all = getDaoSession().getNotificationBeanDao().loadAll();
                // This keeps at most 30 rows. At exactly 30 rows, the first row returned by
                // loadAll is deleted before inserting, leaving 30. At 33 rows, the loop runs for i
                // = 0 to 3, deletes four rows down to 29, then inserts back up to 30.
                if (all != null && all.size() >= 30) {
                    if (all.size() == 30) {
                        NotificationBean notificationBean = all.get(0);
                        getDaoSession().getNotificationBeanDao().deleteInTx(notificationBean);
                        getDaoSession().getNotificationBeanDao().insertInTx(bean);
                    } else {
                        for (int i = 0; i < all.size() - 29; i++) {
                            NotificationBean notificationBean = all.get(i);
                            getDaoSession().getNotificationBeanDao().deleteInTx(notificationBean);
                        }
                        getDaoSession().getNotificationBeanDao().insertInTx(bean);
                    }

                } else {
                    getDaoSession().getNotificationBeanDao().insertInTx(bean);
                }
            }
        } catch (Exception e) {
            // A null package name also lands here through a NullPointerException. The bean is
            // still returned, unsaved.
            Log.e(TAG, "insertNotificationBean: " + e.toString());
        } finally {
            mLock.unlock();
        }

        Log.d(TAG, "insertNotificationBean:\n" + bean.toString());
        return bean;
    }

    /**
     * 检查此App是否在黑名单列表中,如果没有则加入到列表
     *
     * @param notificationBean 通知对象
     * @return 是否在黑名单中
     */
    private synchronized boolean checkIsBlack(NotificationBean notificationBean) {
        // A notification with no package name is rejected, so callback drops it.
        if (notificationBean.getPkgName() == null || notificationBean.getPkgName().equals("")) {
            return false;
        }

        try {
            // This is synchronized on the instance and does not use mLock, so it can run at the
            // same time as the notification-table methods.
            boolean isBlacklist = false;
            List<NotificationList> all = getDaoSession().getNotificationListDao().loadAll();
            // When the table is empty, the package is recorded as allowed (false means not
            // blacklisted) and accepted.
            if (all == null || all.size() == 0) {
                NotificationList notificationList = new NotificationList(null, notificationBean.getAppName(), notificationBean.getPkgName(), false);
                getDaoSession().getNotificationListDao().insertInTx(notificationList);
                return true;
            }
            boolean notHasThisApp = false;
            Log.v(TAG, all.toString());
            // The scan stops at the first row with an empty package, so rows after it are not
            // checked. If several rows match, the last one's flag wins.
            for (NotificationList notificationList : all) {
                String appPkg = notificationList.getAppPkg();
                if (appPkg == null || appPkg.equals("")) {
                    break;
                } else {
                    if (appPkg.equals(notificationBean.getPkgName())) {
                        notHasThisApp = true;
                        isBlacklist = notificationList.getIsBlacklist();
                    }
                }
            }
            // A package the scan did not find is added as allowed and accepted. After that, only
            // add2BlackList can change its row.
            if (!notHasThisApp) {
                NotificationList notificationList = new NotificationList(null, notificationBean.getAppName(), notificationBean.getPkgName(), false);
                getDaoSession().getNotificationListDao().insertInTx(notificationList);
                return true;
            }
            return !isBlacklist;
        } catch (Exception e) {
            Log.e(TAG, "checkIsBlack: " + e.toString());
            // If the database fails, this returns false, so the notification is dropped rather
            // than delivered.
            return false;
        }
    }

    /**
     * 将一个App加入黑名单
     *
     * @param pkg 包名
     */
    public void add2BlackList(String pkg) {
        // This only flags a package that already has a row, which checkIsBlack creates the first
        // time it sees the package. A package never seen is left unchanged. unique() expects at
        // most one row per package.
        NotificationList mNotificationList = getDaoSession().getNotificationListDao().queryBuilder().where(NotificationListDao.Properties.AppPkg.eq(pkg)).unique();
        if (mNotificationList != null) {
            mNotificationList.setIsBlacklist(true);
            getDaoSession().getNotificationListDao().updateInTx(mNotificationList);
        }
        Log.v(TAG, "add2BlackList: " + pkg);
    }

    /**
     * 获取数据库中所有通知
     *
     * @return 所有通知List
     */
    public List<NotificationBean> getAll() {
        // Each row is passed through obtainBitmap, which changes bitmap64 only on the loaded
        // object and never writes it back, so icons are rebuilt on every call. Icon lookups and
        // download requests also happen while the lock is held. On an exception this returns null,
        // not an empty list.
        mLock.lock();
        try {
            List<NotificationBean> list = new ArrayList<>();
            List<NotificationBean> all = getDaoSession().getNotificationBeanDao().loadAll();
            for (NotificationBean notificationBean : all) {
                NotificationBean bean = obtainBitmap(notificationBean);
                if (bean != null) {
                    list.add(bean);
                }
            }
            Log.v(TAG, "getAll: " + list.toString());
            return list;
        } catch (Exception e) {
            Log.e(TAG, "getAll: " + e.toString());
        } finally {
            mLock.unlock();
        }
        return null;
    }


    /**
     * 通过ID删除通知
     *
     * @param id ID
     */
    public void remove(long id) {
        // If the load or delete fails, the catch block still reports the id to the listener.
        // Callers therefore cannot tell success from failure.
        mLock.lock();
        try {
            NotificationBean notificationBean = getDaoSession().getNotificationBeanDao().load(id);
            getDaoSession().getNotificationBeanDao().deleteInTx(notificationBean);
            Log.v(TAG, "remove: " + id);
            if (mOnDeleteNotificationListener != null) {
                mOnDeleteNotificationListener.OnDeleteOneNotification(id);
            }
        } catch (Exception e) {
            Log.e(TAG, "remove: " + e.toString());
            if (mOnDeleteNotificationListener != null) {
                mOnDeleteNotificationListener.OnDeleteOneNotification(id);
            }
        } finally {
            mLock.unlock();
        }

    }

    /**
     * 通过通知唯一标识ID删除通知
     *
     * @param notificationKey 通知唯一标识
     */
    public void removeByNotificationKey(String notificationKey) {
        // Each matching row goes through remove, which re-enters the lock and fires its own per-id
        // callback. After the scan, one key-level callback fires. A row with a null key makes
        // equals throw, which ends the scan early, but the key callback still fires.
        mLock.lock();
        try {
            List<NotificationBean> all = getDaoSession().getNotificationBeanDao().loadAll();
            for (NotificationBean notificationBean : all) {
                if (notificationBean.getNotificationKey().equals(notificationKey))
                    remove(notificationBean.getId());
            }

            Log.v(TAG, "removeByNotificationKey: " + notificationKey);
            if (mOnDeleteNotificationListener != null) {
                mOnDeleteNotificationListener.OnDeleteOneByNotificationKey(notificationKey);
            }
        } catch (Exception e) {
            Log.e(TAG, "removeByNotificationKey: " + e.toString());
            if (mOnDeleteNotificationListener != null) {
                mOnDeleteNotificationListener.OnDeleteOneByNotificationKey(notificationKey);
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 删除所有通知
     */
    public void removeAll() {
        // The delete-all callback fires whether or not deleteAll succeeded.
        mLock.lock();
        try {
            getDaoSession().getNotificationBeanDao().deleteAll();
            Log.v(TAG, "removeAll");
            if (mOnDeleteNotificationListener != null) {
                mOnDeleteNotificationListener.OnDeleteAllNotification();
            }
        } catch (Exception e) {
            Log.e(TAG, "removeAll: " + e.toString());
            if (mOnDeleteNotificationListener != null) {
                mOnDeleteNotificationListener.OnDeleteAllNotification();
            }
        } finally {
            mLock.unlock();
        }

    }


    /**
     * 更新通知内容
     *
     * @param id        通知ID
     * @param title     标题
     * @param textTitle 内容
     */
    public void update(long id, String title, String textTitle) {
        // When the id has no row, this releases the lock and returns without notifying anyone. A
        // null title or textTitle leaves that field unchanged, and textTitle is written to the
        // content field.
        mLock.lock();
        NotificationBean notificationBean = getDaoSession().getNotificationBeanDao().load(id);

        if (notificationBean == null) {
            mLock.unlock();
            return;
        }
        try {
            if (title != null) notificationBean.setTitle(title);
            if (textTitle != null) notificationBean.setContent(textTitle);
            getDaoSession().getNotificationBeanDao().updateInTx(notificationBean);
            if (mOnUpdataNotificationListener != null) {
                mOnUpdataNotificationListener.onUpdataNotification(notificationBean);
            }
        } catch (Exception e) {
            Log.e(TAG, "update: " + e.toString());
            if (mOnUpdataNotificationListener != null) {
                mOnUpdataNotificationListener.onUpdataNotification(notificationBean);
            }
        } finally {
            mLock.unlock();
        }

    }

    /**
     * 设置某个通知是否读过
     *
     * @param id ID
     */
    public void setRead(long id) {
        // If the id has no row, the resulting exception is only logged and no listener is told.
        mLock.lock();
        try {
            NotificationBean notificationBean = getDaoSession().getNotificationBeanDao().load(id);
            notificationBean.setIsRead(true);
            getDaoSession().getNotificationBeanDao().updateInTx(notificationBean);
            Log.v(TAG, "setRead: " + id);
        } catch (Exception e) {
            Log.e(TAG, "setRead: " + e.toString());
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 调用此方法后,接收到新通知,会回调到设置的监听器
     *
     * @param onReceiveNotificationListener 监听器
     */
    public void setOnReceiveNotification(OnReceiveNotificationListener onReceiveNotificationListener) {
        mOnReceiveNotificationListener = onReceiveNotificationListener;
    }

    /**
     * 删除之后回调
     *
     * @param mOnDeleteNotificationListener 回调
     */
    public void setOnDeleteNotificationListener(OnDeleteNotificationListener mOnDeleteNotificationListener) {
        this.mOnDeleteNotificationListener = mOnDeleteNotificationListener;
    }

    /**
     * 修改之后回调
     *
     * @param mOnUpdataNotificationListener 回调
     */
    public void setOnUpdataNotificationListener(OnUpdataNotificationListener mOnUpdataNotificationListener) {
        this.mOnUpdataNotificationListener = mOnUpdataNotificationListener;
    }

    /**
     * 获取通知数据库操作对象
     *
     * @return 数据库操作对象
     */
    private DaoSession getDaoSession() {
        // The session is looked up from DatabaseWizard on every call instead of being cached here.
        return DatabaseWizard.getInstance().getDaoSession();
    }

    /**
     * 将通知对象中的bitmap64字段给填上正确图标的base64
     *
     * @param notificationBean 通知对象
     * @return 通知对象
     */
    private NotificationBean obtainBitmap(NotificationBean notificationBean) {
        // Picks an icon in priority order. First, obtainSystemIcon swaps in a tinted built-in icon
        // for the ten known package names. Next, types 12, 13 and 9 always get their tinted icon,
        // whatever the package. After that, an attached Bitmap is encoded, or else any existing
        // non-blank base64 is kept. Otherwise the default icon is used, then replaced by an
        // iconMap match or a cached BitmapData entry if one exists.
        if (notificationBean == null) {
            return null;
        }
        try {
            //系统iconBitmap
            notificationBean.setBitmap64(obtainSystemIcon(mContext, notificationBean.getBitmap64(), notificationBean.getPkgName()));

            switch (notificationBean.getType()) {
                case 12:
                    return tintDrawable2Base64(notificationBean, R.mipmap.talriza_phone_miss_call);
                case 13:
                    return tintDrawable2Base64(notificationBean, R.mipmap.talriza_sms);
                case 9:
                    return tintDrawable2Base64(notificationBean, R.mipmap.talriza_sweet_words);
                default:
                    break;
            }

            // The Bitmap is cleared after encoding, so only the base64 string stays on the bean.
            if (notificationBean.getIconBitmap() != null) {
                notificationBean.setBitmap64(Base64Utils.bitmap2String(notificationBean.getIconBitmap()));
                notificationBean.setIconBitmap(null);
                return notificationBean;
            } else if (notificationBean.getBitmap64() != null && !notificationBean.getBitmap64().trim().equals("")) {
                notificationBean.setIconBitmap(null);
                return notificationBean;
            } else {

                // The default icon is set first so that any path returning below without a better
                // match still carries an icon.
                notificationBean.setBitmap64(Base64Utils.bitmap2String(BitmapDrawableUtils.drawableToBitmap(ContextCompat.getDrawable(mContext, R.mipmap.defaultnotification))));

                for (Map.Entry<String, Integer> entry : iconMap.entrySet()) {
                    if (entry.getKey().equals(notificationBean.getPkgName())) {
                        notificationBean.setBitmap64(Base64Utils.bitmap2String(BitmapFactory
                                .decodeResource(mContext.getResources(), entry.getValue())));
                        return notificationBean;
                    }
                }
                if (notificationBean.getPkgName() != null && notificationBean.getAppName() != null &&
                        !notificationBean.getPkgName().equals("") && !notificationBean.getAppName().equals("")) {

                    List<BitmapData> bitmapDataList = getDaoSession().getBitmapDataDao().loadAll();
                    if (bitmapDataList != null && bitmapDataList.size() > 0) {
                        for (BitmapData bitmapData : bitmapDataList) {
                            if (bitmapData.getAppPkg().equals(notificationBean.getPkgName())) {
                                notificationBean.setBitmap64(bitmapData.getData());
                                return notificationBean;
                            }
                        }
                    }
                    // The download is asynchronous. This bean keeps the default icon, and the
                    // downloaded one only appears on later calls once iconLis has stored it.
                    mIconWizard.getIcon(mContext, notificationBean.getPkgName(), notificationBean.getAppName());

                    notificationBean.setIconBitmap(null);
                    if (notificationBean.getBitmap64() == null) {
                        notificationBean.setBitmap64(Base64Utils.bitmap2String(BitmapDrawableUtils.drawableToBitmap(ContextCompat.getDrawable(mContext, R.mipmap.defaultnotification))));
                    }
                    return notificationBean;
                } else {
                    return notificationBean;
                }
            }
        } catch (Exception e) {
            // A null package makes the String switch in obtainSystemIcon throw, which leads here.
            // In that case no iconMap entry matches and the else branch returns the bean with
            // bitmap64 possibly still null.
            Log.e(TAG, "obtainBitmap: " + e);
            try {
                for (Map.Entry<String, Integer> entry : iconMap.entrySet()) {
                    if (entry.getKey().equals(notificationBean.getPkgName())) {
                        notificationBean.setBitmap64(Base64Utils.bitmap2String(BitmapFactory
                                .decodeResource(mContext.getResources(), entry.getValue())));
                        return notificationBean;
                    }
                }
                if (notificationBean.getPkgName() != null && notificationBean.getAppName() != null &&
                        !notificationBean.getPkgName().equals("") && !notificationBean.getAppName().equals("")) {

                    List<BitmapData> bitmapDataList = getDaoSession().getBitmapDataDao().loadAll();
                    if (bitmapDataList != null && bitmapDataList.size() > 0) {
                        for (BitmapData bitmapData : bitmapDataList) {
                            if (bitmapData.getAppPkg().equals(notificationBean.getPkgName())) {
                                notificationBean.setBitmap64(bitmapData.getData());
                                return notificationBean;
                            }
                        }
                    }
                } else {
                    return notificationBean;
                }
            } catch (Exception e1) {
                Log.e(TAG, "obtainBitmap2: ", e);
                notificationBean.setBitmap64(Base64Utils.bitmap2String(BitmapDrawableUtils.drawableToBitmap(ContextCompat.getDrawable(mContext, R.mipmap.defaultnotification))));
            }

            // Any path that falls through here without an icon gets the default one.
            if (notificationBean.getBitmap64() == null) {
                notificationBean.setBitmap64(Base64Utils.bitmap2String(BitmapDrawableUtils.drawableToBitmap(ContextCompat.getDrawable(mContext, R.mipmap.defaultnotification))));
            }
            return notificationBean;
        }
    }

    /**
     * Returns the base64 of a built-in icon, tinted with the theme's current primary colour, for
     * the ten listed package names. Any other name returns the base64 it was given, unchanged. A
     * null pkgName throws, because switching on a null String does.
     */
    private String obtainSystemIcon(Context context, String base64, String pkgName) {
        int currentPrimaryColor = ThemeUtils.getCurrentPrimaryColor();

        Drawable drawable = null;
        switch (pkgName) {
            case "com.talriza.wearablemms":
            case "com.apple.MoileSMS":
                drawable = ContextCompat.getDrawable(context, R.mipmap.talriza_sms);
                break;
            case "com.talriza.wearablephone":
                drawable = ContextCompat.getDrawable(context, R.mipmap.talriza_watch_miss_call);
                break;
            case "com.apple.mobilephone":
                drawable = ContextCompat.getDrawable(context, R.mipmap.talriza_phone_miss_call);
                break;
            case "com.talriza.record.wearablerecorder":
                drawable = ContextCompat.getDrawable(context, R.mipmap.talriza_record);
                break;
            case "com.talriza.app.radio":
                drawable = ContextCompat.getDrawable(context, R.mipmap.talriza_radio);
                break;
            case "com.talriza.music.wearablemusic":
                drawable = ContextCompat.getDrawable(context, R.mipmap.talriza_music);
                break;
            case "com.talriza.plus.route_navigation":
                drawable = ContextCompat.getDrawable(context, R.mipmap.talriza_navi);
                break;
            case "com.talriza.heartrate.heartrate":
                drawable = ContextCompat.getDrawable(context, R.mipmap.msarc_heartrate);
                break;
            case "com.talriza.wearablesport":
                drawable = ContextCompat.getDrawable(context, R.mipmap.talriza_sports);
                break;
            default:
                break;
        }

        return drawable == null ? base64 : Base64Utils.bitmap2String(BitmapDrawableUtils.drawableToBitmap(
                BitmapDrawableUtils.getTintDrawable(drawable, BitmapDrawableUtils.getStateList(currentPrimaryColor)))
        );
    }

    /**
     * Overwrites bitmap64 with the resource tinted by the theme colour at the moment of the call,
     * and returns the same bean. The result is not saved to the database.
     */
    public NotificationBean tintDrawable2Base64(@NonNull NotificationBean notificationBean, @DrawableRes int resId) {
        notificationBean.setBitmap64(
                Base64Utils.bitmap2String(
                        BitmapDrawableUtils.drawableToBitmap
                                (BitmapDrawableUtils.getTintDrawable(
                                        ContextCompat.getDrawable(mContext, resId),
                                        BitmapDrawableUtils.getStateList(ThemeUtils.getCurrentPrimaryColor())
                                ))
                )
        );
        return notificationBean;
    }

    /**
     * onSuccess stores a downloaded icon only if no row exists yet for that package, so the first
     * download for each package is the one kept.
     */
    private IconWizard.OnIconDownloadListener iconLis = new IconWizard.OnIconDownloadListener() {
        @Override
        public void onSuccess(String bitmapbase64, String pkg, String appName) {
            BitmapData bitmapData = new BitmapData(null,
                    appName, pkg, bitmapbase64);
            BitmapDataDao bitmapDataDao = getDaoSession().getBitmapDataDao();
            List<BitmapData> bitmapDataList = bitmapDataDao.loadAll();
            boolean hasAdd = true;
            for (BitmapData bitmapData1 : bitmapDataList
                    ) {
                if (bitmapData1.getAppPkg().equals(pkg)) {
                    hasAdd = false;
                }
            }
            if (hasAdd) {
                bitmapDataDao.insertInTx(bitmapData);

            }
            Log.i(TAG, appName + "\n" + pkg + "\n" + bitmapbase64);
        }

        @Override
        public void onError() {
            Log.w(TAG, "icon download error");
        }

    };

    /**
     * Unregisters the push listener and both receivers. It does not stop Call2Service or clear the
     * advertiser listener. It needs a prior initNotificationWizard because it uses mContext, and
     * calling it a second time makes unregisterReceiver throw for the receivers that are already
     * removed.
     */
    public void onDestroy() {
        IntelligentPush.getInstance().removeReceiveMessageListener(mCommonTransmitListener);
        mContext.unregisterReceiver(mNotificationBroadcastService);
        mContext.unregisterReceiver(mSms2Service);
    }


}
