package com.talriza.app.mstarchelper2.functions.service;

import android.app.Application;
import android.database.Cursor;

import com.talriza.app.mstarchelper2.functions.service.PContact;
import com.talriza.app.mstarchelper2.functions.service.WContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The phone's contacts (pcontact) and those on the watch (wcontact) are matched by number with the
 * queries ContactService runs: what the watch must drop and what it must add.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactMatchTest {
    // As in ContactService (dec and add).
    private static final String DEC = "select a.[name],a.[number],a.[icon] from wcontact a left join pcontact b on a.[number]=b.[number] where b.[number] is null";
    private static final String ADD = "select b.[name],b.[number],b.[icon] from pcontact b left join wcontact a on a.[number]=b.[number] where a.[number] is null";

    @Test
    public void matchesByNumberOnly_andDeletesByNumber() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        DbManager db = x.getDb(new DbManager.DaoConfig().setDbName("contact-match.db"));
        db.save(Arrays.asList(new WContact("A", "111", null), new WContact("B", "222", null)));
        // "A2" keeps A's number under another name, so it counts as already on the watch.
        db.save(Arrays.asList(new PContact("A2", "111", null), new PContact("C", "333", "aWNvbg==")));

        assertEquals(Arrays.asList("B,222,null"), rows(db.execQuery(DEC)));
        assertEquals(Arrays.asList("C,333,aWNvbg=="), rows(db.execQuery(ADD)));

        db.delete(PContact.class, WhereBuilder.b("number", "=", "333"));
        assertEquals(1, db.findAll(PContact.class).size());
        assertEquals("A2", db.findFirst(PContact.class).getName());
    }

    private List<String> rows(Cursor c) {
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            rows.add(c.getString(c.getColumnIndex("name")) + "," + c.getString(c.getColumnIndex("number")) + "," + c.getString(c.getColumnIndex("icon")));
        }
        c.close();
        return rows;
    }
}
