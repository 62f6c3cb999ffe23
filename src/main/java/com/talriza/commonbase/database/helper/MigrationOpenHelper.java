package com.talriza.commonbase.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talriza.commonbase.database.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库 OpenHelper，升级时不做任何处理
 */
public class MigrationOpenHelper extends DaoMaster.OpenHelper {
    public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 不做迁移，保留现有数据
    }
}
