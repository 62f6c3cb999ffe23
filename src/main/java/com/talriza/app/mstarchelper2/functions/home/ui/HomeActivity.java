/*
 * Runs the home screen of a companion app for a Bluetooth watch. It checks the login, loads a
 * banner, builds a function grid chosen by watch type, and fills a side drawer with account and
 * binding actions. A header shows the connection state, steps and battery. MainService listeners
 * and a Bluetooth adapter broadcast report state changes as message codes, and updateUI turns each
 * code into header changes. A 60-second timer asks the watch for power and steps while it is
 * connected. A battery of 15% or less uploads the phone's position once, then holds off until the
 * battery rises again, tracked by the "needUp" preference.
 */
package com.talriza.app.mstarchelper2.functions.home.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessCommunication;
import com.talriza.app.mstarchelper2.business.BusinessHomeWatch;
import com.talriza.app.mstarchelper2.business.BusinessPersonal;
import com.talriza.app.mstarchelper2.business.BusinessSport;
import com.talriza.app.mstarchelper2.common.Constants;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.adapter.CommonAdapter;
import com.talriza.app.mstarchelper2.common.adapter.ViewHolder;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.common.base.TopTitleLayout;
import com.talriza.app.mstarchelper2.common.entity.BannerEntity;
import com.talriza.app.mstarchelper2.common.entity.CheckUpdate;
import com.talriza.app.mstarchelper2.common.entity.CommunicationCheck;
import com.talriza.app.mstarchelper2.common.entity.G7Sports;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;
import com.talriza.app.mstarchelper2.functions.bind.ui.BindActivity;
import com.talriza.app.mstarchelper2.functions.bind.ui.SyncNaviActivity;
import com.talriza.app.mstarchelper2.functions.clockcenter.WatchCenterActivity;
import com.talriza.app.mstarchelper2.functions.communication.activity.OpenCardActivity;
import com.talriza.app.mstarchelper2.functions.communication.activity.OpenCardReviewActivity;
import com.talriza.app.mstarchelper2.functions.communication.activity.PayMentActivity;
import com.talriza.app.mstarchelper2.functions.communication.activity.PersonalInFoActivity;
import com.talriza.app.mstarchelper2.functions.feedbackandhelp.FeedbackActivity;
import com.talriza.app.mstarchelper2.functions.healthcenter.HealthCenterActivity;
import com.talriza.app.mstarchelper2.functions.home.util.GlideImageLoader;
import com.talriza.app.mstarchelper2.functions.login.WelcomeActivity;
import com.talriza.app.mstarchelper2.functions.mpay.CardManagerActivity;
import com.talriza.app.mstarchelper2.functions.musicplayer.ui.MusicPlayerActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.notificationcenter.ui.SetNotifyNaviActivity;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.LocationUtil;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.LocationUtils;
import com.talriza.app.mstarchelper2.functions.personalcenter.ui.PersonalActivity;
import com.talriza.app.mstarchelper2.functions.record.RecordActivity;
import com.talriza.app.mstarchelper2.functions.sport.SportDetailActivity;
import com.talriza.app.mstarchelper2.utils.BTUtils;
import com.talriza.app.mstarchelper2.utils.BitmapUtil;
import com.talriza.app.mstarchelper2.utils.ToastUtil;
import com.talriza.app.mstarchelper2.utils.dialog.ConfirmDialog;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.communication.message.transmite.PowerStep;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HomeActivity extends BaseActivity {
    // 侧滑相关
    ConnectionStateListener mConnectionStateListener;
    @BindView(R.id.iv_home_side_top_touxiang)
    ImageView ivHomeSideTopTouxiang;
    @BindView(R.id.tv_home_side_top_username)
    TextView tvHomeSideTopUsername;
    @BindView(R.id.tv_vision)
    TextView tvVision;
    @BindView(R.id.tv_home_side_item_bind)
    TextView tvHomeSideItemBind;
    @BindView(R.id.tv_home_side_item_unbind)
    TextView tvHomeSideItemUnbind;
    // 主页
    TopTitleLayout topTitleLayout;
    @BindView(R.id.iv_home_blue_connect)
    ImageView ivHomeBlueConnect;
    @BindView(R.id.tv_home_Connect_status)
    TextView tvHomeConnectStatus;
    @BindView(R.id.tv_home_top_step)
    TextView tvHomeStep;
    @BindView(R.id.tv_home_step_label)
    TextView tvHomeStepLabel;
    @BindView(R.id.tv_home_battery)
    TextView tvHomeBattery;
    @BindView(R.id.tv_home_battery_label)
    TextView tvHomeBatteryLabel;
    @BindView(R.id.progress_connect)
    ProgressBar progressConnect;
    GridView funGv;
    Context mContext;
    @BindView(R.id.banner)
    Banner homeBanner;
    /**
     * Static, so it outlives this activity instance; a successful connection resets it to 0.
     */
    static int reTry = 0;
    /**
     * Latest power and step sample, set by the service's updateBS callback or copied from the
     * cached MainService.tempPowerStep on resume. UPDATE_BATTERY_STEPS is posted only after this
     * field is assigned, and updateTopStepPower and setWatchPosition read it.
     */
    PowerStep mPowerStep;
    // 蓝牙
    String watchMac;
    private BluetoothStatusReceiver mBluetoothStatusReceiver;
    /**
     * These four codes serve both as Handler message.what values and as updateUI selectors, so
     * their values must stay distinct.
     */
    private final int BLUETOOTH_STATUS_CONNECTED = 0;
    private final int BLUETOOTH_STATUS_UNCONNECTED = 1;
    private final int BLUETOOTH_STATUS_CONNECTING = 2;
    private final int UPDATE_BATTERY_STEPS = 3;
    DrawerLayout mDrawerLayout;
    ImageView ivTopConnect;
    @BindView(R.id.ly_banner_container)
    AutoLinearLayout lyBannerContainer;
    /**
     * Receives the banner list requested in onCreate; a failed request leaves the banner without
     * images.
     */
    private BaseTask.ResponseListener<List<BannerEntity>> bannerListener = new BaseTask.ResponseListener<List<BannerEntity>>() {
        @Override
        public void onSuccess(List<BannerEntity> bannerEntities) {
            updateBanner(bannerEntities);
        }

        @Override
        public void onFail() {

        }
    };

    /**
     * Turns each entity's relative weburl into a full image URL by prefixing the fixed server
     * base, keeping list order. An empty list still starts the banner, just with no pages.
     */
    private void updateBanner(List<BannerEntity> bannerEntities) {
        //设置图片URL
        List<String> imagesURL = new ArrayList<>();
        for (int i = 0; i < bannerEntities.size(); i++) {
            double random = Math.random();
            imagesURL.add("http://platform.example:8081/" + bannerEntities.get(i).getWeburl());

        }
        //设置轮播器位置
        homeBanner.setIndicatorGravity(6);
        //设置URL
        homeBanner.setImages(imagesURL)
                //设置相应的图片加载器
                .setImageLoader(new GlideImageLoader())
                //开始轮播
                .start();
    }

    /**
     * Hands the last sport record to the detail screen through the static
     * SportDetailActivity.currSport field rather than intent extras, so it must be set before
     * startActivity; on failure nothing opens.
     */
    private BaseTask.ResponseListener<G7Sports> lastListener = new BaseTask.ResponseListener<G7Sports>() {
        @Override
        public void onSuccess(G7Sports g7Sports) {
            SportDetailActivity.currSport = g7Sports;
            startActivity(new Intent(mContext,
                    SportDetailActivity.class));
        }

        @Override
        public void onFail() {

        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * Runs on every return to this screen. resetMac comes first so a bind or unbind done elsewhere
     * shows up. Passing true to updateStepAndBattery means no Bluetooth request and no connect
     * attempt; only cached values are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetMac();
        // Without a login the welcome screen is opened; unlike onCreate this path does not finish
        // the activity.
        if (app == null || app.getLoginBean() == null) {
            startActivity(new Intent(HomeActivity.this, WelcomeActivity.class));
            return;
        }

        setTouxiang();
        isResume = true;
        updateStepAndBattery(true);
        // Logs whether this package currently holds notification-listener access.
        Logger.d(getPackageName() + "是否可用" + isEnabled());
    }

    /**
     * Reads the secure setting "enabled_notification_listeners", a colon-separated list of
     * flattened component names, and returns true as soon as one entry belongs to this package.
     * For example "x.y/.A:x.z/.B" splits into two names, and each is checked. Entries that don't
     * parse are skipped, and an empty or missing setting gives false.
     */
    private boolean isEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Loads the avatar from the server path with a circular crop; falls back to the default icon
     * on error, and leaves the view untouched when the path is empty.
     */
    private void setTouxiang() {
        if (!TextUtils.isEmpty(app.getLoginBean().getYonghu().getTouxiang())) {
            Glide.with(mContext)
                    .load("http://platform.example:8081/" + app.getLoginBean().getYonghu().getTouxiang())
                    .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .error(R.drawable.common_icon_touxiang)
                    .into(ivHomeSideTopTouxiang);
        }
    }

    /**
     * Wraps a battery level as a PowerStep with "%" appended and step "0", for example 80 becomes
     * "80%". It is sent over the push channel only when the service exists and reports the push
     * link connected; otherwise nothing is sent.
     */
    private void sendBetByBt(int battery) {
        PowerStep step = new PowerStep(battery + "%", "0");
        MainService service = MainService.getInstance();
        boolean pushConnected = service != null && service.isPushConnected();
        if (service != null) {
            if (pushConnected) {
                service.sendPushMessage(step);
            }
        }
    }

    /**
     * Decides the header state in a fixed order. First, no bound IMEI means disconnected. Next,
     * the adapter being off means disconnected. A live connection shows connected plus data.
     * Anything else shows connecting. The flag picks the mode: false (the connect button) sends a
     * power/step request or starts a connection, while true (resume) only reuses cached data.
     * Checking the IMEI first keeps an unbound account away from Bluetooth calls.
     */
    private void updateStepAndBattery(boolean isResume) {
        //未绑定隐藏设备
        if (TextUtils.isEmpty(app.getLoginBean().getShebei().getImei())) {
            tvHomeSideItemBind.setText("绑定手表");
            updateUI(BLUETOOTH_STATUS_UNCONNECTED);
            // With no watch bound the unbind item is greyed out and stops accepting clicks.
            tvHomeSideItemUnbind.setClickable(false);
            tvHomeSideItemUnbind.setTextColor(getResources().getColor(R.color.common_second_text_color));
            return;
        }


        //若蓝牙未打开
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            updateUI(BLUETOOTH_STATUS_UNCONNECTED);
            return;
        }

        //若已连接
        if (MainService.getInstance().isBTConnected()) {
            updateUI(BLUETOOTH_STATUS_CONNECTED);
            if (!isResume) {
                // The reply arrives later through the OnReceiveBSListener registered in
                // addBTListener.
                MainService.getInstance().sendBtMessage("WATCH_POWER_STEP");
            } else {
                // On resume no Bluetooth traffic is sent. The UI shows the last power and step
                // values cached by MainService.
                mPowerStep = MainService.tempPowerStep;
                if (mPowerStep != null) {
                    updateHandler.sendEmptyMessage(UPDATE_BATTERY_STEPS);
                }
            }
        } else {
            //否则蓝牙连接
            updateUI(BLUETOOTH_STATUS_CONNECTING);
            if (!isResume) {
                // The outcome comes back through the success or fail callback of
                // OnReceiveConnectStateListener.
                BTUtils.getInstance().connectBT(HomeActivity.this, watchMac, TalrizaApp.ALIAS);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. ButterKnife must bind the views before any field is touched. The
        // login check must come before any getLoginBean use. resetMac sets TalrizaApp.watchType,
        // which the grid setup reads.
        super.onCreate(savedInstanceState);

        mContext = this;
        ButterKnife.bind(this);
        if (app == null || app.getLoginBean() == null) {
            Toast.makeText(mContext, "登录时效！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(HomeActivity.this, WelcomeActivity.class));
            // finish removes this screen so Back from the welcome screen does not return to a home
            // page without a login.
            finish();
            return;
        }

        resetMac();
        // Asynchronous; the result reaches updateBanner through bannerListener.
        new BusinessHomeWatch(this, this, bannerListener).getHomeBanner();
        initTop();
        initHomeFUnctionGD();
        initSideBar();
        // true marks this as the automatic check from the home page; the drawer's upgrade item
        // passes false.
        checkVersion(true);
        addBTListener();
        // The timer is started once per creation and cancelled in release or onDestroy.
        addUpdateTimer();
        locationForWeather();

    }

    /**
     * The stored preference wins over the login data. When the preference is empty and the login
     * has a device, its MAC and Bluetooth MAC are copied into preferences, so later calls read
     * them from there. For example, an empty "WATCH_MAC" and a bean MAC of "AA" give watchMac "AA"
     * and store it. The watch type is updated only when the bean carries a non-empty type.
     */
    private void resetMac() {
        watchMac = normalPreferencesUtil.get("WATCH_MAC");
        if (app.getLoginBean() != null && !TextUtils.isEmpty(app.getLoginBean().getShebei().getShebeileixing()))
            TalrizaApp.watchType = app.getLoginBean().getShebei().getShebeileixing();
        //若shareprefrence没有且bean文件中MAC不为空，重新赋值
        if (app.getLoginBean() != null && TextUtils.isEmpty(watchMac)) {
            watchMac = app.getLoginBean().getShebei().getMac();
            normalPreferencesUtil.put("WATCH_MAC", watchMac);
            normalPreferencesUtil.put("WATCH_BT_MAC", app.getLoginBean().getShebei().getBtmac());
        }
    }

    // 上报手表位置成功后，电量恢复前不再上报
    BusinessHomeWatch businessHomeWatch = new BusinessHomeWatch(this, this, new BaseTask.ResponseListener<String>() {
        @Override
        public void onSuccess(String s) {
            BaseActivity.normalPreferencesUtil.put("needUp", false);
        }

        @Override
        public void onFail() {

        }
    });

    /**
     * Fills the drawer header: version label such as "V" + "2.1.0", the nickname, the avatar, and
     * the bind item text. The bind item reads "绑定" when no IMEI is bound, otherwise "已绑定" followed
     * by the IMEI.
     */
    private void initSideBar() {
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            tvVision.setText("V" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LoginBean.YonghuBean yonghu = app.getLoginBean().getYonghu();
        tvHomeSideTopUsername.setText(yonghu.getNicheng());

        Glide.with(this)
                .load(yonghu.getTouxiang()).asBitmap()
                .error(R.drawable.common_icon_touxiang)
                .into(new ImageViewTarget<Bitmap>(ivHomeSideTopTouxiang) {

                    @Override
                    protected void setResource(Bitmap resource) {
                        // A corner radius of half the view width turns a square bitmap into a
                        // circle; the width comes from the view at the moment the image arrives.
                        ivHomeSideTopTouxiang.setImageBitmap(BitmapUtil.toRoundCorner(resource, ivHomeSideTopTouxiang.getWidth() / 2));
                    }
                });
        tvHomeSideItemBind.setText(TextUtils.isEmpty(TalrizaApp.getInstance().getLoginBean().getShebei().getImei()) ? "绑定" : "已绑定" + app.getLoginBean().getShebei().getImei());
    }

    /**
     * 初始化蓝牙监听适配器
     */
    private void addBTListener() {
        // 注册接受广播
        mBluetoothStatusReceiver = new BluetoothStatusReceiver();
        IntentFilter mFilter = new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(mBluetoothStatusReceiver, mFilter);
        MainService.getInstance().setOnReConnectListener(new MainService.OnReConnectListener() {
            @Override
            public void onUnConnected() {
                updateHandler.sendEmptyMessage(BLUETOOTH_STATUS_UNCONNECTED);
            }
        });
        MainService.getInstance().setOnReceiveBSListener(new MainService.OnReceiveBSListener() {
            @Override
            public void updateBS(PowerStep powerStep) {
                mPowerStep = powerStep;
                updateHandler.sendEmptyMessage(UPDATE_BATTERY_STEPS);
            }
        });
        MainService.getInstance().setOnReceiveConnectStateListener(new MainService.OnReceiveConnectStateListener() {
            @Override
            public void success() {
                // After a successful connection the retry count is reset and the service's own
                // timer is cancelled. The header shows connected, and a power/step request goes
                // out at once so the numbers fill in without waiting for the 60-second timer.
                reTry = 0;
                MainService.getInstance().cancelTimer();
                updateHandler.sendEmptyMessage(BLUETOOTH_STATUS_CONNECTED);
                MainService.getInstance().sendBtMessage("WATCH_POWER_STEP");
            }

            @Override
            public void fail() {
                // A bound MAC with Bluetooth on shows "connecting"; a missing MAC or an adapter
                // that is off shows "disconnected".
                if (!TextUtils.isEmpty(watchMac) && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    updateHandler.sendEmptyMessage(BLUETOOTH_STATUS_CONNECTING);
                } else {
                    updateHandler.sendEmptyMessage(BLUETOOTH_STATUS_UNCONNECTED);
                }
            }
        });
    }


    /**
     * Sets up the title bar: the left icon opens the drawer, and the right icon is the connect
     * button. ivTopConnect keeps a reference to the right icon so the status methods can hide or
     * show it.
     */
    private void initTop() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        topTitleLayout = (TopTitleLayout) findViewById(R.id.ttl_home_title);
        topTitleLayout.setTitleContent("");
        topTitleLayout.setTitleIvRight(R.drawable.home_bar_btn_connect);
        topTitleLayout.setTitleIvReturn(R.drawable.home_bar_btn_sidebar);
        topTitleLayout.setBackgroundColors(R.color.trans);
        ivTopConnect = topTitleLayout.getTitleIvRight();
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bound MAC a toast appears; otherwise updateStepAndBattery(false)
                // either requests fresh data or starts a connection.
                if (TextUtils.isEmpty(watchMac)) {
                    Toast.makeText(mContext, "请先绑定手表！", Toast.LENGTH_SHORT).show();
                    HomeActivity.this.isResume = false;
                    return;
                }
                updateStepAndBattery(false);
            }
        });
    }

    /**
     * Icon resources parallel to the grid's label list; index i here must match label i, so both
     * are always assigned together in getGvDataByWatchType.
     */
    int[] fun_icon_list;

    /**
     * Each grid cell takes its icon from fun_icon_list at the same position and its label from the
     * item string. A tap routes by that label in toActivity, so labels in Constants must match the
     * case strings there character for character.
     */
    private void initHomeFUnctionGD() {
        funGv = (GridView) findViewById(R.id.gv_fun);
        funGv.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        funGv.setAdapter(new CommonAdapter(this, R.layout.item_home_grid, getGvDataByWatchType()) {

            @Override
            public void convert(ViewHolder holder, final int position, final Object o) {
                final String itemName = o.toString();
                holder.setImageResource(R.id.iv_fun_icon, fun_icon_list[position]);
                holder.setText(R.id.tv_fun_name, itemName);
                holder.getView(R.id.ly_fun_item).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toActivity(itemName);
                            }
                        }
                );
            }

        });

    }

    /**
     * Defaults to the "7" label and icon lists. It switches to the "6" lists when either the
     * static watch type or the login's device type equals "6".
     */
    private List<String> getGvDataByWatchType() {
        List<String> items = Arrays.asList(Constants.Home.FUN_LIST_7);
        fun_icon_list = Constants.Home.FUN_ICON_LIST_7;
        if (TalrizaApp.watchType.equals("6") || "6".equals(app.getLoginBean().getShebei().getShebeileixing())) {
            items = Arrays.asList(Constants.Home.FUN_LIST_6);
            fun_icon_list = Constants.Home.FUN_ICON_LIST_6;
        }
        return items;
    }

    /**
     * Routes a grid tap by its label text; a label with no matching case does nothing. Some cases
     * open a screen directly. "运动" first fetches the last sport and opens the detail screen from
     * lastListener. "通讯服务" shows a progress dialog that checkListener hides again.
     */
    private void toActivity(String itemName) {
        switch (itemName) {
            case "同步通讯录":
                if (TextUtils.isEmpty(watchMac)) {
                    Toast.makeText(mContext, "请先绑定手表！", Toast.LENGTH_SHORT).show();
                    isResume = false;
                    return;
                }
                startActivity(new Intent(mContext,
                        SyncNaviActivity.class).putExtra("fromhome", true));
                break;
            case "消息设置":
                showSyncingHint();
                startActivity(new Intent(mContext,
                        SetNotifyNaviActivity.class));
                break;
            case "表盘设置":
                showSyncingHint();
                startActivity(new Intent(mContext,
                        WatchCenterActivity.class));
                break;
            case "运动":
                new BusinessSport(HomeActivity.this, HomeActivity.this, lastListener).getLastSport();
                break;
            case "反馈帮助":
                startActivity(new Intent(mContext,
                        FeedbackActivity.class));
                break;
            case "健康中心":
                startActivity(new Intent(mContext, HealthCenterActivity.class));
                break;
            // The case label contains a tab character, so the matching constant must contain the
            // same tab.
            case "M\t支付":
                showSyncingHint();
                startActivity(new Intent(mContext, CardManagerActivity.class));
                break;
            case "音乐":
                showSyncingHint();
                startActivity(new Intent(mContext, MusicPlayerActivity.class));
                break;
            case "手表录音":
                showSyncingHint();
                startActivity(new Intent(mContext, RecordActivity.class));
                break;
            case "通讯服务":
                BusinessCommunication businessCommunication = new BusinessCommunication(mContext, checkListener);
                businessCommunication.detectionCard(app.getLoginBean().getToken());
                showHd("监测开卡信息···");
                break;

        }
    }

    /**
     * Only a hint: the caller opens its screen whether or not a sync is running.
     */
    private void showSyncingHint() {
        if (BTUtils.isSyncing()) {
            ToastUtil.show(getApplicationContext(), "正在同步联系人，当前蓝牙通讯响应会延迟");
        }
    }

    boolean isResume = false;
    /**
     * Picks the next screen from the card-status flag returned by the server. Flag 0 asks through
     * a dialog whether to open a card. Flag 1 opens the card form prefilled with the stored
     * personal data, and flag 2 opens payment for the pending order. Flags 3, 4, 5 and 7 open the
     * review screen, and flag 6 opens the personal-info screen. Any other flag only closes the
     * progress dialog.
     */
    BaseTask.ResponseListener<CommunicationCheck> checkListener = new BaseTask.ResponseListener<CommunicationCheck>() {
        @Override
        public void onSuccess(final CommunicationCheck communicationCheck) {
            Log.d("dyxhome", communicationCheck.toString());
            Log.d("dyxhome", "communicationCheck.getFlg():" + communicationCheck.getFlg());
            // The progress dialog shown by toActivity is hidden before branching, so it also
            // closes for flags with no case.
            HomeActivity.this.hideHd();
            switch (communicationCheck.getFlg()) {
                case 0:

                    final ConfirmDialog confirmDialog = new ConfirmDialog();
                    confirmDialog.showDia(HomeActivity.this, R.drawable.common_dia_empty_bg, "暂不开卡", "立即开卡", "系统检测到您尚未开卡，是否需要立即开卡", new ConfirmDialog.MOnClickListener() {

                        @Override
                        public void onCancal() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            Intent routeIntent15 = new Intent(mContext, OpenCardActivity.class);
                            routeIntent15.putExtra("homeflg", communicationCheck.getFlg());
                            startActivity(routeIntent15);

                            //机器是未开卡
                            confirmDialog.dismiss();
                        }
                    });
                    break;
                case 1:
                    Intent routeIntent = new Intent(mContext, OpenCardActivity.class);
                    routeIntent.putExtra("homeflg", communicationCheck.getFlg());
                    routeIntent.putExtra("homePackageid", communicationCheck.getSenfen().getTc().getPackid());//套餐id
                    routeIntent.putExtra("homeTel", communicationCheck.getSenfen().getTel());//电话号码
                    routeIntent.putExtra("homeYuChongZhi", communicationCheck.getSenfen().getYuchongzhi() + "");//余额
                    Log.d("OpenCardActivity", "c" + communicationCheck.getSenfen().getYuchongzhi());
                    routeIntent.putExtra("homeCustName", communicationCheck.getSenfen().getCustname());//真实姓名
                    routeIntent.putExtra("homeCustNum", communicationCheck.getSenfen().getCustnum());//身份证号
                    routeIntent.putExtra("homeCustAddress", communicationCheck.getSenfen().getCustaddress());//身份证地址
                    routeIntent.putExtra("homeCustoffice", communicationCheck.getSenfen().getCustoffice());//签证机关
                    routeIntent.putExtra("homeStartDay", communicationCheck.getSenfen().getCustcertificate1());//身份证起始日期
                    routeIntent.putExtra("homeEndDay", communicationCheck.getSenfen().getCustcertificate2());//身份证有效日期
                    routeIntent.putExtra("homeCustTel", communicationCheck.getSenfen().getContacttel());//紧急联系号码
                    routeIntent.putExtra("homeImage1", communicationCheck.getSenfen().getFileurl1());//正面照
                    routeIntent.putExtra("homeImage2", communicationCheck.getSenfen().getFileurl2());//反面照
                    routeIntent.putExtra("homeImage3", communicationCheck.getSenfen().getFileurl3());//手持照

                    startActivity(routeIntent);

                    break;
                case 2:
                    Intent intent = new Intent(mContext, PayMentActivity.class);

                    intent.putExtra("homeflg", communicationCheck.getFlg());
                    intent.putExtra("orderId", communicationCheck.getDingdan().getOrderid());
                    intent.putExtra("amount", communicationCheck.getDingdan().getYuchongzhi() + "");
                    intent.putExtra("alipayId", communicationCheck.getDingdan().getId());

                    startActivity(intent);
                    break;
                case 3:
                    Intent intent3 = new Intent(mContext, OpenCardReviewActivity.class);

                    startActivity(intent3);

                    break;
                case 4:
                    Intent intent4 = new Intent(mContext, OpenCardReviewActivity.class);

                    startActivity(intent4);
                    break;
                case 5:
                    Intent intent5 = new Intent(mContext, OpenCardReviewActivity.class);

                    startActivity(intent5);
                    break;
                case 6:
                    Intent intent6 = new Intent(mContext, PersonalInFoActivity.class);
                    // The order's tel and the attribution are cast to String before being put into
                    // the intent.
                    intent6.putExtra("tel", (String) communicationCheck.getDingdan().getTel());
                    intent6.putExtra("address", (String) communicationCheck.getAttribution());
                    startActivity(intent6);
                    break;
                case 7:
                    Intent openCardrouteIntent = new Intent(mContext, OpenCardReviewActivity.class);
                    startActivity(openCardrouteIntent);
                    break;
            }
        }

        @Override
        public void onFail() {
            hideHd();
        }
    };


    /**
     * Handles the drawer items. Bind opens only when no IMEI is bound, and unbind shows a toast
     * instead when nothing is bound. Every listed item ends by closing the drawer.
     */
    @OnClick({R.id.tv_home_side_item_about, R.id.tv_home_side_item_bind, R.id.tv_home_side_item_location, R.id.tv_home_side_item_unbind, R.id.tv_home_side_item_upgrade, R.id.ly_home_side_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_side_item_bind:
                if (TextUtils.isEmpty(TalrizaApp.getInstance().getLoginBean().getShebei().getImei()))
                    startActivity(new Intent(this, BindActivity.class));
                break;
            case R.id.tv_home_side_item_about:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.tv_home_side_item_upgrade:
                checkVersion(false);
                break;
            case R.id.tv_home_side_item_location:
                String battry = tvHomeBattery.getText().toString();

                startActivity(new Intent(mContext, FindWatchActivity.class));
                break;
            case R.id.tv_home_side_item_unbind:
                if (TextUtils.isEmpty(TalrizaApp.getInstance().getLoginBean().getShebei().getImei())) {
                    Toast.makeText(mContext, "未绑定设备", Toast.LENGTH_SHORT).show();
                    break;
                }
                startActivity(new Intent(this, UnbindActivity.class));
                break;
            case R.id.ly_home_side_top:
                startActivity(new Intent(mContext, PersonalActivity.class));
                break;
        }
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * 检查版本
     *
     * @param isHome true  from 主页 ，false from 侧边栏
     */
    private void checkVersion(boolean isHome) {
        BusinessHomeWatch businessHomeWatch = new BusinessHomeWatch(this, this, new BaseTask.ResponseListener<CheckUpdate>() {
            @Override
            public void onSuccess(CheckUpdate checkUpdate) {
                TalrizaApp.checkUpdate = checkUpdate;
                startActivity(new Intent(HomeActivity.this, VersionActivity.class));
            }

            @Override
            public void onFail() {

            }
        });
        businessHomeWatch.CheckUpdate(isHome);
    }


    /**
     * 处理蓝牙链接，蓝牙断开回调。
     * 更新UI界面
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateUI(msg.what);
        }
    };

    /**
     * Maps a status code to header changes. UPDATE_BATTERY_STEPS also runs the low-battery
     * position check after showing the numbers; an unknown code changes nothing.
     */
    private void updateUI(int what) {
        switch (what) {
            case BLUETOOTH_STATUS_CONNECTED:
                updateTopStatus_Connected();
                break;
            case BLUETOOTH_STATUS_UNCONNECTED:
                updateTopStatus_UnConnected();
                break;
            case BLUETOOTH_STATUS_CONNECTING:
                updateTopStatus_Connecting();
                break;
            case UPDATE_BATTERY_STEPS:
                updateTopStepPower();
                setWatchPosition();
                break;
        }
    }

    /**
     * Replaces the icon and numbers with a spinner. INVISIBLE rather than GONE on the number views
     * keeps the header layout from shifting.
     */
    private void updateTopStatus_Connecting() {
        ivTopConnect.setVisibility(View.GONE);
        tvHomeBattery.setVisibility(View.INVISIBLE);
        tvHomeBatteryLabel.setVisibility(View.INVISIBLE);
        progressConnect.setVisibility(View.VISIBLE);
        ivHomeBlueConnect.setVisibility(View.GONE);
        tvHomeConnectStatus.setText("连接中···");
        tvHomeConnectStatus.setTextColor(getResources().getColor(R.color.white));
        tvHomeStep.setVisibility(View.INVISIBLE);
        tvHomeStepLabel.setVisibility(View.INVISIBLE);
    }

    private void updateTopStatus_UnConnected() {
        ivTopConnect.setVisibility(View.VISIBLE);
        tvHomeBattery.setVisibility(View.INVISIBLE);
        tvHomeBatteryLabel.setVisibility(View.INVISIBLE);
        progressConnect.setVisibility(View.GONE);
        ivHomeBlueConnect.setVisibility(View.VISIBLE);
        ivHomeBlueConnect.setImageResource(R.drawable.home_bar_icon_unconnected);
        tvHomeConnectStatus.setText("已断开");
        tvHomeConnectStatus.setTextColor(getResources().getColor(R.color.common_second_text_color));
        tvHomeStep.setVisibility(View.INVISIBLE);
        tvHomeStepLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * When the battery view was hidden, as it is in the connecting and disconnected states, both
     * numbers are reset to "--" so stale values aren't shown before the next sample arrives.
     */
    private void updateTopStatus_Connected() {
        if (tvHomeBattery.getVisibility() == View.INVISIBLE) {
            tvHomeStep.setText("--");
            tvHomeBattery.setText("--");
        }
        ivTopConnect.setVisibility(View.GONE);
        tvHomeBattery.setVisibility(View.VISIBLE);
        tvHomeBatteryLabel.setVisibility(View.VISIBLE);
        progressConnect.setVisibility(View.GONE);
        ivHomeBlueConnect.setVisibility(View.VISIBLE);
        ivHomeBlueConnect.setImageResource(R.drawable.home_bar_icon_connected);
        tvHomeConnectStatus.setText("已连接");
        tvHomeConnectStatus.setTextColor(getResources().getColor(R.color.white));
        tvHomeStep.setVisibility(View.VISIBLE);
        tvHomeStepLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Strips "%" and parses the battery, for example "12%" gives 12. At 15 or below, and while
     * "needUp" is true (default true), it starts one location request. A fix with error code 0
     * uploads latitude, longitude and a district/street/number/POI address. Above 15, "needUp" is
     * set back to true. Until an upload succeeds, each low reading, at most every 60 seconds from
     * the timer, starts another request.
     */
    private void setWatchPosition() {
        int battery = Integer.parseInt(mPowerStep.getWatchPower().replace("%", ""));
        if (battery <= 15) {
            if (!normalPreferencesUtil.get("needUp", true)) {
                return;
            }
            locationUtil.setUpdateMapListenter(new LocationUtil.UpdateMapListenter() {
                @Override
                public void update(AMapLocation aMapLocation) {
                    if (aMapLocation.getErrorCode() != 0) return;
                    String addr = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum() + aMapLocation.getPoiName();
                    businessHomeWatch.setWatchPosition(aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "", addr);
                }

                @Override
                public void fail() {

                }
            });
            locationUtil.startLocation(HomeActivity.this);

        } else {
            normalPreferencesUtil.put("needUp", true);
        }
    }

    /**
     * Singleton used only for the low-battery position upload; locationUtils below is a separate
     * helper for the weather location.
     */
    private LocationUtil locationUtil = LocationUtil.getInstance();

    /**
     * Asks once, at creation, for the phone's location and passes a successful fix to upPosition.
     */
    private void locationForWeather() {
        locationUtils.setUpdateMapListenter(new LocationUtils.UpdateMapListenter() {
            @Override
            public void update(AMapLocation aMapLocation) {
                Log.e("resulttttt", "===============微天气================");
                // A failed fix (LocationUtil hands those on too) has no place to save.
                if (aMapLocation.getErrorCode() != 0) return;
                upPosition(aMapLocation);
            }

            @Override
            public void fail() {
            }
        });
        locationUtils.startLocation(HomeActivity.this);
    }

    private LocationUtils locationUtils = LocationUtils.getInstance();

    /**
     * Sends the fix's province and city to the server with the other arguments fixed.
     */
    private void upPosition(AMapLocation aMapLocation) {
        new BusinessPersonal(HomeActivity.this, HomeActivity.this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("resulttttt", "===============微天气=成功===============");
            }

            @Override
            public void onFail() {
            }
        }).setAddress("2", aMapLocation.getProvince(), aMapLocation.getCity(), "12", "12", 0.0, 0.0);
    }

    /**
     * Shows the step and power strings exactly as received from the watch, for example "80%".
     */
    private void updateTopStepPower() {
        tvHomeStep.setText(this.mPowerStep.getStep());
        tvHomeBattery.setText(this.mPowerStep.getWatchPower());
    }

    Timer timer;

    /**
     * Fires immediately (delay 0) and then every 60,000 ms on the Timer's background thread. It
     * sends a request only while connected and while the service reports this activity as the
     * current one, so other screens in front stop the polling. Replies come back through updateBS.
     */
    private void addUpdateTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (MainService.getInstance().isBTConnected() && "com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity".equals(MainService.getInstance().getCurrActivity()))
                    MainService.getInstance().sendBtMessage("WATCH_POWER_STEP");
            }
        }, 0, 60 * 1000);
    }

    /**
     * Time of the last Back press; starting at 0 makes the first press always show the "press
     * again" toast.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2,000 ms after the previous one only shows the toast and records
            // the time. A second press within 2 seconds exits, for example presses at 10,000 and
            // 11,500 ms.
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                Toast.makeText(this, "再次单击退出", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                // Exit order: stop the timer and receiver first, then drop BLE listeners,
                // disconnect, finish, and end the process. onDestroy stops only the timer and the
                // receiver.
                release();
                BleServer.getInstance().removeAllListener();
                BTUtils.getInstance().disconnect(this);
                this.finish();
                app.exitApp(false);
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The null checks skip whatever release already stopped, so the receiver is never unregistered
     * twice, which Android rejects with IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mBluetoothStatusReceiver != null) {
            unregisterReceiver(mBluetoothStatusReceiver);
            mBluetoothStatusReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Stops this screen's timer and the service's timer. The receiver is unregistered only when
     * the package manager lists at least one receiver for the adapter-state action. Otherwise the
     * field stays set and onDestroy unregisters it.
     */
    private void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        MainService.getInstance().cancelTimer();
        if (mBluetoothStatusReceiver != null) {
            Intent mIntent = new Intent(
                    BluetoothAdapter.ACTION_STATE_CHANGED);
            List<ResolveInfo> mList = getPackageManager()
                    .queryBroadcastReceivers(mIntent, 0);
            if (!mList.isEmpty()) {
                unregisterReceiver(mBluetoothStatusReceiver);
                mBluetoothStatusReceiver = null;
            }
        }
    }

    /**
     * 接收蓝牙状态广播，蓝牙关闭时更新连接状态。
     */
    private class BluetoothStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();

            // 监听手机蓝牙关闭产生的系统广播
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                BluetoothDevice connectDevice = MainService.connectDevice;
                int blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                // A missing extra defaults to Integer.MIN_VALUE, which matches no case. Turning on
                // and on are ignored, so the header stays as it was until the next resume or
                // connect tap.
                switch (blueState) {
                    // 蓝牙关闭
                    case BluetoothAdapter.STATE_OFF:
                        Logger.d("手机蓝牙关闭");
                        updateUI(BLUETOOTH_STATUS_UNCONNECTED);
                        break;
                    // 蓝牙正在关闭
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Logger.d("手机蓝牙正在关闭");
                        updateUI(BLUETOOTH_STATUS_UNCONNECTED);

                        break;
                }
            }
        }
    }

}
