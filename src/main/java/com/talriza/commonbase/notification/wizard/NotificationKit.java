package com.talriza.commonbase.notification.wizard;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.talriza.commonbase.R;
import com.talriza.commonbase.application.common.ServiceUtils;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.vidageek.mirror.dsl.Mirror;

/**
 * 通知小精灵
 */
public class NotificationKit {

    /**
     * Tag used for every log line in this class.
     */
    private final String TAG = "NotificationWizard";

    /**
     * Eagerly created single instance; initNotificationWizard must run before any method that
     * resolves icons, since those read mContext and mIconWizard.
     */
    private static NotificationKit sNotificationKit = new NotificationKit();
    private NotificationMonitorService mNotificationMonitor = new NotificationMonitorService();
    private Lock mLock = new ReentrantLock();
    private IconWizard mIconWizard;
    private Map<String, Integer> iconMap = new HashMap<>();
    private Context mContext;

    private OnReceiveNotificationListener mOnReceiveNotificationListener;
    private OnDeleteNotificationListener mOnDeleteNotificationListener;
    private OnUpdataNotificationListener mOnUpdataNotificationListener;

    private NotificationKit() {
    }

    
	public static NotificationKit getInstance() {

        return sNotificationKit;
    }

    /**
     * Wires every notification source (remote pushes, ANCS on API 21 and above, local posted
     * notifications) into the same filter, store and forward path.
     */
    public void initNotificationWizard(Context context) {

        mIconWizard = IconWizard.getInstance();
        // Set before any lookup can start a download, so every finished download is stored.
        mIconWizard.setOnIconDownloadListener(iconLis);
        initIcons();
        mContext = context.getApplicationContext();
        IntelligentPush.getInstance().setOnReceiveMessageListener(mCommonTransmitListener, NotificationBean.class);

        // BLE peripheral advertising exists only from API 21, so ANCS input is registered only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Advertiser.getInstance().setANCSCommonTransmitListener(mCommonTransmitListener);
        }
        mNotificationMonitor.setNotificationPostedListener(new OnNotificationPostedListener() {
            @Override
            public void onNotificationPosted(NotificationBean notificationBean) {
                // With no receive listener set, notifications are neither stored nor checked, so
                // unknown packages are not added to the list either.
                if (mOnReceiveNotificationListener != null) {
                    if (checkIsBlack(notificationBean)) {
                        getDaoSession().getNotificationBeanDao().insertInTx(notificationBean);
                        mOnReceiveNotificationListener.onReceiveNotification(notificationBean);
                    }
                }
            }
        });


