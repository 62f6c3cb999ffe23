/*
 * Lets the user sort installed user apps into a notification white list and black list, kept in
 * step with a connected watch. On create, it asks the watch for its list. When the reply arrives,
 * it rebuilds the ignore set from the blacklisted entries and starts a background task. That task
 * reads the installed packages, splits them by the white set and sorts each half by label. Back on
 * the UI thread, it binds an ApplistAdapter over the same two lists. Tapping a row moves the app
 * to the other list, saves both sets and pushes the change to the watch. Without a Bluetooth
 * connection, the progress indicator is hidden and no list is loaded.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.ui;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.IgnoreList;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.Util;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.WhiteList;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.message.transmite.BlackAndWhiteList;
import com.talriza.commonbase.database.bean.NotificationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SetAllowListActivity extends BaseTitleActivity {

    /**
     * Map keys for each app entry. The text and icon keys must match the ones ApplistAdapter
     * reads.
     */
    private static final String VIEW_ITEM_NAME = "package_name";
    private static final String VIEW_ITEM_TEXT = "package_text";
    private static final String VIEW_ITEM_ICON = "package_icon";

    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.pb)
    ProgressBar mPb;

    /**
     * Holds every qualifying installed app. The white and black lists split it between them and
     * are shared with the adapter by reference.
     */
    private List<Map<String, Object>> mPersonalAppList;
    private List<Map<String, Object>> mWhiteAppList;
    private List<Map<String, Object>> mBlackAppList;
    private MainService mService;
    private CommonTransmitListener<BlackAndWhiteList> mListener;

    private ApplistAdapter mApplistAdapter;
    private LoadPackageTask mLoadPackageTask;

    private PreferencesUtil sp;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_notify_allow_list;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTitle();

        showHd("");
        mService = MainService.getInstance();
        sp = PreferencesUtil.getInstance(this, "public_share");
        // The listener is registered and the request sent only while connected. The list loads
        // only after the watch replies, never on its own.
        if (mService!=null && mService.isBTConnected()){
            mListener = new CommonTransmitListener<BlackAndWhiteList>() {
                @Override
                public void onReadData(BlackAndWhiteList blackAndWhiteList, String macAddress) {
                    Log.d("SetAllowListActivity", "收到蓝牙消息");
                    HashSet<String> ignoreList = new HashSet<String>();
                    // The stored ignore set is replaced with this new, empty set before the loop
                    // fills it. It is saved again afterwards, so packages missing from the reply's
                    // blacklisted entries drop out.
                    IgnoreList.getInstance().saveIgnoreList(ignoreList);
                    List<NotificationList> bwList = blackAndWhiteList.getBwList();
                    for(int i=0;i<bwList.size();i++){
                        NotificationList notificationList = bwList.get(i);
                        Log.d("SetAllowListActivity","收到的应用名单:"+notificationList.getIsBlacklist()+","+notificationList);
                        // Only entries flagged as blacklisted enter the ignore set.
                        if(notificationList.getIsBlacklist() ){
                            ignoreList.add(notificationList.getAppPkg());
                        }
                    }
                    IgnoreList.getInstance().saveIgnoreList(ignoreList);

                    // AsyncTask must be created and executed on the UI thread, so starting the
                    // load is posted there. Each reply starts a new task.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("SetAllowListActivity","收到手表的应用名单,开始加载");
                            mLoadPackageTask = new LoadPackageTask();
                            mLoadPackageTask.execute();
                        }
                    });
                }
            };
            Log.d("SetAllowListActivity", "发送蓝牙消息");
            mService.getIntelligentPush().setOnReceiveMessageListener(mListener,BlackAndWhiteList.class);
            mService.sendBtMessage("getAllNotificationList");
        } else {
            hideHd();
        }
    }

    private void initTitle() {
        topTitleLayout.setTitleContent("APP白名单");
        topTitleLayout.setTopTitleRl().setBackgroundResource(R.color.top_bg);
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels with interruption, so a running load returns at its next cancellation check and
        // onPostExecute does not bind the adapter.
        if(mLoadPackageTask != null && !mLoadPackageTask.isCancelled()){
            boolean cancel = mLoadPackageTask.cancel(true);
            mLoadPackageTask = null ;
            Log.d("SetAllowListActivity","asyncTask 未停止,强制关闭"+cancel);
        }
        // Removing the listener keeps later watch replies from starting another load after the
        // screen is gone.
        if(mListener !=null && mService != null && mService.getIntelligentPush() != null){
            Log.d("SetAllowListActivity", "移除蓝牙监听");
            mService.getIntelligentPush().removeReceiveMessageListener(mListener);
            mListener = null ;
        }
    }

    private void loadPackageList() {

        // The lists are replaced rather than cleared, so the adapter has to be built after this
        // runs, which setEvent does.
        mPersonalAppList = new ArrayList<Map<String, Object>>();
        mWhiteAppList = new ArrayList<Map<String, Object>>();
        mBlackAppList = new ArrayList<Map<String, Object>>();

        HashSet<String> exclusionList = IgnoreList.getInstance().getExclusionList();
        HashSet<String> ignoreList = IgnoreList.getInstance().getIgnoreList();
        HashSet<String> whiteList = WhiteList.getInstance().getWhiteList();

        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            // Cancellation is checked for every package so a long scan can stop early, leaving the
            // lists partly filled.
            if (packageInfo != null && mLoadPackageTask != null
                    && mLoadPackageTask.isCancelled()) {
                Log.d("SetAllowListActivity", "packageInfo 不再继续执行");
                return;
            }

            if (packageInfo == null) {
                continue;
            }
            // Packages in the exclusion set and all system apps never appear in either list.
            if (exclusionList.contains(packageInfo.packageName)
                    || Util.isSystemApp(packageInfo.applicationInfo) ) {
                continue;
            } else {
                Map<String, Object> item = new HashMap<String, Object>();
                Drawable appIcon = null;
                try {
                	appIcon = getPackageManager().getApplicationIcon(packageInfo.applicationInfo) ;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
                    sp.put("om"+System.currentTimeMillis(), packageInfo.packageName);
					continue ;
				}
                item.put(VIEW_ITEM_ICON, appIcon);
                item.put(VIEW_ITEM_TEXT, getPackageManager().getApplicationLabel(
                        packageInfo.applicationInfo).toString());
                item.put(VIEW_ITEM_NAME, packageInfo.packageName);

                mPersonalAppList.add(item);
            }
        }

        // Second pass: with white set {a} and apps a, b and c, a goes to the white list and b and
        // c go to the black list.
        for(Map<String, Object> item : mPersonalAppList){
            if (item == null) {
                continue;
            }
            if (mLoadPackageTask != null && mLoadPackageTask.isCancelled()) {
                Log.d("SetAllowListActivity", "applist 不再继续执行");
                return;
            }
            if (whiteList.contains(item.get(VIEW_ITEM_NAME))) {
                mWhiteAppList.add(item);
            } else {
                mBlackAppList.add(item);
                // Every app that is not white-listed is also added to the ignore set fetched
                // above. That set is not saved in this method.
                ignoreList.add((String) item.get(VIEW_ITEM_NAME));
            }
        }
    }

    private class LoadPackageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d("SetAllowListActivity","AsyncTask,==onCancelled");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Loading and sorting run on the worker thread; only setEvent, called from
            // onPostExecute, touches views.
            loadPackageList();
            sortPackageList();
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            if (isCancelled()) {
                Log.d("SetAllowListActivity", "onPostExecute 不再继续执行");
                return;
            }
            setEvent();
        }
    }

    private void sortPackageList() {
        PackageItemComparator mPackageItemComparator = new PackageItemComparator();
        if (mWhiteAppList != null) {
            Collections.sort(mWhiteAppList, mPackageItemComparator);
        }
        if (mBlackAppList != null) {
            Collections.sort(mBlackAppList, mPackageItemComparator);
        }
    }

    private class PackageItemComparator implements Comparator<Map<String, Object>> {

        private final String mKey;

        public PackageItemComparator() {
            mKey = VIEW_ITEM_TEXT;
        }

        @Override
        public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
            // Sorts case-insensitively by label, so "apple" comes before "Banana". Labels are
            // always set in loadPackageList, so the casts get strings.
            return ((String) lhs.get(mKey)).compareToIgnoreCase((String) rhs
                    .get(mKey));
        }
    }

    private void setEvent() {

        AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Click positions follow the adapter's layout. Title rows at 0 and whiteSize+1
                // match neither branch, so tapping them does nothing. Example: with 2 white apps,
                // tapping position 2 moves white index 1 to the top of the black list.
                if (position >= 1 && position <= mWhiteAppList.size()) {

                    Map<String, Object> item = mWhiteAppList.remove(position - 1);
                    if (item != null) {
                        // A moved item goes to index 0 of its new list, so it shows at the top of
                        // that section until the next load re-sorts.
                        mBlackAppList.add(0, item);
                        saveWhiteList((String) item.get(VIEW_ITEM_NAME), false);
                        mApplistAdapter.notifyDataSetChanged();

                        // Moving an app from white to black sends isblack true; moving it the
                        // other way sends false.
                        sendChangeByBt((String) item.get(VIEW_ITEM_TEXT),(String) item.get(VIEW_ITEM_NAME),true);
                    }

                } else if (position >= mWhiteAppList.size() + 2) {

                    // With 2 white apps, tapping position 5 removes black index 5-2-2 = 1.
                    Map<String, Object> item = mBlackAppList.remove(position - 2
                            - mWhiteAppList.size());
                    if (item != null) {
                        mWhiteAppList.add(0, item);
                        saveWhiteList((String) item.get(VIEW_ITEM_NAME), true);
                        mApplistAdapter.notifyDataSetChanged();

                        sendChangeByBt((String) item.get(VIEW_ITEM_TEXT),(String) item.get(VIEW_ITEM_NAME),false);
                    }
                }
            }
        };

        // The adapter receives the same list objects the click handler changes, so
        // notifyDataSetChanged alone redraws the moved rows.
        mApplistAdapter = new ApplistAdapter(mContext, mWhiteAppList, mBlackAppList);
        mLv.setAdapter(mApplistAdapter);
        mLv.setEmptyView(mTvEmpty);
        mLv.setOnItemClickListener(mItemClickListener);
        hideHd();
        Log.d("SetAllowListActivity","关闭加载框");
        // Records in the "public_share" preferences that the list has been shown.
        sp.put("has_set_wlist",true);
    }

    private void sendChangeByBt(String appName,String appPkg,boolean isblack) {

        // Builds a message about a single app, carrying its label, its package and its new black
        // flag.
        NotificationList pushNotification = new NotificationList() ;
        pushNotification.setAppName(appName);
        pushNotification.setAppPkg(appPkg);
        pushNotification.setIsBlacklist(isblack);
        pushNotification.setType(2);

        // The change is sent only while the push link is connected; otherwise it lives only in the
        // saved sets.
        boolean isPushConnected = MainService.getInstance() != null
                && MainService.getInstance().isPushConnected();
        if (mService != null && isPushConnected) {
            mService.sendPushMessage(pushNotification);
        }
    }

    private void saveWhiteList(String appPkg, boolean isAddWhileList) {

        HashSet<String> whiteList = WhiteList.getInstance().getWhiteList();
        HashSet<String> ignoreList = IgnoreList.getInstance().getIgnoreList();

        // For a given package, the two sets are kept apart: leaving the white list adds the
        // package to the ignore set, and joining the white list removes it. Both sets are saved
        // after each change.
        if (!isAddWhileList) {
            whiteList.remove(appPkg);
            ignoreList.add(appPkg);
        } else {
            whiteList.add(appPkg);
            ignoreList.remove(appPkg);
        }
        WhiteList.getInstance().saveWhiteList(whiteList);
        IgnoreList.getInstance().saveIgnoreList(ignoreList);
        Log.d("SetAllowListActivity","whiteList:"+whiteList.size()+",ignoreList:"+ignoreList.size());
    }

}
