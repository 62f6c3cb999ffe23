/*
 * Returns increasing long ids from the current local time formatted as yyMMddHHmmssSSS and
 * multiplied by 10000.
 */
package com.talriza.commonbase.notification.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ID {
    private static long tmpID = 0;
    private static boolean tmpIDlocked = false;
    synchronized public static long nextId() {
        while(tmpIDlocked) {
        }
        tmpIDlocked = true;
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS", Locale.getDefault());
        long recordId = Long.valueOf(sdf.format(new Date())) * 10000;
        // If that value is not past the last id, as in two calls within one millisecond, the last
        // id plus one is returned.
        if (tmpID < recordId) {
            tmpID = recordId;
        } else {
            tmpID++;
            recordId = tmpID;
        }
        tmpIDlocked = false;
        return recordId;
    }
}
