/*
 * Receives battery broadcasts and stores the current percentage in the "public_share" preferences.
 * It pushes the percentage to the watch as a PowerStep when it differs from the last value sent.
 * The static fields keep battery state across broadcasts and across receiver instances.
 * Low-battery and power-connected broadcasts only update the static capacity fields and send
 * nothing.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.commonbase.communication.message.transmite.PowerStep;

public class SystemNotificationService extends BroadcastReceiver {

	PreferencesUtil normalPreferencesUtil;

    /**
     * Battery fraction from 0 to 1, taken from the latest battery-changed broadcast.
     */
    private static float mBettryCapacity;

    private static float mLastBettryCapacity;

    /**
     * Last percentage actually pushed, starting at 0. It changes only after a successful send.
     */
    private static int lastBet;

    public SystemNotificationService() {
        Log.d("SystemNotification", "SystemNotificationService created!");
    }

	/* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
	@Override
	public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
		if (Intent.ACTION_BATTERY_LOW.equalsIgnoreCase(action)) {
            // Zero means nothing has been recorded yet or power was connected since. In either
            // branch the current capacity is copied over.
            if (mLastBettryCapacity == 0) {
                Log.d("SystemNotification", "mLastBettryCapacity = 0");
                String capacity = String.valueOf(mBettryCapacity * 100);
                mLastBettryCapacity = mBettryCapacity;
            } else if (mLastBettryCapacity != mBettryCapacity) {
                int percentage = (int) (mBettryCapacity * 100);
                String capacity = String.valueOf(percentage);
                mLastBettryCapacity = mBettryCapacity;
            }
        } else if (Intent.ACTION_BATTERY_CHANGED.equalsIgnoreCase(action)) {
			normalPreferencesUtil=PreferencesUtil.getInstance(context, "public_share");
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            float bettryCapacity = (float) level / scale;
            // Integer arithmetic truncates: level 2 of scale 3 gives 66, while the float above
            // gives about 0.667.
            int percentage = (level * 100) / scale;
            Log.d("SystemNotification", "电量:" + percentage + "%");
			// Stored on every battery-changed broadcast, whether or not it is sent.
			normalPreferencesUtil.put("phone_power",percentage);
            // Compared with the last value that was sent, so a send that failed is tried again on
            // the next broadcast.
            if (percentage != lastBet){
                Log.d("SystemNotificationServi", "电量不一致");
                sendBetByBt(percentage);
            }
            mBettryCapacity = bettryCapacity;
        }else if (Intent.ACTION_POWER_CONNECTED.equalsIgnoreCase(action)) {
            mLastBettryCapacity = 0;
        }
	}

	/**
	 * 电量
	 */
	private void sendBetByBt(int per){
		PowerStep powerStep = new PowerStep(per+"%","0");
		MainService mainService = MainService.getInstance();
		boolean isConnected = false;
		if ( MainService.getInstance()!=null){
			isConnected = MainService.getInstance().isPushConnected();
		}
		if (mainService!=null&&isConnected) {
			mainService.sendPushMessage(powerStep);
			// Updated only after sendPushMessage is called, which keeps the retry on the next
			// broadcast working.
			lastBet = per;
			Log.d("SystemNotificationServi", "发送通知:"+powerStep.toString());
		}
	}

}
