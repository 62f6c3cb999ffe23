/*
 * Reads, inserts and deletes entries in the device contacts provider through one shared instance,
 * and runs list-wide work on AsyncTask background threads. queryContacts, insertContacts and
 * deleteContacts store the caller's Context (and listener) in instance fields, then start a task.
 * The query task copies those fields when it is created, while the insert and delete tasks read
 * the shared mContext when they run. getAllContacts turns provider rows into PContact objects with
 * normalized numbers and Base64 JPEG photos. addContact decodes that Base64 back into a photo row.
 */
package com.talriza.app.mstarchelper2.functions.service;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系人工具类  查询、删除、插入
 */
public class ContactUtil {

    /**
     * Context used by the background tasks; each query, insert or delete call overwrites it.
     */
    private Context mContext;

    /**
     * Listener for the next query; GetContactsTask2 copies it in a field initializer, so it must
     * be set before the task is constructed.
     */
    private OnContactsCompletedListener mCompletedListener;

    /**
     * Set even when deleteContacts returns early on null input; DeleteContactsTask reads it only
     * after its delete loop finishes.
     */
    private OnDeleteContactsListener mOnDeleteContactsListener;

    private ContactUtil() {
    }

    /**
     * Returns the single instance; the holder class is initialized on the first call only, and the
     * JVM does that once.
     */
    public static ContactUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private static class SingletonHolder {
        private static final ContactUtil INSTANCE = new ContactUtil();
    }


    /**
     * Does nothing when either argument is null; otherwise the list arrives later on the main
     * thread through listener.onResult.
     */
    public void queryContacts(Context context, OnContactsCompletedListener listener) {
        if (context == null || listener == null)
            return;

        // These assignments must come before the task is built, because GetContactsTask2 copies
        // both fields at construction.
        this.mContext = context;
        this.mCompletedListener = listener;

        GetContactsTask2 task = new GetContactsTask2();
        task.execute();
    }

    /**
     * Returns the provider's count of deleted raw_contacts rows, or -1 for a null context.
     */
    public int deleteAllContacts(Context context) {
        if (context == null)
            return -1;
        return deleteData(context, 2);
    }

    // 删除短信，电话或者联系人 (1: 短信, 2: 联系人, 3: 通话记录)
    private int deleteData(Context context, int mode) {
        // 通过内容解析者对象删除数据
        ContentResolver cr = context.getContentResolver();
        // 短信的内容提供者的地址
        Uri smsUri = Uri.parse("content://sms/");
        // 联系人的内容提供者的地址
        Uri contactsUri = Uri.parse("content://com.android.contacts/raw_contacts");
        // 电话的内容提供者的地址
        Uri callLogUri = Uri.parse("content://call_log/calls");
        // Each mode passes a null selection, so every row of the chosen provider is deleted; for
        // example, mode 2 clears all of raw_contacts.
        if (mode == 1)
            return cr.delete(smsUri, null, null);
        else if (mode == 2)
            return cr.delete(contactsUri, null, null);
        else if (mode == 3)
            return cr.delete(callLogUri, null, null);
        // Any other mode deletes nothing.
        return -1;
    }


    public void deleteContacts(Context context,List<PContact> contacts,OnDeleteContactsListener listener){
        // The listener is stored before the null check, so a call with null input still replaces
        // the previous listener even though no task starts.
        this.mOnDeleteContactsListener = listener;
        if(context == null || contacts == null)
            return;
        this.mContext = context;
        DeleteContactsTask task = new DeleteContactsTask();
        task.execute(contacts);

    }


    /**
     * Gives no completion callback, and failures inside addContact are only printed.
     */
    public void insertContacts(Context context, List<PContact> contacts) {
        if (context == null || contacts == null)
            return;
        this.mContext = context;
        InsertContactsTask task = new InsertContactsTask();
        task.execute(contacts);
    }

    private class InsertContactsTask extends AsyncTask<List<PContact>, Void, Void> {

        @Override
        protected Void doInBackground(List<PContact>... param) {
            // Only the first list passed to execute is used; each contact is applied in its own
            // batch, so one failing contact does not undo the others.
            List<PContact> contacts = param[0];
            for (PContact contact : contacts) {
                addContact(mContext, contact.getName(), contact.getNumber(), contact.getIcon());
            }
            return null;
        }
    }


    public interface OnContactsCompletedListener {
        void onResult(List<PContact> contacts);
    }

    private class GetContactsTask2 extends AsyncTask<Void, Void, List<PContact>> {

        /**
         * Copies taken at construction, so a later queryContacts call cannot redirect this task's
         * context or result.
         */
        private final Context context = mContext;

        private final OnContactsCompletedListener listener = mCompletedListener;

        @Override
        protected List<PContact> doInBackground(Void... param) {
            return getAllContacts(context);
        }

        @Override
        protected void onPostExecute(List<PContact> contacts) {
            super.onPostExecute(contacts);
            // onPostExecute runs on the main thread and calls the listener captured when this
            // task was created.
            listener.onResult(contacts);
        }
    }

    public interface OnDeleteContactsListener{
        void OnDeleteContacts();
    }

    /**
     * Deletes by display name, one contact at a time, then notifies the listener on the main
     * thread; the result is always true.
     */
    private class DeleteContactsTask extends AsyncTask<List<PContact>,Void,Boolean>{

        @Override
        protected Boolean doInBackground(List<PContact>... param) {
            List<PContact> contacts = param[0];
            for(PContact contact : contacts){
                deleteContactByName(mContext,contact.getName());
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean boo) {
            super.onPostExecute(boo);
            if(mOnDeleteContactsListener!=null){
                mOnDeleteContactsListener.OnDeleteContacts();
            }
        }
    }

