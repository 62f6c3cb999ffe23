package com.talriza.commonbase.application.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Process;
import android.os.UserHandle;

import java.lang.reflect.Field;

/**
 * Starting and binding services for a given user. The per-user calls are system APIs, reached by
 * reflection; where the platform refuses them (an ordinary app), the service is started and bound
 * for the calling user.
 */
public class ServiceUtils {
    /**
     * The UserHandle constant of that name (e.g. "CURRENT_OR_SELF"), or the calling user's handle
     * where the constant cannot be read.
     */
    public static UserHandle getUserHandle(String name) {
        try {
            Field field = UserHandle.class.getField(name);
            return (UserHandle) field.get(null);
        } catch (Exception e) {
            return Process.myUserHandle();
        }
    }

    public static void startServiceAsUser(Context context, Intent intent, UserHandle user) {
        try {
            Context.class.getMethod("startServiceAsUser", Intent.class, UserHandle.class)
                    .invoke(context, intent, user);
        } catch (Exception e) {
            context.startService(intent);
        }
    }

    public static boolean bindServiceAsUser(Context context, Intent intent, ServiceConnection connection,
                                            int flags, UserHandle user) {
        try {
            return (Boolean) Context.class.getMethod("bindServiceAsUser", Intent.class,
                    ServiceConnection.class, int.class, UserHandle.class)
                    .invoke(context, intent, connection, flags, user);
        } catch (Exception e) {
            return context.bindService(intent, connection, flags);
        }
    }
}
