/*
 * Screen that offers to set a password on the watch or to skip ahead to SyncActivity. Tapping
 * set-password sets isJumpable to false, which blocks both the title back icon and the hardware
 * back key. It then has MainService send "setPassword", either at once if Bluetooth is connected
 * or from a connection-state listener when the link comes up. A string-message listener on the BLE
 * server opens SyncActivity when the watch answers "OK_setPassword", and onDestroy removes both
 * listeners and cancels MainService's timer.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;

public class SetWatchPwdActivity extends BaseTitleActivity {

    /**
     * Starts true and, once set to false, is never set back, so back navigation stays blocked
     * until this activity ends.
     */
    boolean isJumpable = true;
    @BindView(R.id.tvsetpwd)
    TextView tvsetpwd;
    @BindView(R.id.tvskip)
    TextView tvskip;
    String watchMac;
    static int reTry;
    Context mContext;
    ConnectionStateListener mConnectionStateListener;
    /**
     * Registered in notifyWatchSetPwd; only the key argument is checked, and the second value is
     * ignored.
     */
    CommonTransmitListener mCommonTransmitListener = new CommonTransmitListener<String>() {
        @Override
        public void onReadData(String s, String s2) {
            if ("OK_setPassword".equals(s)) {
                startActivity(new Intent(SetWatchPwdActivity.this, SyncActivity.class));
            }
        }
    };

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        watchMac = normalPreferencesUtil.get("WATCH_MAC");


        topTitleLayout.setTitleContent("手表密码");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        // The back icon finishes the screen only while isJumpable is true; after set-password is
        // tapped it is also made unclickable.
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJumpable) {
                    finish();
                }
            }
        });
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_set_watch_pwd;
    }

    @OnClick({R.id.tvsetpwd, R.id.tvskip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvsetpwd:
                Toast.makeText(mContext, "请在手表上设置密码", Toast.LENGTH_LONG).show();
                // From here only the watch's OK reply or the skip button moves the user on,
                // because both back paths stay blocked.
                isJumpable = false;
                topTitleLayout.getTitleIvReturn().setClickable(false);
                tvskip.setBackgroundResource(R.drawable.login_btn_next);
                notifyWatchSetPwd();

                break;
            case R.id.tvskip:
                startActivity(new Intent(this, SyncActivity.class));

                break;
        }
    }

    private void notifyWatchSetPwd() {
        // When not connected, nothing is sent now; the listener from getmConnectionStateListener
        // sends the message on the next onConnected.
        if (!MainService.getInstance().isBTConnected()) {
            MainService.getInstance().getBleServer().onConnectionStateChanged(getmConnectionStateListener());
        } else {
            MainService.getInstance().sendBtMessage("setPassword");

        }
        // The reply listener is registered on every tap, after either branch.
        MainService.getInstance().getBleServer().setOnReceiveMessageListener(mCommonTransmitListener, String.class);
    }

    public ConnectionStateListener getmConnectionStateListener() {
        // Builds a new listener on each call and keeps only the latest in
        // mConnectionStateListener, which is the one onDestroy removes.
        mConnectionStateListener = new ConnectionStateListener() {
            @Override
            public void onConnected(String macAddress) {
                MainService.getInstance().sendBtMessage("setPassword");
            }

            @Override
            public void onDisconnected() {

            }
        };
        return mConnectionStateListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key while a password request is pending; other keys, and every key in
        // the unlocked state, go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isJumpable) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainService.getInstance().cancelTimer();
        // mConnectionStateListener is still null here unless set-password was tapped while
        // Bluetooth was disconnected.
        MainService.getInstance().getBleServer().removeConnectionStateChanged(mConnectionStateListener);
        MainService.getInstance().getBleServer().removeReceiveMessageListener(mCommonTransmitListener);
    }
}