        // Registration goes through reflection; if it fails the error is only printed and local
        // notifications never reach the posted listener.
        try {
            new Mirror().on(mNotificationMonitor).invoke().method("registerAsSystemService")
                    .withArgs(mContext, new ComponentName(mContext.getPackageName(),
                            getClass().getCanonicalName()), ServiceUtils.getUserHandle("CURRENT_OR_SELF"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private IconWizard.OnIconDownloadListener iconLis = new IconWizard.OnIconDownloadListener() {
        @Override
        public void onSuccess(String data, String appName, String appPkg) {
            // Stores the Base64 icon under its package so later lookups read it from the database
            // instead of downloading again.
            BitmapData bitmapData = new BitmapData(null,appPkg,appName,data);
            getDaoSession().getBitmapDataDao().saveInTx(bitmapData);
            Log.i(TAG,appPkg + "\n" + appName + "\n" + data);
        }

        @Override
        public void onError() {
            // Nothing is stored, so the next lookup for this package requests the download again.
            Log.i(TAG,"icon download error");

        }
    };



    /**
     * Bundled icons for well-known packages; these take precedence over downloaded icons. Both QQ
     * packages share one icon.
     */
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

    private CommonTransmitListener<NotificationBean> mCommonTransmitListener = new CommonTransmitListener<NotificationBean>() {

        @Override
        public void onReadData(NotificationBean data, String deviceName) {
            if (mOnReceiveNotificationListener != null) {
                if (checkIsBlack(data)) {
                    getDaoSession().getNotificationBeanDao().insertInTx(data);
                    mOnReceiveNotificationListener.onReceiveNotification(obtainBitmap(data));
                }
            }
        }
    };

    public void sendNotification(NotificationBean notificationBean) {
        if (mOnReceiveNotificationListener != null && notificationBean != null) {
            notificationBean = obtainBitmap(notificationBean);
            mOnReceiveNotificationListener.onReceiveNotification(notificationBean);
        }
    }

    /**
     * Returns true when the notification may be shown and stored, false when its package is
     * blacklisted, empty, or the lookup fails.
     */
    private synchronized boolean checkIsBlack(NotificationBean notificationBean) {

        if (notificationBean.getPkgName() == null || notificationBean.getPkgName().equals("")) {
            return false;
        }
        try {
            List<NotificationList> notificationLists = getDaoSession().getNotificationListDao().loadAll();
            if (notificationLists != null && notificationLists.size() != 0) {
                Log.v(TAG,notificationLists.toString());
                boolean isAdd = false;
                boolean isHave = false;
                // If a package appears more than once, the last matching entry decides.
                for (NotificationList notificationList : notificationLists) {
                    String appPkg = notificationList.getAppPkg();
                    if (appPkg == null || appPkg.equals("")){
                        break;
                    }
                    if (appPkg.equals(notificationBean.getPkgName())) {
                        isAdd = true;
                        isHave = notificationList.getIsBlacklist();
                    }
                }
                if (isAdd) {
                    if (isHave) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    // A first-seen package is recorded as not blacklisted and let through.
                    NotificationList notificationList = new NotificationList(null, notificationBean.getAppName(), notificationBean.getPkgName(), false);
                    getDaoSession().getNotificationListDao().insertInTx(notificationList);
                    return true;
                }

            } else {
                NotificationList notificationList = new NotificationList(null, notificationBean.getAppName(), notificationBean.getPkgName(), false);
                getDaoSession().getNotificationListDao().insertInTx(notificationList);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
        
    }


    /**
     * Despite the parameter name, the value is matched against the package column. Only packages
     * already recorded can be blacklisted; an unknown package is ignored.
     */
    public void add2BlackList(String appName) {
        NotificationList notificationList = getDaoSession().getNotificationListDao().queryBuilder().
                where(NotificationListDao.Properties.AppPkg.eq(appName)).unique();
        if (notificationList != null) {
            notificationList.setIsBlacklist(true);
            getDaoSession().getNotificationListDao().updateInTx(notificationList);
        }
    }


	/**
	 * Returns null on failure but an empty list when nothing is stored; every item gets its icon
	 * filled in.
	 */
	public List<NotificationBean> getAll() {
        mLock.lock();
        try {
            List<NotificationBean> list = new ArrayList<>();
            List<NotificationBean> loadAll = getDaoSession().getNotificationBeanDao().loadAll();
            for (NotificationBean notificationBean : loadAll) {
                list.add(obtainBitmap(notificationBean));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            mLock.unlock();
        }

    }

	/**
	 * The delete listener is called with the same id that was passed in.
	 */
	public void remove(long index) {
        mLock.lock();
        try {
            NotificationBean notificationBean = getDaoSession().getNotificationBeanDao().load(index);
            getDaoSession().getNotificationBeanDao().deleteInTx(notificationBean);
            if (mOnDeleteNotificationListener != null) {
                mOnDeleteNotificationListener.OnDeleteOneNotification(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
        	mLock.unlock();
        }
    }


	public void removeAll() {
        mLock.lock();
        try {
            getDaoSession().getNotificationBeanDao().deleteAll();
            if (mOnDeleteNotificationListener != null) {
                mOnDeleteNotificationListener.OnDeleteAllNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally{
        	mLock.unlock();
        }
    }


	/**
	 * A null title or content leaves that field unchanged.
	 */
	public void update(long index,String title,String content){
    	mLock.lock();
    	try {
			NotificationBean notificationBean = getDaoSession().getNotificationBeanDao().load(index);
			if (notificationBean != null && title != null) {
				notificationBean.setTitle(title);
			}
			if (notificationBean != null && content != null) {
				notificationBean.setContent(content);			
			}
			getDaoSession().getNotificationBeanDao().updateInTx(notificationBean);
			if (mOnUpdataNotificationListener != null) {
				mOnUpdataNotificationListener.onUpdataNotification(notificationBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			mLock.unlock();
		}
    }

    public void setRead(long index){
    	mLock.lock();
    	try {
			// If no row has this id, the resulting exception is caught and logged and nothing
			// changes.
			NotificationBean notificationBean = getDaoSession().getNotificationBeanDao().load(index);
			notificationBean.setIsRead(true);
			getDaoSession().getNotificationBeanDao().updateInTx(notificationBean);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			mLock.unlock();
		}
    }

    public void setOnReceiveNotification(OnReceiveNotificationListener onReceiveNotificationListener) {

        mOnReceiveNotificationListener = onReceiveNotificationListener;
    }

    public void setOnDeleteNotificationListener(OnDeleteNotificationListener onDeleteNotificationListener) {
        mOnDeleteNotificationListener = onDeleteNotificationListener;
    }

    public void setOnUpdataNotificationListener(OnUpdataNotificationListener onUpdataNotificationListener) {
        mOnUpdataNotificationListener = onUpdataNotificationListener;
    }

    private DaoSession getDaoSession() {
        return DatabaseWizard.getInstance().getDaoSession();
    }

    /**
     * Modifies the given bean and returns the same object. Lookup order: bundled icon, stored
     * download, then request a download.
     */
    private NotificationBean obtainBitmap(NotificationBean notificationBean){
        // Default icon first, so every returned bean carries an icon even if all lookups miss.
        notificationBean.setBitmap64(Base64Utils.bitmap2String(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.defaultnotification)));

        for (Map.Entry<String, Integer> one: iconMap.entrySet()) {
            if (one.getKey().equals(notificationBean.getPkgName())) {
                notificationBean.setBitmap64(Base64Utils.bitmap2String(BitmapFactory.decodeResource(mContext.getResources(), one.getValue())));
                return notificationBean;
            }
        }
        // Without both package and app name, no stored icon is looked up and no download is
        // requested.
        if (notificationBean.getPkgName() == null || notificationBean.getAppName() == null || notificationBean.getPkgName().equals("") || notificationBean.getAppName().equals("")){
            return notificationBean;
        }
        List<BitmapData> bitmapDatas = getDaoSession().getBitmapDataDao().loadAll();
        if (bitmapDatas != null && bitmapDatas.size()>0) {
            for (BitmapData bitmapData:bitmapDatas) {
                if (bitmapData.getAppPkg().equals(notificationBean.getPkgName())) {
                    notificationBean.setBitmap64(bitmapData.getData());
                    return notificationBean;
                }
            }
        }
        // The result is not applied here; this bean keeps the default icon and the saved download
        // is used on later calls.
        mIconWizard.getIcon(mContext,notificationBean.getPkgName(),notificationBean.getAppName());
        return notificationBean;
    }

	/**
	 * Removes the push listener and unregisters the monitor service; unregister failures are only
	 * printed.
	 */
	public void onDestroy() {
		IntelligentPush.getInstance().removeReceiveMessageListener(mCommonTransmitListener);
		try {
			new Mirror().on(mNotificationMonitor).invoke().method("unregisterAsSystemService").withoutArgs();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
