/*
 * Syncs the phone's contacts to the watch, handling each intent in turn. The phone contacts are
 * queried and then compared with two local tables: WContact records what the watch was last given,
 * and PContact holds the current phone list. The "sync_success" preference and whether WContact is
 * empty decide the path. The code either sends the full list as type 0 or type 2, or works out the
 * difference with two left-join queries and sends deletions as type 1 and additions as type 0.
 * WContact is then rewritten to match the phone. MainService must exist, since every message goes
 * out through it.
 */
package com.talriza.app.mstarchelper2.functions.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.app.mstarchelper2.utils.ToastUtil;
import com.talriza.commonbase.communication.message.transmite.Contact;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * IntentService --> 串行化执行任务
 */
public class ContactService extends IntentService {
    private Context mContext;
    private ContactUtil mContactUtil;
    private PreferencesUtil mSP;
    /**
     * Fetched in onCreate and fetched again for each intent; while it is null, intents are
     * dropped.
     */
    private MainService mService;
    /**
     * Static and shared: sendAddByBt replaces it with the latest non-empty list of additions.
     */
    public static List<Contact.Item> autoContactList = new ArrayList<>();
    private DbManager mDb;

    public ContactService() {
        super("ContactService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ContactService", "准备同步联系人");
        mContext = this;
        mContactUtil = ContactUtil.getInstance();
        mDb = TalrizaDbHelper.getInstance();
        mSP = PreferencesUtil.getInstance(mContext, "public_share");
        mService = MainService.getInstance();
        // This early return only logs, and onHandleIntent checks again before doing any work.
        if (mService == null) {
            Log.d("ContactService", "MainService为空");
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Retries in case MainService did not exist when this service was created.
        if (mService == null) {
            mService = MainService.getInstance();
        }
        if (mService == null) {
            Log.d("ContactService", "MainService为空");
            return;
        }
        if (intent != null) {
            Log.d("ContactService", "同步联系人");
            mContactUtil.queryContacts(mContext, new ContactUtil.OnContactsCompletedListener() {
                @Override
                public void onResult(List<PContact> allList) {
                    if (allList != null) {
                        Log.d("ContactService", "所有list:" + allList.size());
                        try {
                            WContact first = mDb.findFirst(WContact.class);
                            Log.d("ContactService", "第一个first:" + first);
                            // Defaults to false when the preference was never written.
                            boolean hasBound = mSP.get("sync_success", false);
                            // Bound, with no record of what the watch holds: both tables are
                            // filled and the whole list is sent as type 0.
                            if (hasBound && first == null) {
                                Log.d("ContactService", "hasBound +  (first == null)");
                                saveToWContact(allList);
                                saveToPContact(allList);
                                //发送到手表
                                sendByBt(allList, 0);
                            } else if (hasBound && first != null) {
                                Log.d("ContactService", " hasBound + (first != null)");
                                //删除本地对比，保存新的到pDb
                                mDb.delete(PContact.class);
                                saveToPContact(allList);
                                // Example: WContact holds numbers 1 and 2 and the phone now has 2
                                // and 3; dec yields 1 as a deletion and add yields 3 as an
                                // addition.
                                Cursor delCursor = mDb.execQuery(dec);
                                //对比，发送删除对应手表
                                sendDeleteByBt(delCursor);
                                //对比，发送增加对应手表
                                Cursor addCursor = mDb.execQuery(add);
                                sendAddByBt(addCursor);
                                //删除本地wDb
                                mDb.delete(WContact.class);
                                //保存新的到wDb
                                saveToWContact(allList);
                            } else if (!hasBound && first == null) {
                                Log.d("ContactService", "!hasBound +  (first == null)");
                                //增加值到WDb
                                saveToWContact(allList);
                                //存到pContact
                                saveToPContact(allList);
                                //全量过去
                                sendByBt(allList, 2);
                            } else if (!hasBound && first != null) {
                                Log.d("ContactService", "!hasBound +  (first != null)");
                                //删除本地所有WDb
                                mDb.delete(WContact.class);
                                //保存新的到wDb
                                saveToWContact(allList);
                                //存到pContact
                                saveToPContact(allList);
                                //全量发送到手表
                                sendByBt(allList, 2);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Rows of wcontact whose number is absent from pcontact, meaning contacts to delete from the
     * watch. Matching uses the number alone, so a renamed contact that keeps its number appears in
     * neither query.
     */
    String dec = "select a.[name],a.[number],a.[icon] from wcontact a left join pcontact b on a.[number]=b.[number] where b.[number] is null";
    /**
     * The reverse join: rows of pcontact whose number is absent from wcontact, meaning contacts to
     * add to the watch.
     */
    String add = "select b.[name],b.[number],b.[icon] from pcontact b left join wcontact a on a.[number]=b.[number] where a.[number] is null";

    /**
     * Always sends a type-0 message, even with an empty list, but marks a sync in progress and
     * resets MainService's time counter only when there is at least one addition.
     */
    private void sendAddByBt(Cursor cursor) {
        Log.d("ContactService", "整理添加");
        Contact contact = new Contact();
        List<Contact.Item> contactList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Contact.Item contactItem = new Contact.Item();
                contactItem.setName(cursor.getString(cursor.getColumnIndex("name")));
                contactItem.setPhoneNumber(cursor.getString(cursor.getColumnIndex("number")));
                contactItem.setHeadImageBase64(cursor.getString(cursor.getColumnIndex("icon")));
                Log.d("ContactService", "增加:" + contactItem.toString());
                contactList.add(contactItem);
            } while (cursor.moveToNext());
            // Replaced only when the cursor has rows, so an empty diff leaves the previous list in
            // place.
            autoContactList = contactList;
        }
        if (cursor != null) {
            cursor.close();
        }
        // 50 or more items show the wait toast before sending.
        if (contactList.size() >= 50) {
            sendTip();
        }
        contact.setContactList(contactList);
        contact.setType(0);
        mService.sendBtMessage(contact);
        if (contactList.size() > 0) {
            Logger.d("自动同步人数超过0条---------修改是否在同步");
            BleService.isSyncing = true;
            MainService.totalTimeFlag=0;
        }
    }

    private void sendTip() {
        // Posted to the main looper so the toast is shown from the main thread, whatever thread
        // calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(mContext, "后台同步联系人较多,\n可能会影响其他蓝牙操作,请稍等...");
            }
        });
    }

    private void sendDeleteByBt(Cursor cursor) {
        Log.d("ContactService", "整理删除");
        Contact contact = new Contact();
        List<Contact.Item> contactList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Contact.Item contactItem = new Contact.Item();
                contactItem.setName(cursor.getString(cursor.getColumnIndex("name")));
                contactItem.setPhoneNumber(cursor.getString(cursor.getColumnIndex("number")));
                contactItem.setHeadImageBase64(cursor.getString(cursor.getColumnIndex("icon")));
                Log.d("ContactService", "删除:" + contactItem.toString());
                contactList.add(contactItem);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Unlike the add path, nothing is sent when there are no deletions.
        if (contactList.size() == 0) {
            return;
        }
        if (contactList.size() >= 50) {
            sendTip();
        }
        contact.setContactList(contactList);
        contact.setType(1);
        mService.sendBtMessage(contact);
    }

    /**
     * Converts the whole list into one message of the given type. The toast for 50 or more
     * contacts shows only while sync_success is set, so in practice only the type-0 sends show it.
     */
    private void sendByBt(List<PContact> tempList, int type) {
        Contact contact = new Contact();
        List<Contact.Item> contactList = new ArrayList<>();
        for (PContact temp : tempList) {
            Contact.Item contactItem = new Contact.Item();
            contactItem.setName(temp.getName());
            contactItem.setPhoneNumber(temp.getNumber());
            contactItem.setHeadImageBase64(temp.getIcon());
            contactList.add(contactItem);
        }
        if (contactList.size() >= 50) {
            if (mSP.get("sync_success", false)) {
                sendTip();
            }
        }
        contact.setContactList(contactList);
        contact.setType(type);
        mService.sendBtMessage(contact);
    }

    private void saveToWContact(List<PContact> tempList) {
        //存到Wcontact
        for (PContact temp : tempList) {
            WContact wContact = new WContact();
            wContact.setName(temp.getName());
            wContact.setNumber(temp.getNumber());
            wContact.setIcon(temp.getIcon());
            try {
                // Saves row by row, so a failed insert is logged and the remaining rows are still
                // saved.
                mDb.save(wContact);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveToPContact(List<PContact> tempList) {
        //存到pcontact
        try {
            // Saves the whole list in one call, and a failure is only logged.
            mDb.save(tempList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
