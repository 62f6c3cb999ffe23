package com.talriza.commonbase.database.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.talriza.commonbase.database.bean.BitmapData;
import com.talriza.commonbase.database.bean.DeviceAddress;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.database.bean.NotificationList;
import com.talriza.commonbase.database.bean.PhoneType;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bitmapDataDaoConfig;
    private final DaoConfig deviceAddressDaoConfig;
    private final DaoConfig notificationBeanDaoConfig;
    private final DaoConfig notificationListDaoConfig;
    private final DaoConfig phoneTypeDaoConfig;

    private final BitmapDataDao bitmapDataDao;
    private final DeviceAddressDao deviceAddressDao;
    private final NotificationBeanDao notificationBeanDao;
    private final NotificationListDao notificationListDao;
    private final PhoneTypeDao phoneTypeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        bitmapDataDaoConfig = daoConfigMap.get(BitmapDataDao.class).clone();
        bitmapDataDaoConfig.initIdentityScope(type);

        deviceAddressDaoConfig = daoConfigMap.get(DeviceAddressDao.class).clone();
        deviceAddressDaoConfig.initIdentityScope(type);

        notificationBeanDaoConfig = daoConfigMap.get(NotificationBeanDao.class).clone();
        notificationBeanDaoConfig.initIdentityScope(type);

        notificationListDaoConfig = daoConfigMap.get(NotificationListDao.class).clone();
        notificationListDaoConfig.initIdentityScope(type);

        phoneTypeDaoConfig = daoConfigMap.get(PhoneTypeDao.class).clone();
        phoneTypeDaoConfig.initIdentityScope(type);

        bitmapDataDao = new BitmapDataDao(bitmapDataDaoConfig, this);
        deviceAddressDao = new DeviceAddressDao(deviceAddressDaoConfig, this);
        notificationBeanDao = new NotificationBeanDao(notificationBeanDaoConfig, this);
        notificationListDao = new NotificationListDao(notificationListDaoConfig, this);
        phoneTypeDao = new PhoneTypeDao(phoneTypeDaoConfig, this);

        registerDao(BitmapData.class, bitmapDataDao);
        registerDao(DeviceAddress.class, deviceAddressDao);
        registerDao(NotificationBean.class, notificationBeanDao);
        registerDao(NotificationList.class, notificationListDao);
        registerDao(PhoneType.class, phoneTypeDao);
    }

    public BitmapDataDao getBitmapDataDao() {
        return bitmapDataDao;
    }

    public DeviceAddressDao getDeviceAddressDao() {
        return deviceAddressDao;
    }

    public NotificationBeanDao getNotificationBeanDao() {
        return notificationBeanDao;
    }

    public NotificationListDao getNotificationListDao() {
        return notificationListDao;
    }

    public PhoneTypeDao getPhoneTypeDao() {
        return phoneTypeDao;
    }

}
