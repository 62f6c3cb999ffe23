package com.talriza.commonbase.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.talriza.commonbase.database.bean.NotificationBean;

/**
 * DAO for table "NOTIFICATION_BEAN".
 */
public class NotificationBeanDao extends AbstractDao<NotificationBean, Long> {

    public static final String TABLENAME = "NOTIFICATION_BEAN";

    /**
     * Properties of entity NotificationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NotificationId = new Property(1, int.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property NotificationKey = new Property(7, String.class, "notificationKey", false, "NOTIFICATION_KEY");
        public final static Property PkgName = new Property(8, String.class, "pkgName", false, "PKG_NAME");
        public final static Property AppName = new Property(9, String.class, "appName", false, "APP_NAME");
        public final static Property IsRead = new Property(10, boolean.class, "isRead", false, "IS_READ");
        public final static Property Clearable = new Property(11, boolean.class, "clearable", false, "CLEARABLE");
        public final static Property Bitmap64 = new Property(12, String.class, "bitmap64", false, "BITMAP64");
        public final static Property Action = new Property(13, String.class, "action", false, "ACTION");
        public final static Property ComponentClassName = new Property(14, String.class, "componentClassName", false, "COMPONENT_CLASS_NAME");
        public final static Property IntentUri = new Property(15, String.class, "intentUri", false, "INTENT_URI");
    }


    public NotificationBeanDao(DaoConfig config) {
        super(config);
    }

    public NotificationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," + // 1: notificationId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"ICON\" TEXT," + // 5: icon
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"NOTIFICATION_KEY\" TEXT," + // 7: notificationKey
                "\"PKG_NAME\" TEXT," + // 8: pkgName
                "\"APP_NAME\" TEXT," + // 9: appName
                "\"IS_READ\" INTEGER NOT NULL ," + // 10: isRead
                "\"CLEARABLE\" INTEGER NOT NULL ," + // 11: clearable
                "\"BITMAP64\" TEXT," + // 12: bitmap64
                "\"ACTION\" TEXT," + // 13: action
                "\"COMPONENT_CLASS_NAME\" TEXT," + // 14: componentClassName
                "\"INTENT_URI\" TEXT);"); // 15: intentUri
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNotificationId());
        stmt.bindLong(3, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        stmt.bindLong(7, entity.getTime());

        String notificationKey = entity.getNotificationKey();
        if (notificationKey != null) {
            stmt.bindString(8, notificationKey);
        }

        String pkgName = entity.getPkgName();
        if (pkgName != null) {
            stmt.bindString(9, pkgName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(10, appName);
        }
        stmt.bindLong(11, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(12, entity.getClearable() ? 1L: 0L);

        String bitmap64 = entity.getBitmap64();
        if (bitmap64 != null) {
            stmt.bindString(13, bitmap64);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(14, action);
        }

        String componentClassName = entity.getComponentClassName();
        if (componentClassName != null) {
            stmt.bindString(15, componentClassName);
        }

        String intentUri = entity.getIntentUri();
        if (intentUri != null) {
            stmt.bindString(16, intentUri);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNotificationId());
        stmt.bindLong(3, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        stmt.bindLong(7, entity.getTime());

        String notificationKey = entity.getNotificationKey();
        if (notificationKey != null) {
            stmt.bindString(8, notificationKey);
        }

        String pkgName = entity.getPkgName();
        if (pkgName != null) {
            stmt.bindString(9, pkgName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(10, appName);
        }
        stmt.bindLong(11, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(12, entity.getClearable() ? 1L: 0L);

        String bitmap64 = entity.getBitmap64();
        if (bitmap64 != null) {
            stmt.bindString(13, bitmap64);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(14, action);
        }

        String componentClassName = entity.getComponentClassName();
        if (componentClassName != null) {
            stmt.bindString(15, componentClassName);
        }

        String intentUri = entity.getIntentUri();
        if (intentUri != null) {
            stmt.bindString(16, intentUri);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationBean readEntity(Cursor cursor, int offset) {
        NotificationBean entity = new NotificationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // notificationId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.getLong(offset + 6), // time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // notificationKey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pkgName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // appName
            cursor.getShort(offset + 10) != 0, // isRead
            cursor.getShort(offset + 11) != 0 // clearable
        );
        entity.setBitmap64(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAction(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setComponentClassName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIntentUri(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotificationId(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setNotificationKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPkgName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAppName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsRead(cursor.getShort(offset + 10) != 0);
        entity.setClearable(cursor.getShort(offset + 11) != 0);
        entity.setBitmap64(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAction(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setComponentClassName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIntentUri(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }

    @Override
    protected final Long updateKeyAfterInsert(NotificationBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