    /**
     * Builds one batch with these rows: a raw contact, its name, a phone row, an email row with
     * null data1, and an optional photo row. Exceptions from applying it are printed and
     * swallowed.
     */
    public void addContact(Context context, String name, String number, String icon) {
        //插入raw_contacts表
        Uri rawUri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = context.getContentResolver();
        //获取id，先向raw_contacts表插入数据，生成一个id，在插入data表时，用0 ，去自动获取第一行生成的id
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // Operation 0 creates the raw contact; every later row uses withValueBackReference(..., 0)
        // to receive the id that insert produces.
        operations.add(ContentProviderOperation.newInsert(rawUri).withValue("account_name", null).build());
        //插入data表
        Uri dataUri = Uri.parse("content://com.android.contacts/data");
        //插入姓名
        operations.add(ContentProviderOperation.newInsert(dataUri)
                .withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/name")
                .withValue("data2", name)
                .build());
        //插入号码
        operations.add(ContentProviderOperation.newInsert(dataUri)
                .withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/phone_v2")
                .withValue("data2", "2")
                .withValue("data1", number)
                .build());
        //插入email
        operations.add(ContentProviderOperation.newInsert(dataUri)
                .withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/email_v2")
                .withValue("data2", "2")
                .withValue("data1", null)
                .build());
        //如果头像不为空，则插入 头像
        if (icon != null && !"null".equals(icon) && !icon.equals("")) {
            // Reached only when icon is not null, not the text "null" and not empty; the Base64
            // text is decoded and stored as JPEG at quality 100 in data15.
            Uri uri = Uri.parse("content://com.android.contacts/data");
            Bitmap bitmap = base64ToBitmap(icon);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            operations.add(ContentProviderOperation.newInsert(uri)
                    .withValueBackReference("raw_contact_id", 0)
                    .withValue("mimetype", "vnd.android.cursor.item/photo")
                    .withValue("data2", "2")
                    .withValue("data1", null)
                    .withValue("data15", baos.toByteArray())//得到头像的字节流 把头像放在data15中
                    .build());

        }

        try {
            //批量插入数据  内部开启了事务处理
            resolver.applyBatch("com.android.contacts", operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Queries the ids of raw contacts whose display name equals name. For each id it deletes raw
     * contacts by that name and then the data rows carrying that raw contact id.
     */
    public void deleteContactByName(Context mContext, String name){
        Uri rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = contentResolver.query(rawContactUri, new String[]{ContactsContract.Contacts._ID},
                ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{name}, null);
        // A null cursor or no match skips the loop; a non-null cursor is closed either way.
        if(cursor != null && cursor.moveToFirst()){
            do{
                int id = cursor.getInt(0);
                //根据id删除data中的相应数据
                contentResolver.delete(rawContactUri,ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{name});
                Uri dataUri = Uri.parse("content://com.android.contacts/data");
                contentResolver.delete(dataUri, ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[]{id + ""});
            } while (cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
    }


    /**
     * 获取联系人集合
     */

    public List<PContact> getAllContacts(Context context) {
        // Reads one row per phone number, so a contact with two numbers yields two PContact
        // entries; runs on the calling thread, which for queryContacts is the task's background
        // thread.
        List<PContact> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null,
                null, null);
        // With no phone rows the loop is skipped and an empty list is returned.
        if (cursor.getCount() > 0) {
            byte[] avatar = null;
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(0);
                String mobile = cursor.getString(1);
                String name = cursor.getString(2);
                Long photoId = cursor.getLong(3);
                if (photoId > 0) {
                    // Looks up the photo blob (data15) of non-deleted photo rows for this contact
                    // id; only the first match is used.
                    Cursor inputStream = resolver.query(ContactsContract.RawContactsEntity.CONTENT_URI,
                            new String[]{ContactsContract.RawContactsEntity.DATA15},
                            ContactsContract.RawContactsEntity.CONTACT_ID + " = ? and " + ContactsContract.RawContactsEntity.MIMETYPE + " = ? and " + ContactsContract.RawContactsEntity.DELETED + " = ?",
                            new String[]{contactId, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE, "0"}, null);
                    if (inputStream.moveToNext()) {
                        avatar = inputStream.getBlob(0);
                    }
                    inputStream.close();
                } else {
                    avatar = null;
                }
                // The +86 rule runs before the 86 rule, so the plus is removed first. Example:
                // "+86 138-0000-0000" becomes " 138-0000-0000", then " 13800000000", then
                // "13800000000". A number that merely starts with 86 also loses those two digits.
                mobile = mobile.replaceAll("^(\\+86)", "");
                mobile = mobile.replaceAll("^(86)", "");
                mobile = mobile.replaceAll("-", "");
                mobile = mobile.replaceAll(" ", "");
                mobile = mobile.trim();
                PContact contact = new PContact();
                contact.setName(name);
                contact.setNumber(mobile);
                // Photo bytes are decoded and re-encoded as Base64 JPEG; with no photo bytes both
                // helpers return null, so the icon is null.
                String icon = bitmapToBase64(Bytes2Bimap(avatar));
                contact.setIcon(icon);
                list.add(contact);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 把byte[]数据转换成bitmap
     *
     * @param bytes
     */
    private Bitmap Bytes2Bimap(byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return null;
        // Also returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * bitmap转字符串
     */
    private String bitmapToBase64(Bitmap bitmap) {
        // Returns null for a null bitmap or when writing fails; quality 10 gives a much shorter
        // string than the quality 100 used when inserting.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);

                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still works after close, and the second close in finally is harmless.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT adds line breaks to the output; base64ToBitmap decodes with the same
                // flag.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //将base64转换为bitmap
    private Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null if the bytes are not an image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
