package com.talriza.commonbase.database;

import android.content.Context;

import com.talriza.commonbase.database.greendao.DaoMaster;
import com.talriza.commonbase.database.greendao.DaoSession;
import com.talriza.commonbase.database.helper.MigrationOpenHelper;

/**
 * Opens the commonbase database once and hands out its session to every module.
 */
public class DatabaseWizard {
    private static final String DATABASE_NAME = "commonbase.db";
    private static DatabaseWizard sDatabaseWizard = new DatabaseWizard();

    private DaoSession mDaoSession;

    private DatabaseWizard() {
    }

    public static DatabaseWizard getInstance() {
        return sDatabaseWizard;
    }

    /**
     * Opens the database on the first call; later calls keep the session already open.
     */
    public synchronized void setDatabase(Context context) {
        if (mDaoSession != null) {
            return;
        }
        MigrationOpenHelper helper = new MigrationOpenHelper(context.getApplicationContext(), DATABASE_NAME, null);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Null until setDatabase has run.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
