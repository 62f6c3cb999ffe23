/*
 * Notification settings screen for a paired watch: it shows whether the app's notification
 * listener is enabled and drives a set of on/off toggles whose state lives in the "notify"
 * preferences. On create it asks the watch for all its switches over the push channel, and the
 * reply reaches the UI through mHandler, which stores and draws five of them. Each toggle tap
 * sends the new value to the watch and flips the stored flag. The Bluetooth call toggle instead
 * pairs or unpairs the phone with the watch's address, and the registered bond-state receiver
 * records the outcome.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.ui;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.commonbase.communication.IntelligentPush;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.bluetooth.utils.ClsUtils;
import com.talriza.commonbase.communication.exception.PushException;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.message.transmite.SingleSwitch;
import com.talriza.commonbase.database.bean.Switch;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Set;

public class SetNotifyNaviActivity extends BaseTitleActivity {


    @BindView(R.id.tv_per_state)
    TextView mTvPerState;
    @BindView(R.id.tv_tip1)
    TextView mTvTip1;

    @BindView(R.id.img_schedule)
    ImageView mImgSchedule;

    PreferencesUtil sp;
    String source = "已关闭状态下请点击进入,开启 【图喵星手表】 通知权限,若不开启此权限,手表将无法获得APP推送的消息。";
    @BindView(R.id.tv_divider_sweet)
    View mTvDividerSweet;
    @BindView(R.id.rl_sweetword)
    AutoRelativeLayout mRlSweetword;
    @BindView(R.id.img_btcall)
    ImageView mImgBtcall;

    @BindView(R.id.img_sms)
    ImageView mImgSms;
    @BindView(R.id.img_call)
    ImageView mImgCall;
    @BindView(R.id.img_liangping)
    ImageView mImgLiangping;
    @BindView(R.id.img_jiuzuo)
    ImageView mImgJiuzuo;
    @BindView(R.id.img_miyu)
    ImageView mImgMiyu;
    @BindView(R.id.img_lishen)
    ImageView mImgLishen;
    private MainService mService;
    private IntelligentPush smart;
    private CommonTransmitListener<Switch> mListener;
    /**
     * Handler created without a Looper, so it binds to the thread that constructs the activity;
     * what 1 carries the Switch the listener received, and its values are applied to the views
     * there.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what ==1){
                Switch sw = (Switch) msg.obj;
                getAndSetState(sw);
            }
        }
    };
    private BtCallReceiver mBtCallReceiver;
    private String btmac;

    Context mContext;
    /**
     * Runs after ButterKnife binding so the mRl and mTv views exist when watch type "6" hides the
     * sweet-word row and its divider.
     */
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        mContext = this;
        ButterKnife.bind(this);
        initTitle();
        if(TalrizaApp.watchType.equals("6")){
            mRlSweetword.setVisibility(View.GONE);
            mTvDividerSweet.setVisibility(View.GONE);
        }
        sp = PreferencesUtil.getInstance(mContext, "notify");
        mService = MainService.getInstance();

        // Replies with a null Switch are dropped; otherwise the switch is handed to mHandler as
        // what 1 rather than touching views here.
        mListener = new CommonTransmitListener<Switch>() {

            @Override
            public void onReadData(Switch aSwitch, String error) {
                if(aSwitch == null)return;

                Message message = new Message();
                message.what = 1;
                message.obj = aSwitch;
                mHandler.sendMessage(message);
                Log.d("SetNotifyNaviActivity", "收到开关状态,进行改变"+aSwitch.toString());

            }
        };

        // Sends the read request before startMainService; mService comes from
        // MainService.getInstance() above, which syncCondition uses directly.
        syncCondition();

        // notify_ok defaults to true when never stored, so the service is started on a first
        // visit; resetCondition rewrites it on each resume.
        if(sp.get("notify_ok",true)){
            startMainService();
        }

        setTip();
        btmac = app.getLoginBean().getShebei().getBtmac();
        Log.d("SetNotifyNaviActivity", "btmac:"+btmac);
        // bt_call is only recomputed from the bonded device list when a watch address is known;
        // otherwise the stored value, default false, is shown.
        if( !TextUtils.isEmpty(btmac)){
            boolean result = HasBtCallCon(btmac);
            sp.put("bt_call",result);
        }

        boolean isFirst = sp.get("bt_call",false);
        mImgBtcall.setBackgroundResource(isFirst ? R.drawable.notify_btn_toggle_open : R.drawable.notify_btn_toggle_close);
        registerBtCall();
    }


    /**
     * Reports pairing results started by setBtCall: BOND_NONE stores false and shows the closed
     * icon, BOND_BONDED stores true and shows the open icon. Both dismiss the loading dialog,
     * while BOND_BONDING only logs.
     */
    private class BtCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)){
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (device.getBondState()){
                    case BluetoothDevice.BOND_NONE: //取消配对
                        Log.d("SetNotifyNaviActivity", "配对失败");
                        mImgBtcall.setBackgroundResource(R.drawable.notify_btn_toggle_close);
                        sp.put("bt_call",false);
                        hideHd();
                        break;
                    case BluetoothDevice.BOND_BONDING: //配对中
                        Log.d("SetNotifyNaviActivity", "配对中...");
                        break;
                    case BluetoothDevice.BOND_BONDED : //配对结束
                        Log.d("SetNotifyNaviActivity", "配对成功");
                        mImgBtcall.setBackgroundResource(R.drawable.notify_btn_toggle_open);
                        sp.put("bt_call",true);
                        hideHd();
                        break;

                }
            }
        }
    }

    void  registerBtCall(){
        if(mBtCallReceiver == null){
            mBtCallReceiver = new BtCallReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered on every onCreate and unregistered in onDestroy through unRegisterBtCall.
        registerReceiver(mBtCallReceiver,filter);
    }
    void unRegisterBtCall(){
        if(mBtCallReceiver != null){
            unregisterReceiver(mBtCallReceiver);
        }
    }

    /**
     * Returns false when Bluetooth is off. Otherwise it returns true if any bonded device's
     * address equals the given one by exact string match, so "AA:BB" and "aa:bb" differ.
     */
    private boolean HasBtCallCon(String address){
        if(!BleServer.getInstance().isEnabaled()){
            return false;
        }

        boolean result = false;
        Set<BluetoothDevice> pairedDevices = BleServer.getInstance().getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if (device.getAddress().equals(address)) {
                    result = true;
                }
            }
        }
        return result;
    }

    private void setTip() {
        Drawable drawable= getResources().getDrawable(R.drawable.tongzhishezhi_icon_logo);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString ss = new SpannableString(source);
        // Replaces the single character at index 16 of source with the logo drawable; text
        // inserted before that index moves the image.
        ss.setSpan(new ImageSpan(drawable,  ImageSpan.ALIGN_BASELINE), 16, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTip1.setText(ss);
    }

    /**
     * Without a watch connection it only shows a toast, leaving smart null, which onDestroy checks
     * before removing the listener. A PushException from the send is only printed, and the
     * listener is still registered.
     */
    private void syncCondition() {
        if(!BleServer.getInstance().isConnected()){
            Toast.makeText(mContext, "手表未连接,设置将不能生效!", Toast.LENGTH_SHORT).show();
            return;
        }
        showHd("");
        smart =  mService.getIntelligentPush();

        try {
            Log.d("SetNotifyNaviActivity", "发送蓝牙消息");
            smart.sendMessage("settings_setAllSwitches");
        } catch (PushException e) {
            e.printStackTrace();
        }

        smart.setOnReceiveMessageListener(mListener,Switch.class);

    }

    /**
     * SMS and call toggles are drawn from local preferences only. The other five are taken from
     * the watch's Switch, written to preferences and drawn, and then the loading dialog opened by
     * syncCondition is closed.
     */
    private void getAndSetState(Switch aSwitch) {

        //消息
        mImgSms.setBackgroundResource(sp.get("notify_sms", true) ? R.drawable.notify_btn_toggle_open : R.drawable.notify_btn_toggle_close);
            //来电
        mImgCall.setBackgroundResource(sp.get("notify_call", true)? R.drawable.notify_btn_toggle_open : R.drawable.notify_btn_toggle_close);

        //APP
        aSwitch.getMessagePush();
        //屏幕亮屏
        boolean screenNotPush = aSwitch.getMobileScreenOnNotPush();
        //智能提醒
        aSwitch.getSmartReminder();

        //日程
        boolean schedule = aSwitch.getSchedule();
        //久坐
        boolean sedentariness = aSwitch.getSedentariness();
        //情侣
        boolean sweetWords = aSwitch.getSweetWords();
        //离身提醒
        boolean mobileAway = aSwitch.getMobileAwayBodyRemind();

        // The preference keys set here are the same ones onViewClicked negates and flips, so later
        // taps start from the watch's values.
        setCondition("notify_screen",screenNotPush,mImgLiangping);
        setCondition("schedule_notify",schedule,mImgSchedule);

        setCondition("sedentary_notify",sedentariness,mImgJiuzuo);
        setCondition("sweet_notify",sweetWords,mImgMiyu);

        setCondition("faraway_notify",mobileAway,mImgLishen);
        this.hideHd();
        Log.d("SetNotifyNaviActivity", "关闭加载框");

    }

    /**
     * Stores the flag under the given key and picks the open or closed toggle image from it.
     */
    private void setCondition(String notify_screen, boolean screenNotPush,ImageView img) {
        sp.put(notify_screen,screenNotPush);
        img.setBackgroundResource(screenNotPush?R.drawable.notify_btn_toggle_open : R.drawable.notify_btn_toggle_close);
    }

    private void startMainService() {
        Intent intent = new Intent(this, MainService.class);
        startService(intent);
    }
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_notify_navi;
    }
    /**
     * Opens the system notification-listener settings; the result is read back in onResume.
     */
    void openPermission(){
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);

        startActivity(intent);

    }
    @Override
    protected void onResume() {
        super.onResume();
        resetCondition();
    }
    /**
     * Shows the on or off label and stores it as notify_ok, so returning from system settings
     * updates both.
     */
    private void resetCondition() {
        boolean enabled = isEnabled();
        String txt = "已关闭";
        if(enabled){
            txt = "已开启";
        }
        mTvPerState.setText(txt);
        sp.put("notify_ok",enabled);
    }
    private void initTitle() {
        topTitleLayout.setTitleContent("消息设置");
        topTitleLayout.setTopTitleRl().setBackgroundColor(getResources().getColor(R.color.top_bg));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 是否已经开启推送服务
     */
    private boolean isEnabled() {
        String pkgName = getPackageName();
        // The setting is a colon-separated list of flattened component names, for example
        // "a.b/a.b.X:c.d/c.d.Y". It returns true as soon as one entry parses and has this package;
        // entries that fail to parse are skipped.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the switch listener only when syncCondition got as far as registering it.
        if(smart !=null && mListener != null){
            Log.d("SetNotifyNaviActivity", "移除listener");
            smart.removeReceiveMessageListener(mListener);
        }
        unRegisterBtCall();
    }

    @OnClick({R.id.rly_go_sys_msg_push, R.id.rly_go_allow, R.id.img_sms, R.id.img_call,R.id.img_liangping,R.id.img_schedule,R.id.img_jiuzuo,R.id.img_miyu,R.id.img_lishen, R.id.img_btcall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rly_go_sys_msg_push:
                openPermission();
                break;
            case R.id.rly_go_allow:
                startActivity(new Intent(this,SetAllowListActivity.class));
                break;
            case R.id.img_sms:
                saveCondition2("notify_sms",mImgSms);
                break;
            case R.id.img_call:
                saveCondition2("notify_call",mImgCall);

                break;
            case R.id.img_schedule:
                // The watch gets the negation of the stored flag, default true, and saveCondition2
                // then flips the stored flag to match. Stored true sends false, stores false and
                // shows the closed icon.
                sendToWatch("settings_schedule",!sp.get("schedule_notify",true));
                saveCondition2("schedule_notify",mImgSchedule);
                break;

            case R.id.img_liangping:
                sendToWatch("settings_mobileScreenOnNotPush",!sp.get("notify_screen",true));
                saveCondition2("notify_screen",mImgLiangping);
                break;

            case R.id.img_jiuzuo:
                sendToWatch("settings_sedentariness",!sp.get("sedentary_notify",true));
                saveCondition2("sedentary_notify",mImgJiuzuo);
                break;

            case R.id.img_miyu:
                sendToWatch("settings_sweetWords",!sp.get("sweet_notify",true));
                saveCondition2("sweet_notify",mImgMiyu);
                break;
            case R.id.img_lishen:
                sendToWatch("settings_mobileAwayBodyRemind",!sp.get("faraway_notify",true));
                saveCondition2("faraway_notify",mImgLishen);
                break;
            // A tap does nothing while Bluetooth is off; otherwise the stored bt_call value picks
            // unpair or pair.
            case R.id.img_btcall:
                if(!BleServer.getInstance().isEnabaled()){
                    return;
                }
                boolean isFirst = sp.get("bt_call",false);
                setBtCall(isFirst);

                break;
        }
    }

    /**
     * When bt_call is true it tells the watch to cancel pairing, removes the bond locally and
     * marks it off at once. Otherwise it shows a dialog, asks the watch to become connectable,
     * waits one second and starts pairing; the result is set later by BtCallReceiver.
     */
    private void setBtCall(boolean isFirst) {
        if( isFirst ){//取消配对
            Log.d("SetNotifyNaviActivity", "准备取消配对");
            BleServer.getInstance().sendMsgImmediately("set_watch_cancle_pair");
            ClsUtils.cancelPair(btmac);
            sp.put("bt_call",false);
            mImgBtcall.setBackgroundResource(R.drawable.notify_btn_toggle_close);
        }else{ //开启配对
            Log.d("SetNotifyNaviActivity", "准备配对");
            showHd("请点击通知栏消息,予以配对!");
            //发配对广播
            BleServer.getInstance().sendMsgImmediately("set_disc_conn_able");

            //开启配对
            SystemClock.sleep(1000);
            ClsUtils.pair(btmac);
        }
    }


    /**
     * Sends only when MainService exists and reports Bluetooth connected and mService is set;
     * otherwise nothing is sent, while the caller still flips the local flag.
     */
    void sendToWatch(String tip,boolean isOpen){
        boolean btConnected = MainService.getInstance() != null
                && MainService.getInstance().isBTConnected();
        if(mService != null && btConnected){
            Log.d("SetNotifyNaviActivity", "蓝牙开关"+tip);
            SingleSwitch singleSwitch = new SingleSwitch(tip,isOpen);
            mService.getBleServer().sendMessage(singleSwitch);
        }
    }

    /**
     * Flips the flag, reading a missing key as true, so the first tap stores false. The icon is
     * then chosen from the stored value.
     */
    private void saveCondition2(String tag, ImageView imageView) {
        sp.put(tag,!sp.get(tag,true)); //状态取反
        if(sp.get(tag,true)){
            imageView.setBackgroundResource(R.drawable.notify_btn_toggle_open);
        }else{
            imageView.setBackgroundResource(R.drawable.notify_btn_toggle_close);
        }
    }
}
