/*
 * Collects notifications from three sources: data pushed through IntelligentPush, the BLE
 * Advertiser's ANCS channel on Lollipop and later, and the local NotificationMonitorService. Each
 * one is checked against a per-package block list in the database, and accepted ones are stored
 * and passed to the registered receive listener. Before delivery a notification gets a Base64
 * icon, taken from a built-in package-to-resource map, a cached BitmapData row, or a default while
 * IconWizard fetches one in the background. initNotificationWizard must run first on the shared
 * instance, because the context and icon helper it sets are used by delivery and icon lookup. The
 * CRUD methods edit stored notifications under one lock and notify the delete and update
 * listeners.
 */
package com.talriza.commonbase.notification.wizard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.talriza.commonbase.R;
import com.talriza.commonbase.communication.IntelligentPush;
import com.talriza.commonbase.communication.bluetooth.ble.periphery.Advertiser;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.database.DatabaseWizard;
import com.talriza.commonbase.database.bean.BitmapData;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.database.bean.NotificationList;
import com.talriza.commonbase.database.greendao.DaoSession;
import com.talriza.commonbase.database.greendao.NotificationListDao;
import com.talriza.commonbase.database.utils.Base64Utils;
import com.talriza.commonbase.notification.http.icon.IconWizard;
import com.talriza.commonbase.notification.listener.OnDeleteNotificationListener;
import com.talriza.commonbase.notification.listener.OnNotificationPostedListener;
import com.talriza.commonbase.notification.listener.OnReceiveNotificationListener;
import com.talriza.commonbase.notification.listener.OnUpdataNotificationListener;
import com.talriza.commonbase.notification.service.NotificationMonitorService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NotificationWizard {

    private final String TAG = "NotificationWizard";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static NotificationWizard sNotificationWizard = new NotificationWizard();

    /**
     * Serialises the CRUD methods (getAll, remove, removeAll, update, setRead) against each other;
     * checkIsBlack instead synchronizes on the instance, so the two do not exclude each other.
     */
    private Lock mLock = new ReentrantLock();

    private IconWizard mIconWizard;

    private Context mContext;

    /**
     * Maps a package name to a drawable resource bundled with the library; filled by initIcons and
     * consulted first by obtainBitmap.
     */
    private Map<String, Integer> iconMap = new HashMap<>();

    private boolean flag;

    // When receive notifications listener
    private OnReceiveNotificationListener mOnReceiveNotificationListener;
    // When delete notifications listener
    private OnDeleteNotificationListener mOnDeleteNotificationListener;
    // When update notifications listener
    private OnUpdataNotificationListener mOnUpdataNotificationListener;

    /**
     * Private so that getInstance is the only way to reach the instance.
     */
    private NotificationWizard() {

    }

    public static NotificationWizard getInstance() {
        return sNotificationWizard;
    }

    /**
     * init
     */
    public void initNotificationWizard(Context context) {
        // The download listener is attached before any lookup can start, so icons fetched on
        // behalf of obtainBitmap are handled by iconLis.
        mIconWizard = IconWizard.getInstance();
        mIconWizard.setOnIconDownloadListener(iconLis);

        initIcons();
        // The application context is kept so the singleton holds no activity; it must be set
        // before isEnabled and the component checks below read it.
        mContext = context.getApplicationContext();
        // Transmit receive the notification data
        IntelligentPush.getInstance().setOnReceiveMessageListener(mCommonTransmitListener, NotificationBean.class);
        // ANCS provide notification data
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            Advertiser.getInstance().setANCSCommonTransmitListener(mCommonTransmitListener);
        // Local notification data
        NotificationMonitorService.setOnNotificationPostedListener(new OnNotificationPostedListener() {
            @Override
            public void onNotificationPosted(NotificationBean mNotificationBean) {
                // Local notifications are stored and delivered only while a receive listener is
                // set and checkIsBlack allows the package; unlike the transmit path, no icon is
                // attached here.
                if (mOnReceiveNotificationListener != null && checkIsBlack(mNotificationBean)) {
                    getDaoSession().getNotificationBeanDao().insertInTx(mNotificationBean);
                    mOnReceiveNotificationListener.onReceiveNotification(mNotificationBean);
                }
            }
        });

        // If this package is not among the enabled notification listeners, the system settings
        // screen is opened; NEW_TASK is required because startActivity is called on the
        // application context rather than an activity.
        if (!isEnabled()) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        // When access is already granted, the service component is cycled off and on through
        // toggleNotificationListenerService.
        if (isNotificationListenerServiceEnabled()) {
            toggleNotificationListenerService();
        }
    }

    private void initIcons() {
        iconMap.put("com.qiyi.video", R.mipmap.aiqiyi);
        iconMap.put("com.sdu.didi.psnger", R.mipmap.dididache);
        iconMap.put("com.duowan.kiwi", R.mipmap.huyazhibo);
        iconMap.put("com.jingdong.app.mall", R.mipmap.jingdong);
        iconMap.put("com.ss.android.article.news", R.mipmap.jinritoudiao);
        iconMap.put("com.corp21cn.mail189", R.mipmap.mail189);
        iconMap.put("com.immomo.momo", R.mipmap.momo);
        iconMap.put("com.tencent.mobileqq", R.mipmap.qq);
        iconMap.put("com.tencent.mqq", R.mipmap.qq);
        iconMap.put("com.tencent.androidqqmail", R.mipmap.qqmail);
        iconMap.put("com.tencent.karaoke", R.mipmap.quanminkge);
        iconMap.put("com.suning.mobile.ebuy", R.mipmap.suningyigou);
        iconMap.put("com.taobao.taobao", R.mipmap.taobao);
        iconMap.put("com.tencent.news", R.mipmap.tengxunxinwen);
        iconMap.put("cn.tianya.light", R.mipmap.tianya);
        iconMap.put("com.alibaba.mobileim", R.mipmap.wangxin);
        iconMap.put("com.netease.newsreader.activity", R.mipmap.wangyixinwen);
        iconMap.put("com.netease.mobimail", R.mipmap.wangyiyouxiang);
        iconMap.put("com.tencent.tmgp.sgame", R.mipmap.wangzherongyao);
        iconMap.put("com.sina.weibo", R.mipmap.weibo);
        iconMap.put("com.taobao.idlefish", R.mipmap.xianyu);
        iconMap.put("com.tencent.mm", R.mipmap.weixin);
        iconMap.put("com.sina.news", R.mipmap.xinlang);
        iconMap.put("com.thestore.main", R.mipmap.yihaodian);
        iconMap.put("com.eg.android.AlipayGphone", R.mipmap.zhifubao);
    }

    /************************ external method ************************/

    public void sendNotification(NotificationBean mNotificationBean) {
        // Ignored when no receive listener is set or the bean is null; the bean is neither checked
        // against the block list nor written to the database, only given an icon and passed on,
        // and mContext must already be set by initNotificationWizard.
        if (mOnReceiveNotificationListener == null || mNotificationBean == null)
            return;
        mNotificationBean = obtainBitmap(mNotificationBean);
        mOnReceiveNotificationListener.onReceiveNotification(mNotificationBean);
    }

    /**
     * The data provider
     */
    private CommonTransmitListener<NotificationBean> mCommonTransmitListener = new CommonTransmitListener<NotificationBean>() {
        @Override
        public void onReadData(final NotificationBean mNotificationBean, String macAddr) {
            // Incoming data is dropped, not stored, while no receive listener is set; the database
            // row is inserted before the icon is attached.
            if (mOnReceiveNotificationListener != null) {
                if (!checkIsBlack(mNotificationBean))
                    return;
                NotificationWizard.this.getDaoSession().getNotificationBeanDao().insertInTx(mNotificationBean);
                mOnReceiveNotificationListener.onReceiveNotification(obtainBitmap(mNotificationBean));
            }

        }

    };

    //判断当前消息是否在黑名单里
    private synchronized boolean checkIsBlack(final NotificationBean mNotificationBean) {
        // Returns true when the notification may be stored and delivered and false when it is
        // blocked; a missing or empty package name counts as blocked.
        if (mNotificationBean.getPkgName() == null ||
                mNotificationBean.getPkgName().equals("")) {
            return false;        // 如果没有packageName则不进行记录
        }
        try {
            List<NotificationList> mNotificationLists = NotificationWizard.this.getDaoSession().getNotificationListDao().loadAll();
            // With an empty table the first package seen is registered as allowed and passes at
            // once.
            if (mNotificationLists == null || mNotificationLists.size() == 0) {
                NotificationList mNotificationList = new NotificationList(null, mNotificationBean.getAppName(),
                        mNotificationBean.getPkgName(), false);
                NotificationWizard.this.getDaoSession().getNotificationListDao().insertInTx(mNotificationList);
                return true;          //如果数据库中还没有黑独名单则默认添加所有应用
            }
            Log.v(TAG, mNotificationLists.toString());
            boolean flag = false;           //当前pkgname是否已经登记数据库

            boolean isBlackList = false;      //用来存当前登记状态
            // The loop does not stop at a match, so if several rows share the package, the last
            // one's flag decides; rows after the first one with an empty package are never
            // examined, so a package listed only after it is treated as new.
            for (NotificationList mN : mNotificationLists) {
                if (mN.getAppPkg() == null || mN.getAppPkg().equals("")) {
                    break;        // 遇到没有packageName的记录则停止查找
                }
                if (mN.getAppPkg().equals(mNotificationBean.getPkgName())) {     //判断数据库中是否已存在
                    flag = true;
                    isBlackList = mN.getIsBlacklist();
                }
            }
            // Example: a package seen for the first time gets a row with isBlacklist false and
            // returns true, while an existing row with isBlacklist true falls through to the final
            // false.
            if (!flag) {                      //还没有登记则插入数据库
                NotificationList mNotificationList = new NotificationList(null, mNotificationBean.getAppName(),
                        mNotificationBean.getPkgName(), false);
                NotificationWizard.this.getDaoSession().getNotificationListDao().insertInTx(mNotificationList);
                //默认正常推送通知
                return true;
            } else if (!isBlackList) {          //登记通过则正常推送通知
                return true;
            }
        } catch (Exception e) {
            // A database error falls through to the final return false, so the notification is
            // dropped.
            e.printStackTrace();
        }

        return false;
    }

    //将指定包名加入到黑名单
    public void add2BlackList(String packageName) {
        // A package that checkIsBlack never registered has no row, so the call changes nothing; no
        // method in this class clears the flag again.
        NotificationList mNotificationList = NotificationWizard.this.getDaoSession().getNotificationListDao().queryBuilder().
                where(NotificationListDao.Properties.AppPkg.eq(packageName)).unique();
        if (mNotificationList != null) {
            mNotificationList.setIsBlacklist(true);
            NotificationWizard.this.getDaoSession().getNotificationListDao().updateInTx(mNotificationList);
        }
    }

    /**
     * Receives icons requested by obtainBitmap; the saved BitmapData row lets later lookups for
     * that package skip the download, while the notification that triggered it keeps the default
     * icon.
     */
    private IconWizard.OnIconDownloadListener iconLis = new IconWizard.OnIconDownloadListener() {
        @Override
        public void onSuccess(String bitmap64, String url, String packageName) {
            BitmapData data = new BitmapData(null, packageName, url, bitmap64);
            NotificationWizard.this.getDaoSession().getBitmapDataDao().saveInTx(data);
            Log.i(TAG, packageName + "\n" + url + "\n" + bitmap64);
        }

        @Override
        public void onError() {

            Log.i(TAG, "icon download error");
        }
    };

    /************************ CRUD ************************/

    public List<NotificationBean> getAll() {

        // The lock is released in finally, so an exception from the DAO or the icon lookup does
        // not leave other CRUD callers blocked.
        mLock.lock();
        try {
            List<NotificationBean> mBeanList = new ArrayList<>();
            List<NotificationBean> mNotificationBeans = getDaoSession().getNotificationBeanDao().loadAll();
            for (NotificationBean mNotificationBean : mNotificationBeans) {
                // Every stored bean gets its icon again on each read, which can start downloads
                // for packages that still have no cached image.
                mNotificationBean = obtainBitmap(mNotificationBean);
                mBeanList.add(mNotificationBean);
            }
            return mBeanList;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }

        // Reached only when an exception was caught, so callers get null rather than an empty list
        // on failure.
        return null;
    }

    public void remove(final long mId) {

        mLock.lock();
        try {

            NotificationBean mNotificationBean = getDaoSession().getNotificationBeanDao().load(mId);
            getDaoSession().getNotificationBeanDao().deleteInTx(mNotificationBean);

            if (mOnDeleteNotificationListener != null) {
                // The delete listener is given the requested id after the delete call returns.
                mOnDeleteNotificationListener.OnDeleteOneNotification(mId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    public void removeAll() {

        mLock.lock();

        try {

            // Only stored notifications are cleared; the block list and cached icons remain.
            getDaoSession().getNotificationBeanDao().deleteAll();

            if (mOnDeleteNotificationListener != null) {
                mOnDeleteNotificationListener.OnDeleteAllNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    public void update(final long mId, String newTitle, String newContext) {

        mLock.lock();
        try {
            NotificationBean mNotificationBean = getDaoSession().getNotificationBeanDao().load(mId);
            // A null title or content leaves that field unchanged, so update(id, null, "x")
            // changes only the content.
            if (mNotificationBean != null && newTitle != null) {
                mNotificationBean.setTitle(newTitle);
            }
            if (mNotificationBean != null && newContext != null) {
                mNotificationBean.setContent(newContext);
            }

            getDaoSession().getNotificationBeanDao().updateInTx(mNotificationBean);

            if (mOnUpdataNotificationListener != null) {
                // The update listener receives the same bean object that was just written.
                mOnUpdataNotificationListener.onUpdataNotification(mNotificationBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }

    }

    public void setRead(final long mId) {

        mLock.lock();
        try {

            NotificationBean mNotificationBean = getDaoSession().getNotificationBeanDao().load(mId);
            // Only the read flag changes and no listener is notified.
            mNotificationBean.setIsRead(true);
            getDaoSession().getNotificationBeanDao().updateInTx(mNotificationBean);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * set mOnReceiveNotificationListener
     *
     * @param mOnReceiveNotificationListener listener
     */
    public void setOnReceiveNotification(final OnReceiveNotificationListener
                                                 mOnReceiveNotificationListener) {
        // Setting this listener turns on storing and delivery for all three sources; setting null
        // stops them.
        this.mOnReceiveNotificationListener = mOnReceiveNotificationListener;
    }

    /**
     * set mOnDeleteNotificationListener
     *
     * @param mOnDeleteNotificationListener listener
     */
    public void setOnDeleteNotificationListener(final OnDeleteNotificationListener
                                                        mOnDeleteNotificationListener) {
        this.mOnDeleteNotificationListener = mOnDeleteNotificationListener;
    }

    /**
     * set mOnUpdataNotificationListener
     *
     * @param mOnUpdataNotificationListener listener
     */
    public void setOnUpdataNotificationListener(final OnUpdataNotificationListener
                                                        mOnUpdataNotificationListener) {
        this.mOnUpdataNotificationListener = mOnUpdataNotificationListener;
    }

    /************************ internal Method ************************/

    private DaoSession getDaoSession() {
        // Fetched from DatabaseWizard on every call rather than cached here.
        return DatabaseWizard.getInstance().getDaoSession();
    }

    private NotificationBean obtainBitmap(NotificationBean mNotificationBean) {
        // The default icon is set first so the bean carries an image even when every later lookup
        // finds nothing.
        mNotificationBean.setBitmap64(Base64Utils.bitmap2String(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.defaultnotification)));
        // Bundled icons take priority over cached downloads and need no package or app name check.
        for (Map.Entry<String, Integer> next : iconMap.entrySet()) {
            if (next.getKey().equals(mNotificationBean.getPkgName())) {
                mNotificationBean.setBitmap64(Base64Utils.bitmap2String(BitmapFactory.decodeResource(mContext.getResources(), next.getValue())));
                return mNotificationBean;
            }
        }


        // Without both names no cached or downloaded icon is looked up, so the default stays.
        if (mNotificationBean.getPkgName() == null ||
                mNotificationBean.getAppName() == null ||
                mNotificationBean.getPkgName().equals("") ||
                mNotificationBean.getAppName().equals("")) {
            return mNotificationBean;        // 如果没有packageName或者appName则不进行记录
        }

        // All cached icons are loaded and scanned one by one for the package; the first match is
        // used.
        List<BitmapData> list = getDaoSession().getBitmapDataDao().loadAll();
        if (list != null && list.size() > 0) {
            for (BitmapData data : list) {
                if (data.getAppPkg().equals(mNotificationBean.getPkgName())) {
                    mNotificationBean.setBitmap64(data.getData());
                    return mNotificationBean;
                }
            }
        }
        // With nothing cached the download is started and the bean returns with the default icon;
        // iconLis stores the result for the next lookup.
        mIconWizard.getIcon(mContext, mNotificationBean.getPkgName(), mNotificationBean.getAppName());

        return mNotificationBean;
    }

    private void toggleNotificationListenerService() {
        PackageManager pm = mContext.getPackageManager();
        // Disables and then re-enables the NotificationMonitorService component; DONT_KILL_APP
        // keeps the app process running across both changes.
        pm.setComponentEnabledSetting(new ComponentName(mContext, NotificationMonitorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(mContext, NotificationMonitorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private boolean isNotificationListenerServiceEnabled() {
        // Uses the support library's list of packages that hold notification listener access.
        return NotificationManagerCompat.getEnabledListenerPackages(mContext).contains(mContext.getPackageName());
    }

    private boolean isEnabled() {
        String pkgName = mContext.getPackageName();
        // The setting holds flattened component names joined by colons, for example
        // "a.b/a.b.Svc:c.d/c.d.Other"; each part is unflattened and only its package is compared,
        // so any listener component of this package counts.
        final String flat = Settings.Secure.getString(mContext.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                // Entries that unflattenFromString cannot parse give null and are skipped.
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void onDestroy() {
        // Unregisters the transmit listener from IntelligentPush so pushed data stops reaching
        // this class.
        IntelligentPush.getInstance().removeReceiveMessageListener(mCommonTransmitListener);
    }

}
