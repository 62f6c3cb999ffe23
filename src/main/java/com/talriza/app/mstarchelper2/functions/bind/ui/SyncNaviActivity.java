/*
 * Hosts ContainerFragment in fly_container, together with a loading overlay for the watch contact
 * sync. On creation it registers a string-message listener with MainService's BLE server and
 * exposes several views through public static fields. Unless the intent says fromhome, it also
 * clears the stored WContact rows and the sync flags, and it sends a PhoneType message with the
 * Android SDK level. When the watch reports "finished_sync_data", the handler hides the overlay
 * and unregisters the listener; "add_contacts_ok" is posted but ignored. onDestroy also
 * unregisters the listener.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.bind.ui.fragment.ContainerFragment;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.service.ContactService;
import com.talriza.app.mstarchelper2.functions.service.TalrizaDbHelper;
import com.talriza.app.mstarchelper2.functions.service.WContact;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.database.bean.PhoneType;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.xutils.ex.DbException;

public class SyncNaviActivity extends BaseTitleActivity {
    @BindView(R.id.rly_loading)
    AutoRelativeLayout rlyLoading;
    /**
     * Static alias of rlyLoading, set in onCreatOverride; it refers to the view of the most
     * recently created instance.
     */
    public static AutoRelativeLayout rlyLoadings;
    @BindView(R.id.fly_container)
    AutoFrameLayout flyContainer;
    AutoFrameLayout flyContactFrag;
    @BindView(R.id.messageTextView)
    TextView messageTextView;
    /**
     * These static views are filled by initProgressBar through findViewById, not by ButterKnife,
     * so they have no entry in the view binding.
     */
    public static ProgressBar progressBar;
    public static TextView tvCount;
    public static TextView tvTime;
    public static TextView tvStateTitle;
    public static AutoRelativeLayout lySyncingPro;
    public static TextView tvLoadingHint;
    public static TextView tvBindStateTitle;
    public static TextView tvStatehint;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_sync_navi;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.getAllTitleRl().setVisibility(View.GONE);
        mac = normalPreferencesUtil.get("WATCH_MAC");

        // MainService and its BLE server are both null-checked before registering, while the
        // handler later calls them without checks.
        if (MainService.getInstance() != null) {
            if (MainService.getInstance().getBleServer() != null) {
                MainService.getInstance().getBleServer().setOnReceiveMessageListener(mComonTransmitListener, String.class);
            }
        }


        rlyLoadings = rlyLoading;
        rlyLoading.setOnClickListener(null);
        // messageTextView is exposed to other classes as tvLoadingHint.
        tvLoadingHint = messageTextView;
        if (getIntent() != null) {
            // A missing extra counts as false, so a plain launch resets the stored contacts and
            // both flags.
            boolean fromhome= getIntent().getBooleanExtra("fromhome",false);
            if (!fromhome) {
                try {
                    // A DbException is only printed, and the preference flags are reset
                    // regardless.
                    TalrizaDbHelper.getInstance().delete(WContact.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                normalPreferencesUtil.put("LOCAL_RESULT_KEY", false);
                normalPreferencesUtil.put("sync_success", false);
            }


        }
        initProgressBar();
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, so no second copy is stacked.
        if (savedInstanceState == null) {
            addContactFragment();
        }
        if (MainService.getInstance() != null) {
            // Sent on every creation, including when fromhome is true.
            MainService.getInstance().sendBtMessage(new PhoneType(123L, "Android", Build.VERSION.SDK_INT + ""));
        }
    }

    private void initProgressBar() {
        // Each id is looked up in this activity's content, and any id that is absent leaves its
        // static field null.
        lySyncingPro = (AutoRelativeLayout) findViewById(R.id.ly_syncing);
        progressBar = (ProgressBar) findViewById(R.id.progressSelf);
        tvCount = (TextView) findViewById(R.id.tv_sync_percent);
        tvTime = (TextView) findViewById(R.id.tv_sync_time);
        tvStateTitle = (TextView) findViewById(R.id.tv_sync_state_title);
        tvBindStateTitle = (TextView) findViewById(R.id.tv_bind_sync_state_title);
        tvStatehint = (TextView) findViewById(R.id.tv_sync_hint);
    }

    private void addContactFragment() {
        android.app.FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Uses add rather than replace, so the savedInstanceState guard in onCreatOverride is what
        // prevents duplicates.
        transaction.add(R.id.fly_container, new ContainerFragment());
        transaction.commit();
    }

    private void startSync() {
        finished = false;
        normalPreferencesUtil.put("sync_success", false);
        Logger.d("获取本地同步标志" + normalPreferencesUtil.get("sync_success", false));
        rlyLoading.setVisibility(View.VISIBLE);
        MainService.getInstance().sendBtMessage(new PhoneType(123L, "Android", Build.VERSION.SDK_INT + ""));
        MainService.getInstance().sendBtMessage("start_sync_data");
        startService(new Intent(this, ContactService.class));
    }

    boolean finished = false;
    String mac;
    /**
     * Each key is compared by calling equals on the literal, so a null key matches neither branch.
     */
    CommonTransmitListener mComonTransmitListener = new CommonTransmitListener<String>() {
        @Override
        public void onReadData(String keyName, String msg) {
            Logger.d("finished_sync_data".equals(keyName) + "============================收到手表同步完毕===============" + keyName);
            if ("finished_sync_data".equals(keyName)) {
                // Code 0 means the watch finished syncing, and -1 means it added contacts.
                updateUIHandler.sendEmptyMessage(0);
            } else if ("add_contacts_ok".equals(keyName)) {
                updateUIHandler.sendEmptyMessage(-1);
            }
        }
    };

    /**
     * Created while the activity is constructed, so handleMessage runs on that thread's looper and
     * may touch views whichever thread calls onReadData.
     */
    Handler updateUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A code of -1 returns early and changes nothing; any other code, such as 0, hides the
            // overlay and stops listening.
            if (msg.what == -1) {
                return;
            }
            rlyLoading.setVisibility(View.GONE);
            MainService.getInstance().getBleServer().removeReceiveMessageListener(mComonTransmitListener);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service and its BLE server are null-checked before removal here.
        if (MainService.getInstance() != null && MainService.getInstance().getBleServer() != null) {
            MainService.getInstance().getBleServer().removeReceiveMessageListener(mComonTransmitListener);
        }
    }
}
