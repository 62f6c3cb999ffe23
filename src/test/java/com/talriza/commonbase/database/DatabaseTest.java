package com.talriza.commonbase.database;

import android.app.Application;

import com.talriza.commonbase.database.bean.BitmapData;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.database.bean.NotificationList;
import com.talriza.commonbase.database.greendao.DaoMaster;
import com.talriza.commonbase.database.greendao.DaoSession;
import com.talriza.commonbase.database.greendao.NotificationListDao;
import com.talriza.commonbase.database.helper.MigrationOpenHelper;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Storing, querying and keeping notifications, the app list and icons in the commonbase database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    private DaoSession session;

    @Before
    public void openDatabase() throws Exception {
        // The wizard is process-wide; each test starts from an unopened one on a fresh data dir.
        Field field = DatabaseWizard.class.getDeclaredField("mDaoSession");
        field.setAccessible(true);
        field.set(DatabaseWizard.getInstance(), null);
        DatabaseWizard.getInstance().setDatabase(RuntimeEnvironment.getApplication());
        session = DatabaseWizard.getInstance().getDaoSession();
    }

    private static NotificationBean notification(String pkg, String title) {
        return new NotificationBean(null, 7, 11, title, "text", "iconAddress", 1000L,
                "7_" + pkg + "_", pkg, "App", false, true);
    }

    @Test
    public void notificationsAreStoredWithEveryFieldAndKeptInArrivalOrder() {
        NotificationBean bean = notification("com.a", "first");
        bean.setBitmap64("aWNvbg==");
        bean.setAction("act");
        bean.setComponentClassName("MainActivity");
        bean.setIntentUri("intent:#Intent;end");
        session.getNotificationBeanDao().insertInTx(bean);
        session.getNotificationBeanDao().insertInTx(notification("com.b", "second"));
        session.getNotificationBeanDao().insertInTx(notification("com.c", "third"));
        assertTrue(bean.getId() != null);

        // Read back from the rows, not from the session's cache.
        session.getNotificationBeanDao().detachAll();
        List<NotificationBean> all = session.getNotificationBeanDao().loadAll();
        assertEquals(3, all.size());
        assertEquals("first", all.get(0).getTitle());
        assertEquals("third", all.get(2).getTitle());
        NotificationBean read = session.getNotificationBeanDao().load(bean.getId());
        assertEquals(7, read.getNotificationId());
        assertEquals(11, read.getType());
        assertEquals("text", read.getContent());
        assertEquals(1000L, read.getTime());
        assertEquals("7_com.a_", read.getNotificationKey());
        assertEquals("com.a", read.getPkgName());
        assertEquals("App", read.getAppName());
        assertFalse(read.getIsRead());
        assertTrue(read.getClearable());
        assertEquals("aWNvbg==", read.getBitmap64());
        assertEquals("act", read.getAction());
        assertEquals("MainActivity", read.getComponentClassName());
        assertEquals("intent:#Intent;end", read.getIntentUri());
    }

    @Test
    public void readFlagAndRemovalReachTheRows() {
        NotificationBean kept = notification("com.a", "kept");
        NotificationBean removed = notification("com.b", "removed");
        session.getNotificationBeanDao().insertInTx(kept);
        session.getNotificationBeanDao().insertInTx(removed);

        kept.setIsRead(true);
        session.getNotificationBeanDao().updateInTx(kept);
        session.getNotificationBeanDao().deleteInTx(session.getNotificationBeanDao().load(removed.getId()));

        session.getNotificationBeanDao().detachAll();
        assertTrue(session.getNotificationBeanDao().load(kept.getId()).getIsRead());
        assertNull(session.getNotificationBeanDao().load(removed.getId()));
        assertEquals(1, session.getNotificationBeanDao().loadAll().size());
    }

    @Test
    public void appIsFoundByPackageAndItsBlacklistFlagIsSaved() {
        session.getNotificationListDao().insertInTx(new NotificationList(null, "A", "com.a", false));
        session.getNotificationListDao().insertInTx(new NotificationList(null, "B", "com.b", false));

        NotificationList app = session.getNotificationListDao().queryBuilder()
                .where(NotificationListDao.Properties.AppPkg.eq("com.b")).unique();
        assertEquals("B", app.getAppName());
        app.setIsBlacklist(true);
        session.getNotificationListDao().updateInTx(app);

        session.getNotificationListDao().detachAll();
        List<NotificationList> all = session.getNotificationListDao().loadAll();
        assertFalse(all.get(0).getIsBlacklist());
        assertTrue(all.get(1).getIsBlacklist());
        assertNull(session.getNotificationListDao().queryBuilder()
                .where(NotificationListDao.Properties.AppPkg.eq("com.c")).unique());
    }

    @Test
    public void savingAStoredIconUpdatesItsRowAndANewIconAddsOne() {
        BitmapData icon = new BitmapData(null, "App", "com.a", "b2xk");
        session.getBitmapDataDao().saveInTx(icon);
        icon.setData("bmV3");
        session.getBitmapDataDao().saveInTx(icon);
        session.getBitmapDataDao().saveInTx(new BitmapData(null, "Other", "com.b", "b3RoZXI="));

        session.getBitmapDataDao().detachAll();
        List<BitmapData> all = session.getBitmapDataDao().loadAll();
        assertEquals(2, all.size());
        assertEquals("com.a", all.get(0).getAppPkg());
        assertEquals("App", all.get(0).getAppName());
        assertEquals("bmV3", all.get(0).getData());
    }

    @Test
    public void databaseIsOpenedOnceAndItsRowsOutliveReopeningAndUpgrade() {
        session.getNotificationBeanDao().insertInTx(notification("com.a", "stored"));
        DatabaseWizard.getInstance().setDatabase(RuntimeEnvironment.getApplication());
        assertSame(session, DatabaseWizard.getInstance().getDaoSession());

        // A second helper on the same file finds the tables and rows already there.
        MigrationOpenHelper helper = new MigrationOpenHelper(RuntimeEnvironment.getApplication(), "commonbase.db", null);
        Database db = helper.getWritableDb();
        helper.onUpgrade(db, DaoMaster.SCHEMA_VERSION, DaoMaster.SCHEMA_VERSION + 1);
        List<NotificationBean> all = new DaoMaster(db).newSession().getNotificationBeanDao().loadAll();
        assertEquals(1, all.size());
        assertEquals("stored", all.get(0).getTitle());
    }
}
