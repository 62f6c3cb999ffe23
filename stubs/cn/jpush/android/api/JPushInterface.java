// Stands in for JPush's JPushInterface (the push service is not rebuilt): it starts no push connection and only records the alias the app registers.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    /** Broadcast of a pushed custom message, EXTRA_MESSAGE and EXTRA_EXTRA in its extras. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Broadcast of the push connection's state, EXTRA_CONNECTION_CHANGE in its extras. */
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushInterface";
    private static boolean sDebug;
    private static volatile String sAlias;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d(TAG, "push service not available, " + context.getPackageName() + " receives no pushes");
        }
    }

    /**
     * Keeps the alias that the push server would address this device by; nothing is sent anywhere.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        if (sDebug) {
            Log.d(TAG, "setAlias #" + sequence + ": " + alias + " (not registered, no push service)");
        }
    }

    /**
     * The alias last passed to setAlias, or null.
     */
    public static String getAlias() {
        return sAlias;
    }
}
