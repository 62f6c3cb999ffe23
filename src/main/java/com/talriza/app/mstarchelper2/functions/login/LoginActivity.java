/*
 * Runs the login screen: it validates the phone and password, sends them through BusinessUser, and
 * on success stores the session in preferences and routes onward. onSuccess picks health-info
 * entry, home, or rebinding when the device's uuid differs from this phone's IMEI. Only the
 * matching-phone home path calls base(). base() either syncs at once over an existing watch
 * connection, or connects first and syncs from connectionStateListener. A layout listener scrolls
 * the form when the keyboard appears, but only once isClick is set by a tap on an input. Back
 * opens an exit dialog that tears down Bluetooth and ends the process.
 */
package com.talriza.app.mstarchelper2.functions.login;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessUser;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;
import com.talriza.app.mstarchelper2.functions.bind.ui.BindActivity;
import com.talriza.app.mstarchelper2.functions.bind.ui.BindHealthInfoActivity;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.login.util.BindUtil;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.service.ContactService;
import com.talriza.app.mstarchelper2.functions.service.ScheduleService;
import com.talriza.app.mstarchelper2.utils.BTUtils;
import com.talriza.app.mstarchelper2.utils.IMEIUtil;
import com.talriza.app.mstarchelper2.utils.UtilEncryptionDecryption;
import com.talriza.app.mstarchelper2.utils.dialog.ConfirmDialog;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.database.bean.PhoneType;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

public class LoginActivity extends BaseTitleActivity implements BaseTask.ResponseListener<LoginBean> {

    @BindView(R.id.tvappame)
    TextView tvappame;
    @BindView(R.id.edname)
    EditText edname;
    @BindView(R.id.edpass)
    EditText edpass;
    @BindView(R.id.rllogin)
    RelativeLayout rllogin;
    @BindView(R.id.tvregister)
    TextView tvregister;
    @BindView(R.id.tvfindPsd)
    TextView tvfindPsd;

    /**
     * Created in onCreatOverride and used for login requests; phone and pwd below are filled by
     * checkInput() just before each one.
     */
    BusinessUser mBusinessUser;
    //手机号,密码
    String phone = "", pwd = "";
    @BindView(R.id.iv_pwd_visiable)
    ImageView mIvShowPwd;
    @BindView(R.id.content)
    AutoLinearLayout mContent;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mBusinessUser = new BusinessUser(this, this, this);

        // The shared title bar is hidden entirely on this screen.
        topTitleLayout.getAllTitleRl().setVisibility(View.GONE);
        topTitleLayout.getAllTitleRl().setFitsSystemWindows(false);


        edname.setFocusable(true);
        edname.requestFocus();
        edname.setFocusableInTouchMode(true);


        container.setBackgroundResource(R.drawable.login_bg);

