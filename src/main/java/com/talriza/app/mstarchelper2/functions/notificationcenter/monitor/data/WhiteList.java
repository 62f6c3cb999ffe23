/*
 * Keeps one shared set of package names, serialized to a private app file, loaded lazily on first
 * read and replaced whole on save. A save adopts the given set in memory only after the write
 * succeeds. A built-in package list is offered separately and is never merged in automatically.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data;

import android.content.Context;
import android.util.Log;

import com.talriza.app.mstarchelper2.common.TalrizaApp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;

public class WhiteList {
	private static final String LOG_TAG = "WhiteList";
	final private static String SAVE_FILE_NAME = "WhiteList";
	final private static WhiteList INSTANCE = new WhiteList();
	private static final String[] DEFAULT_LIST = new String[] { //
	"com.cainiao.wireless", // 菜鸟
			"com.tmall.wireless", // 天猫
			"com.jingdong.app.mall", // 京东
			"com.suning.mobile.ebuy", // 苏宁
			"com.taobao.taobao", // 淘宝
			"me.ele", // 饿了么
			"com.sankuai.meituan.takeoutnew", // 美团
			"com.baidu.lbs.waimai", // 外卖
			"com.ss.android.article.news", // 今日头条
			"com.eg.android.AlipayGphone"// 支付宝
	};

	/**
	 * Builds a new set on each call, so callers may change it without touching DEFAULT_LIST.
	 */
	public HashSet<String> getDefaultList() {
		HashSet<String> list = new HashSet<String>();
		for (String pkg : DEFAULT_LIST) {
			list.add(pkg);
		}
		return list;
	}

	public static WhiteList getInstance() {
		return INSTANCE;
	}

	private HashSet<String> mWhiteList = null;
	private Context mContext = null;

	private WhiteList() {
		Log.i(LOG_TAG, "WhiteList(), WhiteList created!");
		mContext = TalrizaApp.getApplication().getApplicationContext();
	}

	/**
	 * Never returns null: a missing or unreadable file yields an empty set, which is then cached,
	 * so later calls do not retry the file.
	 */
	public HashSet<String> getWhiteList() {
		if (mWhiteList == null) {
			loadWhiteListFromFile();
		}
		Log.i(LOG_TAG, "getWhiteList(), mWhiteList = " + mWhiteList.toString());
		// The cached set itself is returned, so a caller's edits change it in memory but reach the
		// file only through saveWhiteList.
		return mWhiteList;
	}

	@SuppressWarnings("unchecked")
	private void loadWhiteListFromFile() {
		Log.i(LOG_TAG, "loadIgnoreListFromFile(),  file_name= "
				+ SAVE_FILE_NAME);
		if (mWhiteList == null) {
			try {
				FileInputStream fis = mContext.openFileInput(SAVE_FILE_NAME);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					mWhiteList = (HashSet<String>) ois.readObject();
				} finally {
					fis.close();
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (mWhiteList == null) {
			mWhiteList = new HashSet<String>();
		}
	}

	public void saveWhiteList(HashSet<String> whiteList) {
		Log.i(LOG_TAG, "saveWhiteList(),  file_name= " + SAVE_FILE_NAME);
		try {
			// MODE_PRIVATE overwrites any earlier contents of the file.
			FileOutputStream fos = mContext.openFileOutput(SAVE_FILE_NAME,
					Context.MODE_PRIVATE);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(whiteList);
				oos.close();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// Reached only after a successful write, so an IOException leaves the earlier cached set
		// in place; the passed set is kept by reference.
		mWhiteList = whiteList;
		Log.i(LOG_TAG, "setWhiteList(),  mWhiteList= " + mWhiteList);

	}
}
