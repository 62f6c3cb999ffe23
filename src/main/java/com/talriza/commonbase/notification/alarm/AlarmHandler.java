package com.talriza.commonbase.notification.alarm;

import com.talriza.commonbase.database.DatabaseWizard;
import com.talriza.commonbase.database.greendao.DaoSession;

public class AlarmHandler {
    private final DaoSession mDaoSession;

    public static AlarmHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AlarmHandler() {
        mDaoSession = DatabaseWizard.getInstance().getDaoSession();
    }

    private static class SingletonHolder {
        private static final AlarmHandler INSTANCE = new AlarmHandler();
    }
}
