package com.talriza.app.mstarchelper2.functions.service;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.orhanobut.logger.Logger;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * One database file per logged-in phone number, for example "13800000000.db". Falls back to
 * "talriza.db" when nobody is logged in.
 */
public class TalrizaDbHelper {
    private final int VERSION = 1;
    private static String DB_NAME = "talriza.db";
    private DbManager.DaoConfig daoConfig;
    private static DbManager db;
    private TalrizaDbHelper(String name) {
        DB_NAME = name;
        Logger.d("现在使用的数据库"+DB_NAME);
        daoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(VERSION)
                .setAllowTransaction(true)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(
                            DbManager db) {
                        db.getDatabase()
                                .enableWriteAheadLogging();
                    }
                });
        if (db != null) {
            try {
                db.close();
            } catch (Exception e) {
                Logger.e(e, "关闭数据库失败");
            }
        }
        db = x.getDb(daoConfig);
    }

    public static DbManager getInstance() {
        // Rebuilds the manager when none exists or when the current file name no longer matches the
        // logged-in number, or the default file when nobody is logged in.
        String name = TalrizaApp.getInstance().getLoginBean() != null ? TalrizaApp.getInstance().getLoginBean().getYonghu().getShouji() + ".db" : "talriza.db";
        if (db == null || !DB_NAME.equals(name)) {
            new TalrizaDbHelper(name);
        }
        return db;
    }
}
