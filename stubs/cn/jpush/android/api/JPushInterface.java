// Stands in for JPush's JPushInterface (the push service is not rebuilt): it starts no push connection.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d(TAG, "push service not available, " + context.getPackageName() + " receives no pushes");
        }
    }
}