        addKeyboardListener();
    }

    private void addKeyboardListener() {

        getWindow().getDecorView().
                addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right,
                                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
                        Rect r = new Rect();
                        //decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
                        //通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        // 判断软键盘状态（升起/落下）
                        if (bottom == 0 || oldBottom == 0 || bottom - r.bottom > 0) {
                            // This point is reached when either bottom is 0 or the decor bottom
                            // lies below the visible frame, as when a keyboard covers it: bottom
                            // 1920 with r.bottom 1100 gives 820 > 0. Nothing scrolls until the
                            // user has tapped an input.
                            if (!isClick) {
                                return;
                            }
                            scrollView.scrollTo(0, 0);
                            // ScrollView clamps a y past the content to its last position, so this
                            // shows the bottom of the form.
                            scrollView.scrollTo(0, 65535);
                        }
                    }
                });

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.rllogin, R.id.tvregister, R.id.tvfindPsd, R.id.iv_pwd_visiable})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_visiable: {//隐藏/显示密码
                // The whole input type is compared, so any value other than exactly
                // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD counts as hidden and switches to visible.
                if (edpass.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    edpass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mIvShowPwd.setImageResource(R.drawable.login_bt_pwd_visiable);
                } else {
                    // Hiding combines the text class with the password variation.
                    edpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIvShowPwd.setImageResource(R.drawable.login_bt_pwd_unvisiable);
                }
                //将光标设置到输入框最后
                String str = edpass.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    edpass.setSelection(str.length());
                }
                break;
            }
            case R.id.rllogin: { //登录
                // checkInput() also stores phone and pwd, which this call then sends.
                if (checkInput()) {
                    mBusinessUser.login(phone, pwd, "", true);
                }
                break;
            }
            case R.id.tvregister: //注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tvfindPsd: //找回密码
                startActivity(new Intent(this, FindPsdActivity.class));
                break;
        }
    }

    /**
     * 检测登录数据是否合法
     *
     * @return
     */
    private boolean checkInput() {
        phone = edname.getText().toString();
        pwd = edpass.getText().toString();
        boolean result = false;
        // Fully qualified because android.text.TextUtils is the imported TextUtils here. The phone
        // must be non-empty and exactly 11 characters: 10 characters shows the phone toast and
        // returns false, and digits are not checked.
        if (!com.talriza.app.mstarchelper2.utils.text.TextUtils.isEmpty(phone) && phone.length() == 11) {
            // Allowed lengths are 6 to 14 inclusive; an out-of-range password is also cleared from
            // the field.
            if (pwd.length() < 6 || pwd.length() > 14) {
                Toast.makeText(this, "请输入6-14位密码", Toast.LENGTH_LONG).show();
                edpass.setText("");
            } else {
                result = true;
            }
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
        }
        return result;
    }

    @Override
    public void onSuccess(LoginBean loginBean) {
        Logger.d("-----------------------");
        // Stored on the application object first, because doSync later reads it back through
        // app.getLoginBean().
        app.setLoginBean(loginBean);

        // A null device MAC is saved as an empty string, which base() reads back as having no
        // watch.
        normalPreferencesUtil.put("WATCH_MAC", loginBean.getShebei().getMac() == null ? "" : loginBean.getShebei().getMac());
        //把登陆成功的状态保存
        normalPreferencesUtil.put("AUTO_LOGIN", true);
        normalPreferencesUtil.put("LOGIN_TOKEN", loginBean.getToken());
        try {
            // The password encrypted is the one from the server reply, not the typed one. If
            // encryption throws, only the stack trace is printed, LOGIN_PWD is left unchanged and
            // routing still runs.
            UtilEncryptionDecryption utilEncryptionDecryption = new UtilEncryptionDecryption();
            //这里是加密版转换
            normalPreferencesUtil.put("LOGIN_PWD", utilEncryptionDecryption.encrypt(loginBean.getYonghu().getMima()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // An empty nickname sends the user to BindHealthInfoActivity whatever the device state;
        // otherwise an empty device IMEI goes straight home.
        if (com.talriza.app.mstarchelper2.utils.text.TextUtils.isEmpty(loginBean.getYonghu().getNicheng())) {
            //昵称  为空才有采集信息
            startActivity(new Intent(this, BindHealthInfoActivity.class));
        } else {
            //采集信息页面之后
            if (com.talriza.app.mstarchelper2.utils.text.TextUtils.isEmpty(loginBean.getShebei().getImei())) {
                startActivity(new Intent(this, HomeActivity.class));
            } else {
                // On a mismatch the change_phone toast is posted through toastHandler and
                // BindActivity opens, with no sync.
                if (!IMEIUtil.getInstance(this).getImeiSIM1().equals(loginBean.getShebei().getUuid())) {
                    Log.e("resulttt", "BindUtil.getInstance().getIMEI(WelcomeActivity.this)= " + BindUtil.getInstance().getIMEI(this)
                            + "**************其他手机登录***********"
                            + "loginBean.getShebei().getUuid()=================" + loginBean.getShebei().getUuid());
                    // 手机绑定过主机  但是手机不一样
                    toastHandler.sendEmptyMessage(0);
                    startActivity(new Intent(this, BindActivity.class));
                } else {
                    // Only this path marks sync_success and starts the watch connection before
                    // going home.
                    normalPreferencesUtil.put("sync_success", true);
                    base();
                    startActivity(new Intent(this, HomeActivity.class));
                }

            }
        }

    }

    /**
     * Fills TalrizaApp.ALIAS from BindUtil when it is empty, then stops if no WATCH_MAC was saved.
     */
    private void base() {
        //判断一下是否有mac地址 如果有直接执行连接
        if (com.talriza.app.mstarchelper2.utils.text.TextUtils.isEmpty(TalrizaApp.ALIAS)) {
            TalrizaApp.ALIAS = BindUtil.getInstance().getIMEI(this);
        }
        String watchMac = normalPreferencesUtil.get("WATCH_MAC");
        if (com.talriza.app.mstarchelper2.utils.text.TextUtils.isEmpty(watchMac)) {
            return;
        } else {
            // With a live connection, sync runs at once. Otherwise the listener is registered
            // before connectBT so an early onConnected is not missed, and doSync runs from there.
            if (MainService.getInstance().isBTConnected()) {
                doSync();
            } else {
                MainService.getInstance().getBleServer().onConnectionStateChanged(connectionStateListener);
                BTUtils.getInstance().connectBT(this, watchMac, TalrizaApp.ALIAS);
            }
        }
    }


    private void doSync() {
        app.getLoginBean().getShebei().getBtmac();
        // Sends the platform name and SDK level, as a string, over Bluetooth, then starts
        // ScheduleService.
        MainService.getInstance().sendBtMessage(new PhoneType(123L, "Android", Build.VERSION.SDK_INT + ""));
        startService(new Intent(this, ScheduleService.class));
        //  等于1 就同步通讯录
        if (app.getLoginBean().getIstongbu() == 1) {
            // ContactService starts and LOCAL_RESULT_KEY is set only when the reply's istongbu is
            // exactly 1.
            startService(new Intent(this, ContactService.class));

            normalPreferencesUtil.put("LOCAL_RESULT_KEY", true);
        }
    }


    @Override
    public void onFail() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the default finish never happens; only the
        // dialog's confirm closes the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDia();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDia() {
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.showDia(this, R.drawable.common_dia_empty_bg, "取消", "确定", "您将退出应用",
                new ConfirmDialog.MOnClickListener() {
                    @Override
                    public void onCancal() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {

                        // All teardown runs before System.exit(0), which ends the process so
                        // nothing after it would run.
                        BleServer.getInstance().removeAllListener();
                        BTUtils.getInstance().disconnect(LoginActivity.this);
                        confirmDialog.dismiss();

                        finish();
                        app.exitApp(false);
                        System.exit(0);

                    }
                });
    }

    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;  //软件盘弹起后所占高度
    private float scale = 0.6f;
    private int height = 0;
    /**
     * Starts false and only ever becomes true, once edname or edpass is tapped; the keyboard
     * listener reads it.
     */
    boolean isClick = false;

    /**
     * Removes itself on the first connection, so a later reconnect does not run doSync again.
     */
    ConnectionStateListener connectionStateListener = new ConnectionStateListener() {
        @Override
        public void onConnected(String s) {
            MainService.getInstance().getBleServer().removeConnectionStateChanged(connectionStateListener);
            doSync();
        }

        @Override
        public void onDisconnected() {

        }
    };

    @Override
    protected void onDestroy() {
        // The guard covers getInstance returning null; otherwise the listener is removed in case
        // no connection ever arrived.
        if (MainService.getInstance() != null) {
            MainService.getInstance().getBleServer().removeConnectionStateChanged(connectionStateListener);
        }
        super.onDestroy();
    }

    /**
     * Both inputs only set the same flag.
     */
    @OnClick({R.id.edname, R.id.edpass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edname:
                isClick = true;
                break;
            case R.id.edpass:
                isClick = true;
                break;
        }

    }

    /**
     * This Handler is built with the thread that creates the activity, so the change_phone toast
     * shows on that thread's looper after onSuccess returns.
     */
    Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(getApplicationContext(), R.string.change_phone, Toast.LENGTH_SHORT).show();
        }
    };

}
