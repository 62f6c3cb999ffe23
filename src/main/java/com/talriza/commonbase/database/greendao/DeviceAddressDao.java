package com.talriza.commonbase.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.talriza.commonbase.database.bean.DeviceAddress;

/**
 * DAO for table "DEVICE_ADDRESS".
 */
public class DeviceAddressDao extends AbstractDao<DeviceAddress, Long> {

    public static final String TABLENAME = "DEVICE_ADDRESS";

    /**
     * Properties of entity DeviceAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WatchTimestamp = new Property(1, String.class, "watchTimestamp", false, "WATCH_TIMESTAMP");
        public final static Property WatchImeiAddress = new Property(2, String.class, "watchImeiAddress", false, "WATCH_IMEI_ADDRESS");
        public final static Property WatchICCID = new Property(3, String.class, "watchICCID", false, "WATCH_ICCID");
        public final static Property WatchModelNumber = new Property(4, String.class, "watchModelNumber", false, "WATCH_MODEL_NUMBER");
        public final static Property WatchCMIT_ID = new Property(5, String.class, "watchCMIT_ID", false, "WATCH_CMIT_ID");
        public final static Property WatchProductName = new Property(6, String.class, "watchProductName", false, "WATCH_PRODUCT_NAME");
        public final static Property ProductVersion = new Property(7, String.class, "productVersion", false, "PRODUCT_VERSION");
        public final static Property BtMacAddress = new Property(8, String.class, "btMacAddress", false, "BT_MAC_ADDRESS");
        public final static Property WatchSerialNumber = new Property(9, String.class, "watchSerialNumber", false, "WATCH_SERIAL_NUMBER");
        public final static Property Seid = new Property(10, String.class, "seid", false, "SEID");
    }


    public DeviceAddressDao(DaoConfig config) {
        super(config);
    }

    public DeviceAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WATCH_TIMESTAMP\" TEXT," + // 1: watchTimestamp
                "\"WATCH_IMEI_ADDRESS\" TEXT," + // 2: watchImeiAddress
                "\"WATCH_ICCID\" TEXT," + // 3: watchICCID
                "\"WATCH_MODEL_NUMBER\" TEXT," + // 4: watchModelNumber
                "\"WATCH_CMIT_ID\" TEXT," + // 5: watchCMIT_ID
                "\"WATCH_PRODUCT_NAME\" TEXT," + // 6: watchProductName
                "\"PRODUCT_VERSION\" TEXT," + // 7: productVersion
                "\"BT_MAC_ADDRESS\" TEXT," + // 8: btMacAddress
                "\"WATCH_SERIAL_NUMBER\" TEXT," + // 9: watchSerialNumber
                "\"SEID\" TEXT);"); // 10: seid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceAddress entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String watchTimestamp = entity.getWatchTimestamp();
        if (watchTimestamp != null) {
            stmt.bindString(2, watchTimestamp);
        }

        String watchImeiAddress = entity.getWatchImeiAddress();
        if (watchImeiAddress != null) {
            stmt.bindString(3, watchImeiAddress);
        }

        String watchICCID = entity.getWatchICCID();
        if (watchICCID != null) {
            stmt.bindString(4, watchICCID);
        }

        String watchModelNumber = entity.getWatchModelNumber();
        if (watchModelNumber != null) {
            stmt.bindString(5, watchModelNumber);
        }

        String watchCMIT_ID = entity.getWatchCMIT_ID();
        if (watchCMIT_ID != null) {
            stmt.bindString(6, watchCMIT_ID);
        }

        String watchProductName = entity.getWatchProductName();
        if (watchProductName != null) {
            stmt.bindString(7, watchProductName);
        }

        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(8, productVersion);
        }

        String btMacAddress = entity.getBtMacAddress();
        if (btMacAddress != null) {
            stmt.bindString(9, btMacAddress);
        }

        String watchSerialNumber = entity.getWatchSerialNumber();
        if (watchSerialNumber != null) {
            stmt.bindString(10, watchSerialNumber);
        }

        String seid = entity.getSeid();
        if (seid != null) {
            stmt.bindString(11, seid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceAddress entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String watchTimestamp = entity.getWatchTimestamp();
        if (watchTimestamp != null) {
            stmt.bindString(2, watchTimestamp);
        }

        String watchImeiAddress = entity.getWatchImeiAddress();
        if (watchImeiAddress != null) {
            stmt.bindString(3, watchImeiAddress);
        }

        String watchICCID = entity.getWatchICCID();
        if (watchICCID != null) {
            stmt.bindString(4, watchICCID);
        }

        String watchModelNumber = entity.getWatchModelNumber();
        if (watchModelNumber != null) {
            stmt.bindString(5, watchModelNumber);
        }

        String watchCMIT_ID = entity.getWatchCMIT_ID();
        if (watchCMIT_ID != null) {
            stmt.bindString(6, watchCMIT_ID);
        }

        String watchProductName = entity.getWatchProductName();
        if (watchProductName != null) {
            stmt.bindString(7, watchProductName);
        }

        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(8, productVersion);
        }

        String btMacAddress = entity.getBtMacAddress();
        if (btMacAddress != null) {
            stmt.bindString(9, btMacAddress);
        }

        String watchSerialNumber = entity.getWatchSerialNumber();
        if (watchSerialNumber != null) {
            stmt.bindString(10, watchSerialNumber);
        }

        String seid = entity.getSeid();
        if (seid != null) {
            stmt.bindString(11, seid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceAddress readEntity(Cursor cursor, int offset) {
        DeviceAddress entity = new DeviceAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // watchTimestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // watchImeiAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // watchICCID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // watchModelNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // watchCMIT_ID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // watchProductName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // productVersion
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // btMacAddress
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // watchSerialNumber
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // seid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceAddress entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWatchTimestamp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWatchImeiAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWatchICCID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWatchModelNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWatchCMIT_ID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWatchProductName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBtMacAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWatchSerialNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSeid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(DeviceAddress entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceAddress entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceAddress entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
