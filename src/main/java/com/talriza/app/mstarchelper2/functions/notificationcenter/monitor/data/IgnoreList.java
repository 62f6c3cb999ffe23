package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data;

import android.content.Context;
import android.util.Log;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.commonbase.communication.utils.IOUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;

/**
 * Packages whose notifications are not forwarded: the ignore list that the user and the watch
 * edit, and a fixed exclusion list of packages that are never offered.
 */
public class IgnoreList {
	private static final String LOG_TAG = "IgnoreList";
	final private static String SAVE_FILE_NAME = "IgnoreList";
	final private static IgnoreList INSTANCE = new IgnoreList();
	/**
	 * This app, and the system's own, phone and SMS packages: calls and SMS reach the watch
	 * through Call2Service and Sms2Service instead.
	 */
	private static final String[] EXCLUSION_LIST = new String[] { //
	"com.talriza.app.mstarchelper2", //
			"android", //
			"com.android.systemui", //
			"com.android.phone", //
			"com.android.dialer", //
			"com.android.server.telecom", //
			"com.android.incallui", //
			"com.android.mms" //
	};

	public static IgnoreList getInstance() {
		return INSTANCE;
	}

	private HashSet<String> mIgnoreList = null;
	private Context mContext = null;

	private IgnoreList() {
		Log.i(LOG_TAG, "IgnoreList(), IgnoreList created!");
		mContext = TalrizaApp.getApplication().getApplicationContext();
	}

	/**
	 * Builds a new set on every call.
	 */
	public HashSet<String> getExclusionList() {
		HashSet<String> list = new HashSet<String>();
		for (String pkg : EXCLUSION_LIST) {
			list.add(pkg);
		}
		return list;
	}

	/**
	 * Returns the cached set itself; changes reach the file only through saveIgnoreList.
	 */
	public HashSet<String> getIgnoreList() {
		if (mIgnoreList == null) {
			loadIgnoreListFromFile();
		}
		return mIgnoreList;
	}

	@SuppressWarnings("unchecked")
	private void loadIgnoreListFromFile() {
		Log.i(LOG_TAG, "loadIgnoreListFromFile(),  file_name= " + SAVE_FILE_NAME);
		FileInputStream fis = null;
		try {
			fis = mContext.openFileInput(SAVE_FILE_NAME);
			ObjectInputStream ois = new ObjectInputStream(fis);
			mIgnoreList = (HashSet<String>) ois.readObject();
			ois.close();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) IOUtil.close(fis);
		}

		// A missing or unreadable file means nothing is ignored.
		if (mIgnoreList == null) {
			mIgnoreList = new HashSet<String>();
		}
	}

	public void saveIgnoreList(HashSet<String> ignoreList) {
		Log.i(LOG_TAG, "saveIgnoreList(),  file_name= " + SAVE_FILE_NAME);
		FileOutputStream fos = null;
		try {
			fos = mContext.openFileOutput(SAVE_FILE_NAME,
					Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(ignoreList);
			oos.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			if (fos != null) IOUtil.close(fos);
		}

		// Only a successful write replaces the list in memory.
		mIgnoreList = ignoreList;
	}
}
