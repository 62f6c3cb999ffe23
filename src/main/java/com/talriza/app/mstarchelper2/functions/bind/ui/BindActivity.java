/*
 * Pairs a watch by scanning a QR code, turning its payload into a Bluetooth MAC, connecting to the
 * watch and asking it for its device info, then showing the model and, on confirmation,
 * registering the binding with the server. Control runs from scan() to onActivityResult, which
 * either sends "getImei" at once or calls delaySend(); mainHandler then registers a connection
 * listener and connects, and onConnected sends "getImei". The watch's DeviceAddress reply reaches
 * mCommonTransmitListener, is kept in currDeviceAddress and drawn by updateHandler. Tapping the
 * confirm view runs bind(), whose success callback fills the shared login bean, sends user data to
 * the watch and opens the next setup screen. The back key and the title's back arrow both restart
 * the scan instead of leaving.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessUser;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.common.base.TopTitleLayout;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;
import com.talriza.app.mstarchelper2.functions.login.zxing.activity.CaptureActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.service.ContactService;
import com.talriza.app.mstarchelper2.functions.service.ScheduleService;
import com.talriza.app.mstarchelper2.utils.BTUtils;
import com.talriza.app.mstarchelper2.utils.IMEIUtil;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.bluetooth.utils.ClsUtils;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.communication.message.transmite.PhoneAddress;
import com.talriza.commonbase.database.bean.DeviceAddress;
import com.talriza.commonbase.database.bean.UserInfo;
import com.talriza.commonbase.zxing.matchconnect.MatchingConnection;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手表 (扫描二维码)
 */
