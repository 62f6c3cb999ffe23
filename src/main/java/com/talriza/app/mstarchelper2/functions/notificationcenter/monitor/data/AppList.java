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
import java.util.HashMap;
import java.util.Map;

/**
 * The numbered app table that the watch shows notifications under. Key "MaxApp" holds the
 * highest number in use; every other key is a number and its value an app id.
 */
public class AppList {
	private static final String LOG_TAG = "AppList";
	final private static String SAVE_FILE_NAME = "AppList";
	final private static AppList INSTANCE = new AppList();

	public static final String BETTRYLOW_APPID = "BettryLow";
	public static final String SMSRESULT_APPID = "SmsResult";

	public static AppList getInstance() {
		return INSTANCE;
	}

	private Map<Object, Object> mAppList = null;
	private Context mContext = null;

	private AppList() {
		mContext = TalrizaApp.getApplication().getApplicationContext();
	}

	/**
	 * Returns the cached map itself; an empty one when nothing was saved yet.
	 */
	public Map<Object, Object> getAppList() {
		if (mAppList == null) {
			loadAppListFromFile();
		}
		return mAppList;
	}

	@SuppressWarnings("unchecked")
	private void loadAppListFromFile() {
		FileInputStream fis = null;
		try {
			fis = mContext.openFileInput(SAVE_FILE_NAME);
			ObjectInputStream ois = new ObjectInputStream(fis);
			mAppList = (Map<Object, Object>) ois.readObject();
			ois.close();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) IOUtil.close(fis);
		}

		if (mAppList == null) {
			mAppList = new HashMap<Object, Object>();
		}
	}

	public void saveAppList(Map<Object, Object> appList) {
		Log.i(LOG_TAG, "saveAppList(),  file_name= " + SAVE_FILE_NAME);
		FileOutputStream fos = null;
		try {
			fos = mContext.openFileOutput(SAVE_FILE_NAME,
					Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// Copied into a HashMap, so any map given here can be written.
			oos.writeObject(new HashMap<Object, Object>(appList));
			oos.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			if (fos != null) IOUtil.close(fos);
		}

		mAppList = appList;
	}
}
