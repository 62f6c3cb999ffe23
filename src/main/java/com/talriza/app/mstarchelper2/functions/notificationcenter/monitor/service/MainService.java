/*
 * Runs as a sticky foreground service that owns the shared BleServer and IntelligentPush channels
 * and answers commands that arrive from the watch or from JPush. onCreate must run its steps in
 * order: initBlueTooth sets the two channel fields, registerService starts the companion services,
 * and setAllListener attaches the message listeners. Incoming messages lead to several kinds of
 * work: weather and location lookups, uploads of sport and health files, wrist state, unbinding,
 * and the end of a contact sync. Recording sync runs through the shared fields isUp, isSyncRecord,
 * downRecord and a set of counters, and it moves through diaHandler and checkNetType. Screens
 * reach the service through getInstance and register callback interfaces, and the main-looper
 * handlers turn async events into those callbacks.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHelpWatch;
import com.talriza.app.mstarchelper2.business.BusinessRecorder;
import com.talriza.app.mstarchelper2.business.BusinessUser;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.entity.ContactInfo;
import com.talriza.app.mstarchelper2.common.entity.G7Voice;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;
import com.talriza.app.mstarchelper2.functions.bind.ui.fragment.ContainerFragment;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.AppList;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.PreferenceData;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.LocationUtil;
import com.talriza.app.mstarchelper2.functions.record.RecordActivity;
import com.talriza.app.mstarchelper2.functions.service.BleService;
import com.talriza.app.mstarchelper2.functions.service.TalrizaDbHelper;
import com.talriza.app.mstarchelper2.functions.service.PContact;
import com.talriza.app.mstarchelper2.functions.service.WContact;
import com.talriza.app.mstarchelper2.utils.BTUtils;
import com.talriza.app.mstarchelper2.utils.FileUtil;
import com.talriza.app.mstarchelper2.utils.NetTypeUtils;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.app.mstarchelper2.utils.dialog.ConfirmDialog;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.commonbase.communication.IntelligentPush;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.exception.PushException;
import com.talriza.commonbase.communication.jpush.JPush;
import com.talriza.commonbase.communication.jpush.api.bean.JPushType;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.communication.listener.OnPhoneBleBrokenDownListener;
import com.talriza.commonbase.communication.listener.OnWatchAdvertiserBrokenDownListener;
import com.talriza.commonbase.communication.message.transmite.BTLocation;
import com.talriza.commonbase.communication.message.transmite.LocationMessage;
import com.talriza.commonbase.communication.message.transmite.NetworkType;
import com.talriza.commonbase.communication.message.transmite.PowerStep;
import com.talriza.commonbase.communication.message.transmite.Record;
import com.talriza.commonbase.communication.message.transmite.SportHealth;
import com.talriza.commonbase.communication.message.transmite.Weather;
import com.talriza.commonbase.communication.utils.GsonUtil;
import com.talriza.commonbase.database.bean.UserInfo;
import com.talriza.commonbase.schedule.ScheduleData;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

final public class MainService extends Service implements IService {
    /**
     * Read once when the class loads, so TalrizaApp's application must exist by then; static
     * helpers such as startMainService use it to build intents without an instance.
     */
    private static final Context sContext = TalrizaApp.getApplication()
            .getApplicationContext();
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed.
     */
    private static MainService sInstance;
    /**
     * Pending pairing recheck. bloothPair cancels it before scheduling a new one, and cancelTimer
     * nulls it, so at most one recheck is queued at a time.
     */
    static Timer checktimer;
    /**
     * Assigned only when bloothPair finds the bonded device whose address matches.
     */
    public static BluetoothDevice connectDevice;
    /**
     * Contacts in the current sync or delete batch. The end listeners receive this list, and the
     * progress callbacks report its size.
     */
    public static List<ContactInfo> sendList = new ArrayList<ContactInfo>();
    OnUnSyncCountListener onUnSyncCountListener;// 更新未同步数量
    OnSyncCountListener onSyncCountListener;// 更新已同步数量
    /**
     * Notice codes for showBTBroken, which has a case only for the watch, phone, pairing and
     * disconnect codes below.
     */
    private final int MESSAGE_BUSY_OTHER = 100078;
    private final int MESSAGE_BUSY_CONTACT = 10079;
    private final int WATCH_BLOOTH_UNENABLED = 10001;// 手表蓝牙不可Enable
    private final int PHONE_BLOOTH_UNENABLED = 10004;// 手机蓝牙不可Enable
    private final int PAIR_BLOOTH_UNENABLED = 10005;// 蓝牙配对失败
    private final int APP_BLOOTH_DISCONNECT = 10006;// 通信连接不通
    private final int CONTACT_ADD_FAIL = 100055;// 同步失败
    private final int CONTACT_DELETE_FAIL = 200055;// 删除失败

    OnDeleteContactEndListener
            onDeleteContactEndListener;// 删除结束的事件
    OnSyncingProgressListener
            onSyncingProgressListener;// 同步联系人进度监听
    OnDeleteingProgressListener
            onDeleteingProgressListener;// 删除联系人进度监听
    OnSyncedContactEndListener
            onSyncedContactEndListener;// 同步结束的事件
    /**
     * Time of the last get_bt_location request, in milliseconds; 0 means no location loop is
     * running.
     */
    static long heart_start = 0;
    static int reTry = 0;// 重连计数器
    /**
     * Counts pairing attempts in bloothPair and returns to 0 on success or once it gives up.
     */
    static int tryAgain = 0;// 重新配对计数器

    /**
     * The "notify" preferences, where the wrist state is written under on_wrist.
     */
    PreferencesUtil sp;
    private DbManager mDb;
    /**
     * Holds the Record listener created in addListReceiveListener.
     */
    CommonTransmitListener mCommonTransmitListener;
    String watchMac;

    /**
     * 主服务是否运行
     */
    private boolean mIsMainServiceActive = false;
    OnReConnectListener onReConnectListener;// 重连监听器
    /**
     * Registered in setAllListener and unregistered in onDestroy.
     */
    private BluetoothStatusReceiver mBluetoothStatusReceiver;

    /**
     * startService only queues the service's creation, so a call that finds no instance still
     * returns null; the result is non-null only after onCreate has set sInstance.
     */
    public static MainService getInstance() {
        if (sInstance == null) {
            Log.i("MainService", "getInstance(), Main service is null.");
            startMainService();
        }
        return sInstance;
    }

    /**
     * 路由推送服务
     */
    private IntelligentPush mIntelligentPush;

    /**
     * 蓝牙服务
     */
    private BleServer mBleServer;

    /**
     * Started service only: binding is not supported.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public MainService() {
        Log.i("MainService", "MainService(), " + "MainService in construction!");
    }

    @Override
    public void onCreate() {
        Log.i("MainService", "onCreate()");
        super.onCreate();
        // Loaded first because the listeners attached later write the wrist state into it.
        sp = PreferencesUtil.getInstance(this, "notify");
        sInstance = this;
        // Set before registerService, so startNotificationService and startCallService see the
        // service as running and do not call startMainService again.
        mIsMainServiceActive = true;
        // initBlueTooth assigns mBleServer and mIntelligentPush, and setAllListener dereferences
        // both, so this call must come before it.
        initBlueTooth();
        initJpush();
        registerService();
        setAllListener();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command posts the same notification id again, which replaces the notification
        // instead of adding one. START_STICKY asks the system to recreate the service after it is
        // killed.
        startForegroound();
        return Service.START_STICKY;
    }

    /**
     * 初始化极光路由
     */
    private void initJpush() {
        // The ScheduleData payload is forwarded on the push channel. Separately, the extra JSON
        // text is parsed into a JPushType, and its busiid and usermessageid are sent back to the
        // server as an acknowledgement.
        JPush jpush = JPush.getInstance();
        jpush.initJP(sContext);
        String token = TalrizaApp.getToken();
        // The token is applied only when it is non-empty.
        if (!TextUtils.isEmpty(token)) jpush.setToken(token);
        jpush.setOnReceiveMessageListener(new CommonTransmitListener<ScheduleData>() {
            @Override
            public void onReadData(ScheduleData t, String msg) {
                Log.d("MainService", "收到极光消息:" + t + ",额外信息:" + msg);
                // The two branches are independent, so one message can carry both a ScheduleData
                // and an extra string.
                if (t != null)
                    sendPushMessage(t);
                if (msg != null) {
                    JPushType jPushType = GsonUtil.parseJson(msg,
                            JPushType.class);
                    // If the JSON does not parse, nothing is acknowledged. The acknowledgement's
                    // own success or failure is only logged.
                    if (jPushType != null) {
                        String busiid = jPushType.getBusiid();
                        String usermessageid = jPushType.getUsermessageid();
                        new BusinessHelpWatch(sContext, new BaseTask.ResponseListener<String>() {
                            @Override
                            public void onSuccess(String o) {
                                Log.d("MainService", "蜜语通知服务器成功" + o);
                            }

                            @Override
                            public void onFail() {
                                Log.d("MainService", "蜜语通知服务器失败");
                            }
                        }).sendJpushOk(busiid, usermessageid);
                    }
                }
            }
        }, ScheduleData.class);
    }

    private void removeListener() {
        Log.e("resulttt", "#########################MainService移除#######################");
        // Called from onDestroy before destroyService. It clears every BleServer listener and also
        // removes the two kept by reference.
        mBleServer.removeAllListener();
        mBleServer.removeConnectionStateChanged(connectionStateListener);
        mBleServer.removeReceiveMessageListener(mReceiverBS);
    }

    public void setOnUnSyncCountListener(
            OnUnSyncCountListener onUnSyncCountListener) {
        // Writes to the instance returned by getInstance, which must already exist at this point.
        getInstance().onUnSyncCountListener = onUnSyncCountListener;
    }

    public void setOnSyncCountListener(
            OnSyncCountListener onSyncCountListener) {
        getInstance().onSyncCountListener = onSyncCountListener;
    }

    /**
     * Listeners are keyed by message class. Four are registered for String.class, and each one
     * reacts only to its own command strings.
     */
    private void setAllListener() {
        addHelpUpListener();
        addHelpWeatherListener();
        Log.e("resulttt", "########################MainService设置监听##########################");
        // PowerStep messages go to mReceiverBS, which forwards them to the home screen.
        BleServer.getInstance().setOnReceiveMessageListener(mReceiverBS,
                PowerStep.class);
        // 蓝牙连接状态监听
        mBleServer.onConnectionStateChanged(connectionStateListener);
        // 路由连接状态监听
        mIntelligentPush.onConnectionStateChanged(new ConnectionStateListener() {
            @Override
            public void onConnected(String id) {
                Log.e("resulttt", "mainservice单独监听======================智能已连接" + id);
            }

            @Override
            public void onDisconnected() {
                Log.e("resulttt", "mainservice单独监听======================智能已断开");
            }
        });
        //测试监听
        BleServer.getInstance().onConnectionStateChanged(testConnectionStateListener);
        //添加错误状态监听
        BleServer.getInstance().setOnWatchAdvertiserBrokenDownListener(onWatchAdvertiserBrokenDownListener);
        BleServer.getInstance().setOnPhoneBleBrokenDownListener(onPhoneBleBrokenDownListener);
        BleServer.getInstance().setOnReceiveMessageListener(mLocationCommonTransmitListener, String.class);
        BleServer.getInstance().setOnReceiveMessageListener(mSyncComonTransmitListener, String.class);
        BleServer.getInstance().setOnReceiveMessageListener(mOtherComonTransmitListener, String.class);
        //注册手机蓝牙状态广播
        mBluetoothStatusReceiver = new BluetoothStatusReceiver();
        //设置接收广播的类型
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Only ACTION_STATE_CHANGED broadcasts reach BluetoothStatusReceiver, so it sees switches
        // of the phone's Bluetooth adapter only.
        registerReceiver(mBluetoothStatusReceiver, filter);
        //监听同步时的网络选择情况
        BleServer.getInstance().setOnReceiveMessageListener(netTypeListener, NetworkType.class);

        // Registered last; it uses getInstance(), which at this point already returns this
        // instance because onCreate set sInstance earlier.
        addListReceiveListener();
    }


    /**
     * 解绑
     */
    private void unBind() {
        // The server call runs first. Local binding state is cleared only in onSuccess, so a
        // failed request changes nothing and onFail does nothing.
        new BusinessUser(MainService.this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Stops any pairing recheck so that bloothPair does not keep retrying for the
                // unbound watch.
                getInstance().cancelTimer();
                TalrizaApp.getInstance().getLoginBean().getShebei().setImei("");
                TalrizaApp.getInstance().getLoginBean().getShebei().setMac("");
                TalrizaApp.getInstance().getLoginBean().getShebei().setBtmac("");
                TalrizaApp.getInstance().getLoginBean().getShebei().setIccid("");
                try {
                    // Deletes every WContact row. A DbException is logged, and the remaining
                    // cleanup still runs.
                    TalrizaDbHelper.getInstance().delete(WContact.class);
                } catch (DbException e) {
                    e.printStackTrace();
                    Logger.d("清除已同步联系人异常" + e.getMessage());
                }
                // Empties the stored WATCH_MAC under public_share.
                PreferencesUtil.getInstance(MainService.this, "public_share").put("WATCH_MAC", "");
                BleServer.setWatchBluetoothMac(MainService.this, "MAC");
                // Sends the same command string that the watch sent to start the unbind.
                BleServer.getInstance().sendMsgImmediately("unbound_watch");
                // Posted to the main looper so that the Toast and the activity start run on the UI
                // thread, whatever thread delivers onSuccess.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainService.this, "腕表重置，手表解绑成功", Toast.LENGTH_SHORT).show();
                        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a
                        // Service context rather than from an Activity.
                        startActivity(new Intent(MainService.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            }

            @Override
            public void onFail() {
            }
        }).unbind(TalrizaApp.getInstance().getLoginBean().getShebei().getImei(),
                TalrizaApp.getInstance().getLoginBean().getShebei().getUuid(), TalrizaApp.getToken());
    }

    CommonTransmitListener mOtherComonTransmitListener = new CommonTransmitListener<String>() {
        @Override
        public void onReadData(String s, String s1) {
            // The watch starts an unbind by sending this exact string; every other string is
            // ignored here.
            if ("unbound_watch".equals(s)) {
                unBind();
            }
        }
    };

    CommonTransmitListener mSyncComonTransmitListener = new CommonTransmitListener<String>() {
        @Override
        public void onReadData(String s, String s1) {
            // The watch's completion reply clears BleService.isSyncing right away, without waiting
            // for the countdown in startSyncCountDown.
            if ("add_contacts_ok".equals(s)) {
                Log.e("resulttt", "主要服务后台同步*********************收到添加同步完毕===============" + s);
                BleService.isSyncing = false;
            }
            // The switch runs after the if, so one string can match both checks. Only these two
            // values update the on_wrist preference.
            switch (s) {
                case "watch_ON_WRIST":
                    sp.put("on_wrist", true);
                    Log.d("MainService", "手表带腕");
                    break;
                case "watch_OFF_WRIST":
                    sp.put("on_wrist", false);
                    Log.d("MainService", "手表离腕");
                    break;
            }
        }
    };

    /*
    * 同步监控
    * */
    Handler updateOKUIHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            cancleSyncListenerTimer();
            BleService.isSyncing = false;
            Log.e("resulttt", "============================后台同步完成======================================");
            switch (msg.what) {
                case 0://同步成功

                    // The end listener receives the shared sendList itself, not a copy made here.
                    if (onSyncedContactEndListener != null)
                        onSyncedContactEndListener.updateUI(sendList);
                    break;
                case 3://删除成功
                    if (onDeleteContactEndListener != null)
                        onDeleteContactEndListener.updateUI(sendList);
                    break;
            }
        }
    };

    /**
     * Triggered by a Bluetooth disconnect or by the phone adapter turning off; the message code is
     * not read. Record sync and the countdown are always cancelled.
     */
    Handler updateFailUIHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            cancelRecord();//取消同步录音
            cancleSyncListenerTimer();
            // When BTUtils.isSyncing() is false, the handler stops here, so no toast is shown and
            // no onFail is sent.
            if (!BTUtils.isSyncing()) return;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "同步失败，请重试！", Toast.LENGTH_SHORT)
                            .show();
                }
            });
            // The contact end listeners are told of the failure only while SyncNaviActivity is the
            // top activity.
            if ("com.talriza.app.mstarchelper2.functions.bind.ui.SyncNaviActivity".equals(getCurrActivity())) {
                if (onDeleteContactEndListener != null)
                    onDeleteContactEndListener.onFail();
                if (onSyncedContactEndListener != null)
                    onSyncedContactEndListener.onFail();
            }
            BleService.isSyncing = false;
        }
    };


    ConnectionStateListener connectionStateListener = new ConnectionStateListener() {

        @Override
        public void onConnected(String id) {
            Logger.d("蓝牙连接");
            // 连接成功时 如果在同步城市时顺便把个人信息传送一下
            PreferencesUtil spUtil = PreferencesUtil.getInstance(
                    MainService.this, "public_share");
            // The user's info is sent to the watch once per set flag, after which the flag is
            // cleared. The city is read from its own key, BELONG_CITY.
            if (spUtil.get("SYNC_BELONG_CITY", false)) {
                // The profile fields are read from the cached LoginBean; the city comes from the
                // stored BELONG_CITY preference instead.
                LoginBean.YonghuBean user = TalrizaApp.getInstance().getLoginBean().getYonghu();
                UserInfo userInfo = new UserInfo(
                        123L,
                        user.getUseryonghuid() + "",
                        user.getNicheng(), user.getSex(), user.getShengri(), user.getShengao(),
                        user.getTizhong(), spUtil.get("BELONG_CITY", ""),
                        TalrizaApp.getInstance().getLoginBean().getStepgoal() + "");
                userInfo.setCurrentTimeMillis(0l);
                // Goes through sendBtMessage, so its connection check and notices apply before the
                // send.
                getInstance().sendBtMessage(userInfo);
                spUtil.put("SYNC_BELONG_CITY", false);
            }
            // The home screen gets the callback only while it is the top activity, so a listener
            // registered from a hidden HomeActivity is not told.
            if (onReceiveConnectStateListener != null && HomeActivity.class.getName().equals(getCurrActivity())) {
                onReceiveConnectStateListener.success();
            }
        }

        @Override
        public void onDisconnected() {
            Logger.d("蓝牙断开");
            // A disconnect is treated as a sync failure. The message code is ignored by
            // updateFailUIHandler.
            updateFailUIHandler.sendEmptyMessage(0);
            if (onReceiveConnectStateListener != null && HomeActivity.class.getName().equals(getCurrActivity())) {
                onReceiveConnectStateListener.fail();
            }
        }
    };

    /**
     * Both listeners are set through the public setters below and called only when HomeActivity is
     * on top.
     */
    OnReceiveBSListener onReceiveBSListener;
    OnReceiveConnectStateListener onReceiveConnectStateListener;

    public void setOnReceiveBSListener(OnReceiveBSListener onReceiveBSListener) {
        this.onReceiveBSListener = onReceiveBSListener;
    }

    public void setOnReceiveConnectStateListener(OnReceiveConnectStateListener onReceiveConnectStateListener) {
        this.onReceiveConnectStateListener = onReceiveConnectStateListener;
    }

    CommonTransmitListener<PowerStep> mReceiverBS = new CommonTransmitListener<PowerStep>() {
        @Override
        public void onReadData(PowerStep t, String msg) {
            Logger.d("收到步数电池" + t);
            // tempPowerStep is updated only when the value is actually delivered to the home
            // screen. Otherwise the message is only logged.
            if (onReceiveBSListener != null && HomeActivity.class.getName().equals(getCurrActivity())) {
                onReceiveBSListener.updateBS(t);
                tempPowerStep = t;
            }
        }
    };


    /*
      * 获取最顶部Activity
      * */
    public String getCurrActivity() {
        // getRunningTasks(1) asks for the single top task. Callers compare the returned name with
        // fully qualified class names, such as HomeActivity.class.getName().
        android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
        android.app.ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        return componentName.getClassName();
    }

    /**
     * 监听天气
     */
    private void addHelpWeatherListener() {
        getBleServer().setOnReceiveMessageListener(new CommonTransmitListener<String>() {
            @Override
            public void onReadData(String t, String msg) {
                // get_weather needs a logged-in user with a non-empty IMEI. get_location needs
                // neither. Any other string is ignored.
                switch (t) {
                    case "get_weather"://天气
                        LoginBean loginBean = TalrizaApp.getInstance().getLoginBean();
                        if (loginBean != null && !com.talriza.app.mstarchelper2.utils.text.TextUtils.isEmpty(loginBean.getShebei().getImei())) {
                            // Kept in a field because the weather request made later in the
                            // location callback reads it. A second request that arrives before the
                            // fix overwrites it.
                            imei = loginBean.getShebei().getImei();
                            locatioinCurrPosition(REQUEST_WEATHER);
                        }
                        break;
                    case "get_location"://定位
                        locatioinCurrPosition(REQUEST_LOCATION);
                        break;
                }
            }
        }, String.class);
    }

    /**
     * Request codes that tell locatioinCurrPosition's callback whether to send the city alone or
     * to fetch weather for it.
     */
    private static final int REQUEST_WEATHER = 0;
    private static final int REQUEST_LOCATION = 1;
    String imei;
    /**
     * The LoopLocationUtil used by the get_bt_location loop. It is separate from the local
     * LocationUtil of the same name in locatioinCurrPosition.
     */
    LoopLocationUtil locationUtil;

    private void locatioinCurrPosition(final int requestCode) {
        // This local hides the field of the same name, and the anonymous listener below captures
        // this local.
        LocationUtil locationUtil = LocationUtil.getInstance();
        locationUtil.setUpdateMapListenter(new LocationUtil.UpdateMapListenter() {
            @Override
            public void update(AMapLocation aMapLocation) {
                // Location is stopped as soon as a result arrives, just as in fail(), so each
                // request is handled as a single fix.
                locationUtil.destroyLocation();
                // A failed fix (LocationUtil hands those on too) has no city to tell the watch.
                if (aMapLocation.getErrorCode() != 0) return;
                if (requestCode == REQUEST_LOCATION) {
                    Logger.d("发送定位信息" + aMapLocation.getCity());
                    // A location request sends only the city name to the watch.
                    getBleServer().sendMessage(new LocationMessage(aMapLocation.getCity()));
                } else if (requestCode == REQUEST_WEATHER) {
                    // A weather request first asks the server for the weather of the fixed city,
                    // using the stored IMEI, and then sends the returned text as Weather. A server
                    // failure sends nothing.
                    new BusinessHelpWatch(MainService.this, new BaseTask.ResponseListener<String>() {
                        @Override
                        public void onSuccess(String o) {
                            Logger.d("发送天气信息" + o);
                            getBleServer().sendMessage(new Weather(o));
                        }

                        @Override
                        public void onFail() {
                        }
                    }).getWeather(aMapLocation.getCity(), imei);
                }
            }

            @Override
            public void fail() {
                locationUtil.destroyLocation();
            }
        });
        locationUtil.startLocation(this);
    }

    /**
     * 循环定位并通过蓝牙发送
     */

    private void locatioinForSN() {
        // A new LoopLocationUtil is made for each loop. Every update sends a BTLocation while the
        // last request is under 30000 ms old. Example: requests at t=0 s and t=20 s move
        // heart_start to 20 s, so updates go out until t=50 s. The first update after that resets
        // heart_start to 0 and stops the loop.
        locationUtil = new LoopLocationUtil();
        locationUtil.setUpdateMapListenter(new LoopLocationUtil.UpdateMapListenter() {
            @Override
            public void update(AMapLocation aMapLocation) {
                if (System.currentTimeMillis() - heart_start < 30000) {
                    BTLocation location = new BTLocation(aMapLocation.getLongitude(), aMapLocation.getLatitude(),
                            aMapLocation.getSpeed(), aMapLocation.getAccuracy(), aMapLocation.getBearing(),
                            System.currentTimeMillis());
                    // sendMsgSlim is used here rather than sendBtMessage, so none of
                    // sendBtMessage's connection or busy notices are shown for location fixes.
                    BleServer.getInstance().sendMsgSlim(location);
                    Logger.d("蓝牙发送定位信息" + location);
                } else {
                    heart_start = 0;
                    locationUtil.destroyLocation();
                }
            }

            @Override
            public void fail() {
            }
        });
        locationUtil.startLoopLocation(this);
    }

    CommonTransmitListener mLocationCommonTransmitListener = new CommonTransmitListener<String>() {
        @Override
        public void onReadData(String t, String s) {
            if ("get_bt_location".equals(t)) {
                Log.e("resulttt", "收到%%%%%%%广播get_bt_location");
                // A new loop starts only when none is running. Every request, including repeated
                // ones, refreshes heart_start and so extends the 30-second window.
                if (heart_start == 0) {
                    locatioinForSN();
                    Log.e("resulttt", "开始循环定位");
                }
                heart_start = System.currentTimeMillis();
            }
        }
    };

    public void stopForSN() {
        // Null until the first get_bt_location request, because locationUtil is created only in
        // locatioinForSN.
        if (locationUtil != null)
            locationUtil.destroyLocation();
    }


    /**
     * 手表运动健康数据处理
     */
    private void addHelpUpListener() {
        getBleServer().setOnReceiveMessageListener(new CommonTransmitListener<SportHealth>() {
            @Override
            public void onReadData(SportHealth t, String path) {
                // The watch delivers a file path. The file is renamed with a .zip suffix, and that
                // renamed file is what gets uploaded.
                File oldFile = new File(path);
                File newFile = new File(path + ".zip");
                oldFile.renameTo(newFile);
                // File type 0 goes to the single-sport upload, 1 to the per-hour upload and 2 to
                // the sleep upload. Any other type gets no upload and no reply, and the renamed
                // file stays on disk.
                switch (t.getFileType()) {
                    case 0:
                        new BusinessHelpWatch(MainService.this, getResponseListener(t, path)).uploadSingleSport(newFile);
                        break;
                    case 1:
                        new BusinessHelpWatch(MainService.this, getResponseListener(t, path)).uploadPerHour(newFile);
                        break;
                    case 2:
                        new BusinessHelpWatch(MainService.this, getResponseListener(t, path)).uploadSleep(newFile);
                        break;
                }
            }
        }, SportHealth.class);
    }

    private BaseTask.ResponseListener getResponseListener(final SportHealth t, final String path) {
        // Both outcomes reply to the watch with the same type and name and a success flag, and
        // both delete the zip. A failed upload is therefore never retried from here.
        return new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String o) {
                Log.e("resulttt", "==================成功===============");
                getBleServer().sendMessage(new SportHealth(t.getFileType(), true, t.getName()));
                FileUtil.getInstance(MainService.this).deleteFile(path + ".zip");
            }

            @Override
            public void onFail() {
                Log.e("resulttt", "==================失败===============");
                getBleServer().sendMessage(new SportHealth(t.getFileType(), false, t.getName()));
                FileUtil.getInstance(MainService.this).deleteFile(path + ".zip");
            }
        };
    }

    /**
     * 启动前台服务
     */
    private void startForegroound() {
        // The PendingIntent targets this service, so tapping the notification sends another start
        // command, which reaches onStartCommand again.
        Intent notificationIntent = new Intent(getApplicationContext(), MainService.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_logo)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("喵星腕表")
                .setContentText("")
                .setContentIntent(pendingIntent)
                .build();
        // Notification id 1. Repeated calls replace this notification rather than stacking new
        // ones.
        startForeground(1, notification);
    }

    private void initApplist() {
        // The map stores a "MaxApp" entry with the highest numeric slot in use, and the app ids
        // are keyed by those slots.
        Map<Object, Object> list = AppList.getInstance().getAppList();
        if (list.size() == 0) {
            list.put("MaxApp", 3);
            list.put(3, AppList.BETTRYLOW_APPID);
            list.put(3, AppList.SMSRESULT_APPID);
            AppList.getInstance().saveAppList(list);
        }

        // Each built-in id missing from the values is appended at the next slot. Example: MaxApp 3
        // becomes 4, slot 4 maps to the id, and the map is saved.
        if (!list.containsValue(AppList.BETTRYLOW_APPID)) {
            int max = Integer.parseInt(list.get("MaxApp").toString());
            list.remove("MaxApp");
            max += 1;
            list.put("MaxApp", max);
            list.put(max, AppList.BETTRYLOW_APPID);
            AppList.getInstance().saveAppList(list);
        }
        if (!list.containsValue(AppList.SMSRESULT_APPID)) {
            int max = Integer.parseInt(list.get("MaxApp").toString());
            list.remove("MaxApp");
            max += 1;
            list.put("MaxApp", max);
            list.put(max, AppList.SMSRESULT_APPID);
            AppList.getInstance().saveAppList(list);
        }

    }

    /**
     * 连接蓝牙的调用
     */
    @Override
    public void connectBT(Context context, String id, String alias) {
        // Only records mac and alias and configures the push channel with role 0, the alias and a
        // non-empty token. No BleServer call is made here.
        TalrizaApp.needConnect = false;
        mac = id;
        this.alias = alias;
        Logger.d("####################connectBT*************做连接蓝牙的动作#########################");
        mIntelligentPush.setRole(0);
        mIntelligentPush.setAlias(alias);
        String token = TalrizaApp.getToken();
        if (!TextUtils.isEmpty(token)) mIntelligentPush.setToken(token);
    }

    /**
     * Both fields are written only by connectBT.
     */
    String mac;
    String alias;

    public interface OnReConnectListener {
        void onUnConnected();
    }

    public void setOnReConnectListener(
            OnReConnectListener reConnectListener) {
        this.onReConnectListener = reConnectListener;
    }

    Timer syncListenerTimer;

    /**
     * updateUI receives sendList after updateOKUIHandler handles code 0. onFail is called on sync
     * failures and when the watch advertiser breaks down.
     */
    public interface OnSyncedContactEndListener {
        void updateUI(List<ContactInfo> contactInfos);

        void onFail();
    }

    /**
     * Arguments are the total countdown in milliseconds, the milliseconds remaining, and the
     * current size of sendList.
     */
    public interface OnDeleteingProgressListener {
        void updateUI(long total, long current, int size);
    }

    public interface OnDeleteContactEndListener {
        void updateUI(List<ContactInfo> contactInfos);

        void onFail();
    }

    public interface OnSyncingProgressListener {
        void updateUI(long total, long current, int size);
    }

    public interface OnUnSyncCountListener {
        void updatePro();
    }

    public interface OnSyncCountListener {
        void updatePro();
    }

    /**
     * The active contact-sync countdown. cancleSyncListenerTimer cancels it and sets it to null.
     */
    CountDownTimer syncCountDownTimer;
    /**
     * 同步及开关总计时时长
     */
    public static long totalTimeFlag = 0;

    /**
     * Progress is driven by time, not by replies from the watch. Example: total 5000 gives about
     * 50 ticks at 100 ms, each reporting the milliseconds left. onFinish then posts 0 for
     * add_contacts_ok or 3 for delete_part_contacts_ok. Any other flag gets no progress and no
     * completion message.
     */
    public void startSyncCountDown(final long total, final String flag) {
        totalTimeFlag = total;
        Logger.d(total + "=======startSyncCountDown=============执行类型" + flag);
        syncCountDownTimer = new CountDownTimer(total, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if ("add_contacts_ok".equals(flag)) {
                    if (onSyncingProgressListener != null)
                        onSyncingProgressListener.updateUI(total,
                                millisUntilFinished, sendList.size());
                } else if ("delete_part_contacts_ok".equals(flag)) {
                    if (onDeleteingProgressListener != null)
                        onDeleteingProgressListener.updateUI(total,
                                millisUntilFinished, sendList.size());
                }
            }

            @Override
            public void onFinish() {
                // Cleared first, so anything reading totalTimeFlag sees that no countdown is
                // running before the UI handler runs.
                totalTimeFlag = 0;
                Logger.d("================startSyncCountDown结束=======================");
                if ("add_contacts_ok".equals(flag)) {
                    Logger.d("*********************计算添加完毕===============" + flag);
                    updateOKUIHandler.sendEmptyMessage(0);
                } else if ("delete_part_contacts_ok".equals(flag)) {
                    Logger.d("*********************计算删除完毕===============" + flag);
                    updateOKUIHandler.sendEmptyMessage(3);
                }
            }
        }.start();

    }

    public void cancleSyncListenerTimer() {
        // Reset even when no timer exists, and repeat calls return at the null check.
        totalTimeFlag = 0;
        if (syncCountDownTimer == null) return;
        Logger.d("cancleSyncListenerTimer=====================");
        syncCountDownTimer.cancel();
        syncCountDownTimer = null;

    }



    /**
     * 连接各类提示
     */
    private void showBTBroken(int i) {

        // Posted to the main looper because the callers run on BLE callbacks and Timer threads.
        // Both dialog buttons only dismiss the dialog.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (i) {
                    case WATCH_BLOOTH_UNENABLED:
                        // Each notice creates a new dialog and stores it in the shared
                        // confirmDialog field.
                        confirmDialog = new ConfirmDialog();
                        confirmDialog.setSystem(true);
                        confirmDialog.showDia(MainService.this, R.drawable.common_dia_empty_bg,
                                "确认", "手表蓝牙异常，请重启设备蓝牙···",
                                new ConfirmDialog.MOnClickListener() {
                                    @Override
                                    public void onCancal() {
                                        confirmDialog.dismiss();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        confirmDialog.dismiss();
                                    }
                                });
                        break;
                    case PHONE_BLOOTH_UNENABLED:
                        confirmDialog = new ConfirmDialog();
                        confirmDialog.setSystem(true);
                        confirmDialog.showDia(MainService.this, R.drawable.common_dia_empty_bg,
                                "确认", "手机或手表蓝牙异常，请重启设备蓝牙···",
                                new ConfirmDialog.MOnClickListener() {
                                    @Override
                                    public void onCancal() {
                                        confirmDialog.dismiss();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        confirmDialog.dismiss();
                                    }
                                });
                        break;
                    case PAIR_BLOOTH_UNENABLED:
                        Toast.makeText(getApplicationContext(), "蓝牙配对失败，请手动尝试!", Toast.LENGTH_LONG)
                                .show();
                        break;
                    case APP_BLOOTH_DISCONNECT:
                        Toast.makeText(getApplicationContext(), "蓝牙已断开，请稍后重试!", Toast.LENGTH_LONG)
                                .show();
                        break;
                }
            }
        });
    }

    private void toast(final String content) {
        // Lets Timer threads and network callbacks show a long Toast on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), content, Toast.LENGTH_LONG)
                        .show();
            }
        });
    }


    @Override
    public IntelligentPush getIntelligentPush() {
        return mIntelligentPush;

    }

    @Override
    public BleServer getBleServer() {
        return mBleServer;
    }

    public void initBlueTooth() {
        // Both channels are singletons that outlive this service.
        mIntelligentPush = IntelligentPush.getInstance();
        IntelligentPush.getInstance().setRole(0);
        mIntelligentPush.initIntelligentPush(getApplicationContext());
        mBleServer = BleServer.getInstance();
        // Clears listeners still attached to the singleton, such as those left by an earlier
        // instance, before setAllListener adds this instance's listeners.
        mBleServer.removeAllListener();
    }

    private void onFailSyncing() {
        onDeleteContactEndListener.onFail();
        onSyncedContactEndListener.onFail();
    }

    @Override
    public void sendPushMessage(Object message) {
        // Failures are logged and swallowed, so the caller never learns whether the push was sent.
        try {
            mIntelligentPush.sendMessage(message);
        } catch (PushException pe) {
            Log.d("MainService", "发消息异常:" + pe.getMessage());
            pe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBtMessage(Object message) {
        // The message is always handed to mBleServer.sendMessage whatever these checks find. The
        // disconnect code is the only one here that showBTBroken turns into a toast.
        if (!isBTConnected()) showBTBroken(APP_BLOOTH_DISCONNECT);
        try {
            if (BTUtils.isSyncing()) {
                showBTBroken(MESSAGE_BUSY_CONTACT);
            }
            if (!BTUtils.isSyncing()) {
                showBTBroken(MESSAGE_BUSY_OTHER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBleServer.sendMessage(message);
    }

    @Override
    public boolean isBTConnected() {
        // Delegates to the channels; no state is cached in this service.
        return mBleServer.isConnected();
    }

    @Override
    public boolean isPushConnected() {
        return mIntelligentPush.isConnected();
    }


    @Override
    public void onDestroy() {
        Log.i("MainService", "onDestroy()");
        Log.e("resulttt", "onDestroy()");
        // Cleared first so that any check of isMainServiceActive during teardown already sees the
        // service as stopped.
        mIsMainServiceActive = false;
        // Cleared only if still pointing at this instance, so a newer instance that is already
        // registered is kept.
        if (sInstance == this) sInstance = null;
        removeListener();
        // destroyService already calls mIntelligentPush.onDestroy once, before the guarded call
        // further down.
        destroyService();
        stopCallService();
        stopScheduleService();
        // Pairs with the registerReceiver call in setAllListener.
        unregisterReceiver(mBluetoothStatusReceiver);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification with tag Download and id 0; the foreground notification uses id
        // 1 with no tag.
        notificationManager.cancel("Download", 0);
        if (mIntelligentPush != null) {
            try {
                // This is the second onDestroy on the push channel. Only an
                // IllegalArgumentException whose message contains "Receiver not registered" is
                // swallowed; any other is rethrown.
                mIntelligentPush.onDestroy();
            } catch (IllegalArgumentException e) {
                if (!e.getMessage().contains("Receiver not registered")) {
                    throw e;
                }
            }
        }

    }

    public void destroyService() {
        Log.i("MainService", "destroyService()");
        Log.e("resulttt", "destroyService()");
        // Removes every listener on both channels and then shuts the push channel down.
        mBleServer.removeAllListener();
        mIntelligentPush.removeAllListener();
        mIntelligentPush.onDestroy();

    }

    public boolean isMainServiceActive() {
        return mIsMainServiceActive;
    }

    /**
     * 启动主服务
     */
    private static void startMainService() {
        Log.i("MainService", "startMainService()");
        // setPackage keeps the intent limited to this app's package. sContext lets callers start
        // the service before any instance exists.
        Intent intent = new Intent(sContext, MainService.class);
        intent.setPackage("com.talriza.app.mstarchelper2");
        sContext.startService(intent);
    }

    private static void stopMainService() {
        Log.i("MainService", "stopMainService()");
    }

    /**
     * 注册各种服务
     */
    private void registerService() {
        Log.i("MainService", "registerService()");

        // Called from onCreate after the flag is set, so this first call does nothing, and only
        // the call and schedule services are actually started.
        startNotificationService();
        startCallService();
        startScheduleService();
    }

    private boolean isAllServiceDisable() {
        // Only the notification preference is checked.
        return !PreferenceData.isNotificationServiceEnable();
    }

    /**
     * 开启通知服务(实则是打开MainService)
     */
    public void startNotificationService() {
        if (!mIsMainServiceActive)
            MainService.startMainService();
    }

    /**
     * 关闭通知服务
     */
    public void stopNotificationService() {
        Log.i("MainService", "stopNotifiService()");
        if (isAllServiceDisable()) MainService.stopMainService();
    }

    /**
     * 关闭日程变更服务
     */
    public void stopScheduleService() {
        Intent intent = new Intent(sContext, ScheduleChangedService.class);
        intent.setPackage("com.talriza.app.mstarchelper2");
        stopService(intent);
    }

    /**
     * 开启日程变更服务
     */
    public void startScheduleService() {
        // The intent is built from sContext but started through this service's own startService.
        Intent intent = new Intent(sContext, ScheduleChangedService.class);
        intent.setPackage("com.talriza.app.mstarchelper2");
        startService(intent);
    }

    /**
     * 打开来电
     */
    public void startCallService() {
        Log.i("MainService", "startCallService()");
        // Starts the main service first if it is not active, then starts Call2Service.
        if (!mIsMainServiceActive) {
            startMainService();
        }
        Intent intent = new Intent(sContext, Call2Service.class);
        intent.setPackage("com.talriza.app.mstarchelper2");
        startService(intent);
    }

    /**
     * 关闭来电
     */
    public void stopCallService() {
        Log.i("MainService", "stopCallService()");
        if (isAllServiceDisable()) {
            MainService.stopMainService();
        }
        Intent intent = new Intent(sContext, Call2Service.class);
        intent.setPackage("com.talriza.app.mstarchelper2");
        stopService(intent);
    }


    /**
     * 蓝牙配对
     */
    public void bloothPair(final String mBluetoothMac) {
        // Returns at once if Bluetooth is disabled, leaving the counter and any pending recheck
        // untouched.
        if (!BleServer.getInstance().isEnabaled()) return;
        Set<BluetoothDevice> pairedDevices = BleServer.getInstance().getBondedDevices();
        boolean isPaired = false;
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                Log.e("resulttttt", "============遍历配对过的蓝牙地址===========" + device.getAddress());
                // Exact, case-sensitive match against the bonded devices' addresses; the last
                // match is kept in currBD.
                if (device.getAddress().equals(mBluetoothMac)) {
                    Log.e("resulttt", "============配对过===========");
                    currBD = device;
                    isPaired = true;
                }
            }
        }
        if (!isPaired) {
            // Trace from tryAgain 0: the first call pairs and sets it to 1. The rechecks at 30 s
            // and 60 s each show the pairing toast and pair again. At 90 s tryAgain is 3, so the
            // timer is cancelled, the counter reset and no attempt made. That gives three pair
            // calls and two toasts.
            if (tryAgain > 2) {//超过3次不履行
                cancelTimer();
                tryAgain = 0;
                return;
            }
            if (tryAgain > 0) {
                showBTBroken(PAIR_BLOOTH_UNENABLED);
            }
            Log.e("resulttttt", "============没配对过/失败===========" + (tryAgain++));
            mBleServer.pair(mBluetoothMac);

            // The old recheck is cancelled before a new Timer is created, so only one recheck is
            // pending.
            cancelTimer();
            checktimer = new Timer();
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    Log.e("resulttttt", "============配对失败重配=======新的哦o====");
                    bloothPair(mBluetoothMac);
                }
            };
            // Single-shot check after 30000 ms. It runs bloothPair on the Timer thread, which is
            // why showBTBroken posts to the main looper.
            checktimer.schedule(tt, 30000);
        } else {
            Log.e("resulttttt", "============配对OK===========");
            // A match ends the retry sequence: the device is published, the recheck cancelled and
            // the counter reset.
            connectDevice = currBD;
            getInstance().cancelTimer();
            tryAgain = 0;
        }
    }

    /**
     * Last PowerStep delivered to the home screen. It is static so it can be read without an
     * instance.
     */
    public static PowerStep tempPowerStep;
    /**
     * Shared by every dialog helper and always holds the most recently created dialog.
     */
    ConfirmDialog confirmDialog;
    boolean isRecordSuccessed;

    OnPhoneBleBrokenDownListener onPhoneBleBrokenDownListener = new OnPhoneBleBrokenDownListener() {
        @Override
        public void onPhoneBleBrokenDown() {
            Log.e("GifHeaderParser", "onPhoneBleBrokenDownListener:");
            // A phone-side failure only shows the dialog. Unlike the watch-side listener below, it
            // does not fail the contact sync.
            showBTBroken(PHONE_BLOOTH_UNENABLED);
        }
    };

    OnWatchAdvertiserBrokenDownListener onWatchAdvertiserBrokenDownListener = new OnWatchAdvertiserBrokenDownListener() {
        @Override
        public void onWatchAdvertiserBrokenDown() {
            Log.e("GifHeaderParser", "onWatchAdvertiserBrokenDown:");
            // A watch advertiser failure shows its dialog and also reports a failure to both
            // contact end listeners, when they are set.
            showBTBroken(WATCH_BLOOTH_UNENABLED);
            if (onDeleteContactEndListener != null)
                onDeleteContactEndListener.onFail();
            if (onSyncedContactEndListener != null)
                onSyncedContactEndListener.onFail();
        }
    };

    /**
     * Only logs connection changes and changes no state.
     */
    ConnectionStateListener testConnectionStateListener = new ConnectionStateListener() {
        @Override
        public void onConnected(String id) {
            Log.e("resulttt", "mainservice蓝牙已连接" + id);
        }

        @Override
        public void onDisconnected() {
            Log.e("resulttt", "mainservice蓝牙已断开");
        }
    };

    public void cancelTimer() {
        // Repeat calls return here, so cancelTimer can be called whether or not a recheck is
        // pending.
        if (checktimer == null) return;
        Log.e("resulttt", "====================cancelTimer=====================");
        checktimer.cancel();
        checktimer = null;
    }

    public void setOnDeleteContactEndListener(
            OnDeleteContactEndListener onDeleteContactEndListener) {
        this.onDeleteContactEndListener = onDeleteContactEndListener;
    }

    public void setOnSyncedContactEndListener(
            OnSyncedContactEndListener onSyncedContactEndListener) {
        this.onSyncedContactEndListener = onSyncedContactEndListener;
    }

    public void setOnSyncingProgressListener(
            OnSyncingProgressListener onSyncingProgressListener) {
        this.onSyncingProgressListener = onSyncingProgressListener;
    }

    public void setOnDeleteingProgressListener(
            OnDeleteingProgressListener onDeleteingProgressListener) {
        this.onDeleteingProgressListener = onDeleteingProgressListener;
    }

    private void updateAddDB() {
        if (sendList == null || sendList.size() == 0 || "com.talriza.app.mstarchelper2.functions.bind.ui.SyncNaviActivity".equals(getCurrActivity())) return;
        List<WContact> wcontactInfos = new ArrayList<WContact>();
        List<PContact> pcontactInfos = new ArrayList<PContact>();
        try {
            Log.e("resultttttt", sendList.size() + "=================操作数据库之前==============\n"
                    + "已同步" + (mDb.findAll(WContact.class) != null ? "大小" + (mDb.findAll(WContact.class)).size() : "无")
                    + "未同步" + (mDb.findAll(PContact.class) == null ? "无" : "大小" + mDb.findAll(PContact.class).size()));
            for (int i = 0; i < sendList.size(); i++) {
                pcontactInfos.add(new PContact(sendList.get(i).getName(),
                        sendList.get(i).getTel(),sendList.get(i).getTouxiang()));
                wcontactInfos.add(new WContact(sendList.get(i).getName(),
                        sendList.get(i).getTel(),sendList.get(i).getTouxiang()));
            }
            for (PContact pContact : pcontactInfos) {
                mDb.delete(PContact.class, WhereBuilder.b("number", "=", pContact.getNumber()));
            }
            mDb.save(wcontactInfos);
            ContainerFragment.getSynced();
            Log.e("resultttttt", "=================操作数据库之后==============\n"
                    + "已同步" + mDb.findAll(WContact.class).size()
                    + "未同步" + mDb.findAll(PContact.class).size());
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("resulttttt", "===============错误信息===============" + e.getMessage());
        }
        sendList.removeAll(sendList);
    }

    private void updateDeleteDB() {
        if (sendList.size() == 0) return;
        List<WContact> wcontactInfos = new ArrayList<WContact>();
        List<PContact> pcontactInfos = new ArrayList<PContact>();
        try {
            for (int i = 0; i < sendList.size(); i++) {
                pcontactInfos.add(new PContact(sendList.get(i).getName(),
                        sendList.get(i).getTel(),sendList.get(i).getTouxiang()));
                wcontactInfos.add(new WContact(sendList.get(i).getName(),
                        sendList.get(i).getTel(),sendList.get(i).getTouxiang()));
            }
            Log.e("resultttttt", sendList.size() + "===========synced======操作数据库之前==============\n"
                    + "已同步" + (mDb.findAll(WContact.class) != null ? "大小" + (mDb.findAll(WContact.class)).size() : "无")
                    + "未同步" + (mDb.findAll(PContact.class) == null ? "无" : "大小" + mDb.findAll(PContact.class).size()));
            for (WContact wContact : wcontactInfos) {
                mDb.delete(WContact.class, WhereBuilder.b("number", "=", wContact.getNumber()));
            }
            mDb.save(pcontactInfos);
            Log.e("resultttttt", sendList.size() + "===========synced======操作数据库之后==============\n"
                    + "已同步" + (mDb.findAll(WContact.class) != null ? "大小" + (mDb.findAll(WContact.class)).size() : "无")
                    + "未同步" + (mDb.findAll(PContact.class) == null ? "无" : "大小" + mDb.findAll(PContact.class).size()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        sendList.removeAll(sendList);
    }

    /**
     * Last bonded device whose address matched in bloothPair.
     */
    BluetoothDevice currBD;


    public interface OnReceiveBSListener {
        void updateBS(PowerStep bs);
    }

    public interface OnReceiveConnectStateListener {
        void success();

        void fail();
    }

    /*
        * 蓝牙广播的接收器
        */
    private class BluetoothStatusReceiver extends BroadcastReceiver {

        private static final String TAG = "resulttt";

        @Override
        public void onReceive(Context context, Intent intent) {


            // Only STATE_TURNING_OFF has an effect. A missing EXTRA_STATE defaults to ERROR, which
            // matches no case.
            if (intent.getAction().equals(
                    BluetoothAdapter.ACTION_STATE_CHANGED)) {
                BluetoothDevice device = connectDevice;
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.e(TAG, "手机蓝牙正在开启");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.e(TAG, "手机蓝牙开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.e(TAG, "手机蓝牙正在关闭");
                        // The adapter turning off is treated like a disconnect: it fails any
                        // running contact sync and cancels record sync.
                        updateFailUIHandler.sendEmptyMessage(0);
                        cancelRecord();//取消同步录音
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.e(TAG, "手机蓝牙关闭");
                        break;
                }
            }
        }
    }

    /**
     * Downloads one recording described by a G7Voice. doInBackground only starts the request and
     * returns the still-empty fileName at once, so the outcome arrives through the listener, not
     * through the task result.
     */
    class DownAsync extends AsyncTask<Integer, Integer, String> {
        String fileName = "";
        G7Voice g7Voice;

        public DownAsync(G7Voice g7Voice) {
            this.g7Voice = g7Voice;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {
            new BusinessRecorder(MainService.this, new BaseTask.ResponseListener<String>() {
                @Override
                public void onSuccess(String path) {
                    // Every finished download, whether it succeeds or fails, adds one to
                    // downFinishedCount. When the count equals upSuccessCount, the round ends.
                    // Example: with 2 successful uploads, the second finished download calls
                    // cancelRecord and onEnd.
                    if (updateRecordListener != null) updateRecordListener.onSuccess(path);
                    downFinishedCount++;
                    if (downFinishedCount == upSuccessCount) {
                        Logger.d("上传数量等于下载总数量");
                        cancelRecord();
                        if (updateRecordListener != null) updateRecordListener.onEnd();
                    }
                    // Reports the downloaded path back to the server; the result of that report is
                    // ignored.
                    notifyDeleteFile(path);
                }

                @Override
                public void onFail() {
                    if (updateRecordListener != null) updateRecordListener.hideAHD();
                    downFinishedCount++;
                    if (downFinishedCount == upSuccessCount) {
                        Logger.d("上传数量等于下载总数量");
                        cancelRecord();
                        if (updateRecordListener != null) updateRecordListener.onEnd();
                    }
                }
            }).down(g7Voice.getFileurl(), g7Voice.getFilename());
            return fileName;
        }

        private void notifyDeleteFile(String path) {
            new BusinessRecorder(MainService.this, new BaseTask.ResponseListener<String>() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFail() {

                }
            }).updateFileStatus(path);
        }
    }

    /**
     * 录音同步所需
     */
    int upRecordCount;
    /**
     * upSuccessCounter counts upload replies marked OK. upSuccessCount is copied from it once
     * replies for all of mSyncList have arrived, and downFinishedCount is compared against that
     * copy.
     */
    int upSuccessCount;
    int upSuccessCounter;
    int downFinishedCount;
    /**
     * The latest upload reply from the watch. The download steps read the file name of its first
     * item.
     */
    Record downRecord;
    boolean isRegistered = false;

    private void addListReceiveListener() {
        mCommonTransmitListener = new CommonTransmitListener<Record>() {
            @Override
            public void onReadData(Record t, String msg) {
                // Only type 2, an upload result from the watch, is handled. Outgoing upload
                // requests use type 1.
                if (t.getType() == 2) {//上传
                    upRecordCount++;
                    Log.d("resulttt", "收到录音上传结果:");
                    downRecord = t;
                    // Switches diaHandler into download mode, so the code posted next is read as
                    // an upload result and not as a network type.
                    isUp = false;
                    // Only the first item of the reply is examined. Example: with 3 files in
                    // mSyncList and replies OK, failed and OK, upSuccessCount becomes 2 at the
                    // third reply.
                    if (downRecord.getRecordList().get(0).isOK()) {
                        diaHandler.sendEmptyMessage(UP_MESSAGE_YES);
                        upSuccessCounter++;
                        if (upRecordCount == RecordActivity.mSyncList.size()) {
                            upSuccessCount = upSuccessCounter;
                            Logger.d("一共上传完成录音个数" + upSuccessCount);
                        }
                        Log.d("resulttt", "收到录音上传完成:");
                    } else {
                        diaHandler.sendEmptyMessage(UP_MESSAGE_NO);
                        Log.d("resulttt", "收到录音上传失败:");
                    }
                    if (upRecordCount == RecordActivity.mSyncList.size()) {
                        Logger.d("手表上传数量等于总数量");
                    }
                }
            }
        };
        getInstance().getBleServer().setOnReceiveMessageListener(mCommonTransmitListener, Record.class);
    }

    private void showConfirmDia(String s) {
        confirmDialog = new ConfirmDialog();
        confirmDialog.setSystem(true);
        // Both buttons end the record sync before dismissing.
        confirmDialog.showDia(this, R.drawable.common_dia_empty_bg, "确认", s,
                new ConfirmDialog.MOnClickListener() {
                    @Override
                    public void onCancal() {
                        cancelRecord();
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        cancelRecord();
                        confirmDialog.dismiss();
                    }
                });
    }

    /**
     * 检测手表网络状态
     */
    private void checkNetType(int watchNetType, final int phoneNetType) {
        Log.e("resulttt", "====================" + (isUp ? "上传" : "下载"));
        // The order of these checks matters. While uploading, diaHandler passes phone type 1, so
        // only the watch branches can match. While downloading, it passes watch type 2, so only
        // the phone branches can match.
        if (watchNetType == WATCH_NETWORK_WIFI && isUp) {//手表WIFI处于打开转台
            Log.e("resulttt", "=============手表是wifi========通知手表上传========");
            notifyWatchUploadList();
        } else if (phoneNetType == 1 && !isUp) {//正常下载流程
            // Phone status 1 downloads the file of the latest upload reply without asking.
            toDown(downRecord.getRecordList().get(0).getFileName());
        } else if (watchNetType == WATCH_NETWORK_UNENABLE) {
            showConfirmDia("您的手表没有连接网络，请确认");
        } else if (watchNetType == WATCH_NETWORK_LIULIANG) {
            // The watch-data confirmation applies only while uploading. Confirming shows the
            // progress indicator and then sends the upload list.
            if (!isUp) return;
            showSelectDia(" 您的手表是使用的流量，您确认现在同步吗",
                    new ConfirmDialog.MOnClickListener() {
                        @Override
                        public void onCancal() {
                            cancelRecord();
                        }

                        @Override
                        public void onConfirm() {
                            updateHandler.sendEmptyMessage(SYNC_PROGRESS);
                            notifyWatchUploadList();
                        }
                    });
        } else if (phoneNetType == 0) {
            showConfirmDia("您的手机没有连接网络，请确认");
        } else if (phoneNetType == 5) {
            Logger.d("您的手机使用的流量```````````````````" + isUp);
            if (isUp) return;
            showSelectDia("您的手机使用的流量，您确认现在同步吗？", new ConfirmDialog.MOnClickListener() {
                @Override
                public void onCancal() {
                    cancelRecord();
                }

                @Override
                public void onConfirm() {
                    updateHandler.sendEmptyMessage(TODOWN);
                }
            });

        }

    }

    private void cancelRecord() {
        // Clears isSyncRecord, so netTypeListener ignores further NetworkType messages. Only
        // upRecordCount is reset; the other counters keep their values.
        if (updateRecordListener != null) updateRecordListener.hideAHD();
        isSyncRecord = false;
        upRecordCount = 0;
    }

    private void showSelectDia(String message, final ConfirmDialog.MOnClickListener onClickListener) {
        confirmDialog = new ConfirmDialog();
        confirmDialog.setSystem(true);
        // Uses the custom button labels. The caller's onCancal is never called, because cancel is
        // handled here through cancelRecord.
        confirmDialog.showDia(this, R.drawable.common_dia_empty_bg, "取消", "继续", message,
                new ConfirmDialog.MOnClickListener() {
                    @Override
                    public void onCancal() {
                        cancelRecord();
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // On confirm, the progress indicator is hidden before the caller's action
                        // runs.
                        updateRecordListener.hideAHD();
                        onClickListener.onConfirm();
                        confirmDialog.dismiss();
                    }
                });
    }

    /**
     * Must be true for NetworkType messages to start anything; cancelRecord clears it.
     */
    public static boolean isSyncRecord = false;
    private Intent bleServiceIntent;

    private void notifyWatchUploadList() {
        List<Record.Item> items = new ArrayList<Record.Item>();
        // Sends every entry of RecordActivity.mSyncList as a type 1 Record, each with its flag set
        // to false.
        for (int i = 0; i < RecordActivity.mSyncList.size(); i++) {
            items.add(new Record.Item(RecordActivity.mSyncList.get(i), false));
        }
        Record record = new Record(items, 1);
        Log.d("RecordActivity", "要上传record:" + record);
        MainService.getInstance().sendBtMessage(record);

    }

    /**
     * 下载的异步任务
     */
    private void toDown(String id) {
        Log.e("RecordActivity", "========同步目标==2========"
                + id);
        // Looks up the G7Voice download info for the file id, then runs DownAsync. A failed lookup
        // still counts as a finished download, so the round can end.
        new BusinessRecorder(MainService.this, new BaseTask.ResponseListener<G7Voice>() {
            @Override
            public void onSuccess(G7Voice item) {
                Log.e("RecordActivity", "=======请求成功========" + item);
                new DownAsync(item).execute();
            }

            @Override
            public void onFail() {
                downFinishedCount++;
                if (downFinishedCount == upSuccessCount) {
                    Logger.d("上传数量等于下载总数量");
                    cancelRecord();
                }
                if (updateRecordListener != null) updateRecordListener.hideAHD();
            }
        }).getDownInfo(id);
        Log.e("RecordActivity", "========同步目标==2========"
                + id);
    }


    UpdateRecordListener updateRecordListener;
    CommonTransmitListener netTypeListener = new CommonTransmitListener<NetworkType>() {
        @Override
        public void onReadData(NetworkType t, String msg) {
            // NetworkType messages are ignored unless a record sync is active.
            if (!isSyncRecord) return;
            Log.e("resulttt", "网络类型监听" + t.getType());
            // isUp true makes diaHandler treat msg.what as the watch network type 0, 1 or 2.
            isUp = true;//真为上传，false为下载
            diaHandler.sendEmptyMessage(t.getType());
        }
    };

    /**
     * 上传类型标志，true 为上传，false为下载
     */
    boolean isUp;
    Handler diaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what means two things. When isUp is true, it is the watch network type.
            // Otherwise it is UP_MESSAGE_YES, UP_MESSAGE_NO or UP_MESSAGE_ING. The values do not
            // overlap, but isUp decides which meaning applies.
            if (isUp)
                checkNetType(msg.what, 1);
            else {
                if (msg.what == UP_MESSAGE_YES) {
                    Log.e("resulttt", "=============检查手机类型================" + NetTypeUtils.getNetWorkStatus(MainService.this));
                    // After a successful upload, the watch type is fixed to WATCH_NETWORK_WIFI, so
                    // only the phone's network status decides whether to download.
                    checkNetType(WATCH_NETWORK_WIFI, NetTypeUtils.getNetWorkStatus(MainService.this));
                } else if (msg.what == UP_MESSAGE_NO) {
                    // A failed upload ends the round and shows a toast naming the file.
                    updateRecordListener.hideAHD();
                    cancelRecord();
                    toast(downRecord.getRecordList().get(0).getFileName() + "上传失败！");
                } else if (msg.what == UP_MESSAGE_ING) {
                    updateRecordListener.showAHd(UP_MESSAGE_ING);
                }

            }
        }
    };

    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both codes are posted from the confirm dialogs in checkNetType.
            if (msg.what == SYNC_PROGRESS) {
                updateRecordListener.showAHd(UP_MESSAGE_ING);
            } else if (msg.what == TODOWN) {

                toDown(downRecord.getRecordList().get(0).getFileName());
            }
        }
    };
    private static final int TODOWN = 1001;
    private static final int GET_PROGRESS = -1004;
    private static final int SYNC_PROGRESS = -1003;
    /**
     * The codes that diaHandler and addListReceiveListener use.
     */
    private static final int UP_MESSAGE_YES = 10;
    private static final int UP_MESSAGE_NO = -10;
    private static final int UP_MESSAGE_ING = 9;
    private static final int UPDATE_FIRST = -1;
    private static final int UPDATE_AFTER_NET = 0;
    /**
     * Watch network types carried in NetworkType messages and compared in checkNetType.
     */
    private static final int WATCH_NETWORK_UNENABLE = 0;
    private static final int WATCH_NETWORK_LIULIANG = 1;
    private static final int WATCH_NETWORK_WIFI = 2;


    /**
     * showAHd receives UP_MESSAGE_ING. hideAHD runs on cancel and on failure, onSuccess once per
     * downloaded path, and onEnd when downloads reach the number of successful uploads.
     */
    public interface UpdateRecordListener {
        void showAHd(int state);

        void hideAHD();

        void onSuccess(String path);

        void onEnd();
    }

    public void setUpdateRecordListener(UpdateRecordListener updateRecordListener) {
        // Must be set before a record sync starts, because showSelectDia, diaHandler and
        // updateHandler call it without a null check.
        this.updateRecordListener = updateRecordListener;
    }


}
