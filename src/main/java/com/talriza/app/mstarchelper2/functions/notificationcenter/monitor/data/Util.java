package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Util {

	/**
	 * The contact's name for a phone number, or "" when it has none.
	 */
	public static String getContactName(Context context, String number) {
		return com.talriza.commonbase.notification.utils.Util.getContactName(context, number);
	}

	/**
	 * True while the keyguard is showing.
	 */
	public static boolean isScreenLocked(Context context) {
		KeyguardManager km = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return km != null && km.isKeyguardLocked();
	}

	/**
	 * Apps of the system image, updated ones included.
	 */
	public static boolean isSystemApp(ApplicationInfo appInfo) {
		return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}
}
