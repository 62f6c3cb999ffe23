/*
 * Logs the action and data string of every broadcast delivered to it and does nothing else; which
 * broadcasts arrive depends on how it is registered.
 */
package com.talriza.app.mstarchelper2.functions.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

public class ApkInstallReceiver extends BroadcastReceiver {
    public ApkInstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        String packageName=intent.getDataString();

            Logger.d(action + "操作apk包名" + packageName);

    }
}