public class BindActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult in scan() and matched in onActivityResult to pick out the
     * scanner's result.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    @BindView(R.id.tvdeviceName)
    TextView tvdeviceName;
    @BindView(R.id.tvmodel)
    TextView tvmodel;
    @BindView(R.id.imgpng)
    ImageView imgpng;
    @BindView(R.id.tvsure)
    TextView tvsure;

    /**
     * Static, so it is shared by every instance of this activity; each successful connection
     * resets it to zero.
     */
    static int reTry;
    /**
     * MAC decoded from the scanned QR payload; it is used to connect, saved as WATCH_MAC and sent
     * to the server in bind().
     */
    String mac;
    String phoneIMEI;
    /**
     * Last device info the watch sent back; updateHandler and bind()'s success callback read it,
     * so it must be set before either runs.
     */
    DeviceAddress currDeviceAddress;
    /**
     * These two flags make the listener built by getmConnectionStateListener either request the
     * IMEI or finish the binding once connected.
     */
    private final int GET_DEVICE_ADDRESS = 1100;//绑定时获取的标志码
    private final int NOTIFY_WATCH_CHANGE = 1101;//更换手表时绑定的标志码
    /**
     * Holds only the most recently built listener, because each getmConnectionStateListener call
     * replaces it, and onDestroy removes just that one.
     */
    ConnectionStateListener mConnectionStateListener;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_binding;
    }

    /**
     * Built without a Looper, so it runs on the thread that creates the activity; delaySend's
     * Timer thread posts here so the connect happens on that thread. The message content is
     * ignored. The listener is registered before connectBT so that even a fast connection reaches
     * it.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //连接手表蓝牙,连上后请求Imei
            MainService.getInstance().getBleServer().onConnectionStateChanged(getmConnectionStateListener(mac,GET_DEVICE_ADDRESS ));

            BleServer.getInstance().resetFlag();
            BTUtils.getInstance().connectBT(BindActivity.this, mac, TalrizaApp.ALIAS);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置title
        TopTitleLayout topTitleLayout = (TopTitleLayout) findViewById(R.id.ttl_home_title);
        topTitleLayout.setTitleContent("绑定手表");
        topTitleLayout.setTitleIvReturn(R.drawable.common_btn_back);
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        // The title's back arrow reopens the scanner rather than closing this screen.
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//重新扫描
                scan();
            }
        });
        ButterKnife.bind(this);
        // Stops the schedule and contact services while binding; nothing in this class starts them
        // again.
        stopService(new Intent(this, ScheduleService.class));
        stopService(new Intent(this, ContactService.class));

        // Only the camera permission is checked, but when it is missing all three permissions are
        // requested and mPermissionListener decides whether to scan.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AndPermission.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.VIBRATE)
                    .callback(mPermissionListener)
                    .start();
        } else {
            scan();
        }

        MainService.getInstance().cancelTimer();

    }
    /**
     * onSucceed scans only once hasPermission confirms the grant. onFailed still scans if the
     * permissions turn out to be held, shows the settings dialog if one is permanently denied, and
     * otherwise does nothing, leaving the scanner closed.
     */
    PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            Log.d("resulttt", "回调成功");
            // Successfully.
            if (AndPermission.hasPermission(BindActivity.this, grantPermissions)) {
                Log.d("resulttt", "回调成功已有权限");
                scan();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            Log.d("resulttt", "回调失败");
            // Failure.
            if (AndPermission.hasPermission(BindActivity.this, deniedPermissions)) {
                Log.d("resulttt", "回调失败但是已有权限");
                scan();
            } else if (AndPermission.hasAlwaysDeniedPermission(BindActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(BindActivity.this).show();
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The zero-delay post runs the body after the current callback returns, for example once
     * onCreate has finished. Before the capture screen opens, the current watch is unbound and BLE
     * reconnection is shut down, and the launch is tagged with type "bind".
     */
    private void scan() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BTUtils.getInstance().unbind(BindActivity.this);
                BleServer.getInstance().shutdownReconnect();
                Intent intent = new Intent(BindActivity.this, CaptureActivity.class);
                intent.putExtra("type", "bind");
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or missing data ends here without reopening the scanner.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            String mMacStr = bundle.getString("result");
            // An empty result shows a toast and reopens the scanner instead of trying to connect.
            if (TextUtils.isEmpty(mMacStr)) {
                Toast.makeText(app, "请扫描正确的二维码！", Toast.LENGTH_SHORT).show();
                scan();
                return;
            }
            // The progress indicator shown here is hidden only in updateHandler, once the watch
            // has sent its info.
            showHd("");
            MatchingConnection mMatchingConnection = new MatchingConnection(this);
            mac = mMatchingConnection.decodeMac(mMacStr);
            String btName = TalrizaApp.ALIAS;
            // The reply listener is registered before any request goes out, so the DeviceAddress
            // answer is not missed.
            MainService.getInstance().getBleServer().setOnReceiveMessageListener(mCommonTransmitListener, DeviceAddress.class);
            if (MainService.getInstance().isBTConnected()) {
                // If this is the MAC saved by the previous scan and it is already connected, the
                // IMEI is requested at once. A different watch is unbound first and then connected
                // after the two-second delay.
                if (mac.equals(normalPreferencesUtil.get("WATCH_MAC"))) {

                    MainService.getInstance().sendBtMessage("getImei");
                }else{
                    BTUtils.getInstance().unbind(BindActivity.this);
                    delaySend();
                }

            } else { //未连接时等待2秒后连接
                delaySend();
            }
            // Saved only after the comparison above, so the next scan is compared against this
            // one.
            normalPreferencesUtil.put("WATCH_MAC", mac);
        }
    }

    private Timer delayTimer;

    private void delaySend() {
        // Each call replaces any pending Timer with its own one-shot Timer; the message goes to
        // mainHandler after 2000 ms.
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so it only posts to mainHandler,
                // which does the Bluetooth work.
                mainHandler.sendEmptyMessage(0);
            }
        }, 2000);

    }

    /**
     * onReadData stores the reply and hands drawing to updateHandler, so the views are changed on
     * the thread that created that handler.
     */
    CommonTransmitListener mCommonTransmitListener = new CommonTransmitListener<DeviceAddress>() {
        /**
         * 收到手表返回的设备信息后刷新界面
         */
        @Override
        public void onReadData(DeviceAddress o, String mac) {
            Logger.d(o.getBtMacAddress());
            currDeviceAddress = o;
            updateHandler.sendEmptyMessage(0);
        }
    };


    /**
     * Each call builds a new listener that captures flag. With GET_DEVICE_ADDRESS, connecting
     * requests the IMEI, which leads to the DeviceAddress reply. With any other flag it sends
     * first_connected and the user info, then opens the next screen. The listener is also stored
     * in mConnectionStateListener for removal in onDestroy.
     */
    public ConnectionStateListener getmConnectionStateListener(String mac,int flag) {
        mConnectionStateListener = new ConnectionStateListener() {
            @Override
            public void onConnected(String scanResult) {
                reTry = 0;
                if(flag==GET_DEVICE_ADDRESS){
                    Logger.d("发送请求====RequestCode.IMEI");
                    MainService.getInstance().sendBtMessage("getImei");
                }else{
                    Logger.d("发送请求====RequestCode.FIRST_CONNECTED");
                    MainService.getInstance().sendBtMessage("first_connected");
                    sendUserInfo();
                    jump();
                }
            }
            @Override
            public void onDisconnected() {

            }
        };
        return this.mConnectionStateListener;
    }


    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The model text and image are chosen by whether the watch's product name contains
            // "6"; for example, a name with a 6 in it gets watch_s, and any other name gets
            // watch_f.
            boolean is6 = currDeviceAddress.getWatchProductName().contains("6");
            tvmodel.setText(is6 ? "Talriza 5S" : "Talriza 5F");
            if (!is6) {
                imgpng.setBackgroundResource(R.drawable.watch_f);
            } else {
                imgpng.setBackgroundResource(R.drawable.watch_s);
            }
            // The confirm view becomes clickable only now, after the watch's info has arrived and
            // been drawn.
            tvsure.setClickable(true);
            hideHd();
        }
    };
    /**
     * Reads the phone IMEI, then sends the binding request. On success it saves the watch's BT
     * MAC, sets watchType to "6" or "7" using the same product-name test, and copies the
     * identifiers into the login bean's device record. It then finishes at once if the watch is
     * connected, or registers a NOTIFY_WATCH_CHANGE listener that finishes on connection. onFail
     * is empty, so a failed request leaves the screen unchanged.
     */
    private void bind(final DeviceAddress deviceAddress) {

        phoneIMEI = IMEIUtil.getInstance(BindActivity.this).getImeiSIM1();
        BusinessUser businessAboutUser = new BusinessUser(BindActivity.this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String obj) {

                normalPreferencesUtil.put("WATCH_BT_MAC", deviceAddress.getBtMacAddress());
                TalrizaApp.watchType =currDeviceAddress.getWatchProductName().contains("6")?"6":"7";
                TalrizaApp.getInstance().getLoginBean().getShebei().setImei(deviceAddress.getWatchImeiAddress());
                TalrizaApp.getInstance().getLoginBean().getShebei().setUuid(phoneIMEI);
                TalrizaApp.getInstance().getLoginBean().getShebei().setShebeileixing(TalrizaApp.watchType);
                TalrizaApp.getInstance().getLoginBean().getShebei().setBtmac(deviceAddress.getBtMacAddress());
                TalrizaApp.getInstance().getLoginBean().getShebei().setIccid(deviceAddress.getWatchICCID());
                if (MainService.getInstance().isBTConnected()) {
                    MainService.getInstance().sendBtMessage("first_connected");
                    sendUserInfo();
                    jump();
                } else {
                    // This also replaces mConnectionStateListener, so onDestroy removes this
                    // listener rather than the earlier one.
                    MainService.getInstance().getBleServer().onConnectionStateChanged(getmConnectionStateListener(mac, NOTIFY_WATCH_CHANGE));
                }
            }

            @Override
            public void onFail() {

            }
        });
        // A null BT MAC or ICCID is sent as an empty string; seid is passed unchanged.
        businessAboutUser.bind(deviceAddress.getWatchImeiAddress(), phoneIMEI, TalrizaApp.getToken(), mac, deviceAddress.getBtMacAddress() ==null?"":deviceAddress.getBtMacAddress(), deviceAddress.getWatchICCID()==null?"":deviceAddress.getWatchICCID(), deviceAddress.getSeid());
        Logger.d(deviceAddress.getSeid() + "imei" + phoneIMEI + "deviceAddress.getWatchImeiAddress()" + deviceAddress.getWatchImeiAddress() + "BindUtil.getInstance().getIMEI(BindActivity.this)" + phoneIMEI + "mac.replace(\":\", \"\")" + mac.replace(":", "") + "deviceAddress.getWatchICCID()" + deviceAddress.getWatchICCID());
    }
    //向手表发送用户信息和手机蓝牙地址
    private void sendUserInfo() {

        // Builds a UserInfo from the logged-in user's profile, with a fixed 123L as the first
        // argument and "" and "0" as the last two, stamps it with the current time and sends it.
        // After that it sends the phone's own Bluetooth address.
        LoginBean.YonghuBean yonghuBean = app.getLoginBean().getYonghu();
        UserInfo userinfo = new UserInfo(123L,
                yonghuBean.getUseryonghuid() + "",
                yonghuBean.getNicheng(),
                yonghuBean.getSex(),
                yonghuBean.getShengri(),
                yonghuBean.getShengao(),
                yonghuBean.getTizhong(),
                "",
                "0"
        );
        userinfo.setCurrentTimeMillis(System.currentTimeMillis());
        MainService.getInstance().sendBtMessage(userinfo);
        String address = ClsUtils.getLocalMacAddress();
        Log.d("wyg", "初次地址:"+address);
        if (address == null) {
            //获取失败时从系统设置读取
            address = Settings.Secure.getString(BindActivity.this.getContentResolver(), "bluetooth_address");
            Log.d("wyg", "2次地址:"+address);
        }
        PhoneAddress phoneAddress = new PhoneAddress(address);
        MainService.getInstance().sendBtMessage(phoneAddress);
    }

    /**
     * Opens one of three screens without finishing this one: the health-info screen if the
     * nickname is empty, the authority screen if notification-listener access is off, and
     * otherwise the watch password screen.
     */
    private void jump() {
        Logger.d("是否可用"+isEnabled());
        if(TextUtils.isEmpty(TalrizaApp.getInstance().getLoginBean().getYonghu().getNicheng())){
            startActivity(new Intent(this,BindHealthInfoActivity.class));
        }else{
            if(!isEnabled()){
                startActivity(new Intent(this,ToAuthorityActivity.class));
            }else{
                startActivity(new Intent(this,SetWatchPwdActivity.class));
            }
        }

    }

    /**
     * 判断 通知监听服务 是否可用
     *
     * @return true 可用,false 不可用
     */
    private boolean isEnabled() {
        // The setting is a colon-separated list of flattened component names, so "a/b.S:c/d.T"
        // splits into two entries. The method returns true as soon as one entry's package equals
        // this app's package. A null or empty setting gives false, and entries that cannot be
        // parsed are skipped.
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



    @OnClick(R.id.tvsure)
    public void onViewClicked() {
        //扫码的时候获取手表信息
        if (!TextUtils.isEmpty(tvmodel.getText().toString())) {//点击下一步 通知服务器
            // The model text is set only in updateHandler, after currDeviceAddress is assigned, so
            // a non-empty text means device info is there to bind.
            bind(currDeviceAddress);
        }
    }

    /**
     * Cancels the pending delay timer and clears queued mainHandler messages so no connect starts
     * after the screen is gone. It then removes the latest connection listener and the reply
     * listener from the BLE server.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainService.getInstance().cancelTimer();
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        mainHandler.removeCallbacksAndMessages(null);
        MainService.getInstance().getBleServer().removeConnectionStateChanged(mConnectionStateListener);
        MainService.getInstance().getBleServer().removeReceiveMessageListener(mCommonTransmitListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the activity open and reopens the scanner.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scan();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
