package com.talriza.commonbase.notification.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

public class Util {
    private static final String TAG = "Util";

    /**
     * 根据号码查找通讯录中的联系人姓名
     *
     * @return the contact's name, or "" when the number is empty, unknown or contacts cannot be read
     */
    public static String getContactName(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        // The number goes into the lookup URI's path, so no selection string is built from it.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                return name == null ? "" : name;
            }
        } catch (Exception e) {
            // Without READ_CONTACTS the query throws; the caller then shows the number alone.
            Log.e(TAG, "getContactName: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }
}
