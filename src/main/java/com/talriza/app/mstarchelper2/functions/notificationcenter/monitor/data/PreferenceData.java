/*
 * Reads the notification-forwarding switches from the preference store named "notify", with each
 * switch defaulting to true when unset; a push is needed when forwarding ignores the screen state
 * or the screen is locked.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data;

import android.content.Context;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;

public final class PreferenceData {

	public static boolean isNotificationServiceEnable() {
		return sp.get("notify_ok", true);
	}

	private static boolean isAlwaysForward() {
		// The stored flag is inverted: "notify_screen" true, the default, limits pushing to a
		// locked screen, so this returns false.
		return !sp.get("notify_screen", true);
	}

	public static boolean isNeedPush() {
		return isAlwaysForward() || Util.isScreenLocked(sContext);
	}

	public static boolean isSMSPush() {
		return sp.get("notify_sms", true);
	}

	public static boolean isCALLPush() {
		return sp.get("notify_call", true);
	}

	// //----------实例-----------
	private final static Context sContext = TalrizaApp.getApplication()
			.getApplicationContext();
	/**
	 * Must stay declared after sContext: static fields initialize in text order, so placing it
	 * above would pass a null context.
	 */
	private static final PreferencesUtil sp = PreferencesUtil.getInstance(
			sContext, "notify");

}
