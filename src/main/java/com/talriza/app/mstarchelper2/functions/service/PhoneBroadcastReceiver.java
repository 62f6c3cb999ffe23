/*
 * Receives phone broadcasts but takes no action; lastCallState is neither read nor written here.
 */
package com.talriza.app.mstarchelper2.functions.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**监听电话广播
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver {
    public static int lastCallState;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
