package com.talriza.commonbase.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.talriza.commonbase.database.bean.PhoneType;

/**
 * DAO for table "PHONE_TYPE".
 */
public class PhoneTypeDao extends AbstractDao<PhoneType, Long> {

    public static final String TABLENAME = "PHONE_TYPE";

    /**
     * Properties of entity PhoneType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SystemType = new Property(1, String.class, "systemType", false, "SYSTEM_TYPE");
        public final static Property SystemVersion = new Property(2, String.class, "systemVersion", false, "SYSTEM_VERSION");
    }


    public PhoneTypeDao(DaoConfig config) {
        super(config);
    }

    public PhoneTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SYSTEM_TYPE\" TEXT," + // 1: systemType
                "\"SYSTEM_VERSION\" TEXT);"); // 2: systemVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneType entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String systemType = entity.getSystemType();
        if (systemType != null) {
            stmt.bindString(2, systemType);
        }

        String systemVersion = entity.getSystemVersion();
        if (systemVersion != null) {
            stmt.bindString(3, systemVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneType entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String systemType = entity.getSystemType();
        if (systemType != null) {
            stmt.bindString(2, systemType);
        }

        String systemVersion = entity.getSystemVersion();
        if (systemVersion != null) {
            stmt.bindString(3, systemVersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PhoneType readEntity(Cursor cursor, int offset) {
        PhoneType entity = new PhoneType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // systemType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // systemVersion
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhoneType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSystemType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSystemVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(PhoneType entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhoneType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneType entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
