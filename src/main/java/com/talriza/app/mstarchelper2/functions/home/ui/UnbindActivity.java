/*
 * Unbinds the watch after the user ticks an agreement box. The button sends the device IMEI, the
 * UUID and the login token to the server through BusinessUser. On success the code stops
 * MainService's timer, blanks the stored identifiers, deletes the synced contacts, resets the
 * saved watch MAC and sends an unbound_watch message over BleServer. One second later it unbinds
 * Bluetooth through BTUtils on the UI thread and closes.
 */
package com.talriza.app.mstarchelper2.functions.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessUser;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.service.TalrizaDbHelper;
import com.talriza.app.mstarchelper2.functions.service.WContact;
import com.talriza.app.mstarchelper2.utils.BTUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.ex.DbException;

public class UnbindActivity extends BaseTitleActivity {

    @BindView(R.id.ck_agree_bt)
    CheckBox ckAgreeBt;
    @BindView(R.id.iv_unbind_bt)
    ImageView ivUnbindBt;
    @BindView(R.id.tv_unbind_hint)
    TextView tvUnbindHint;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTop();
    }

    private void initTop() {
        topTitleLayout.setTitleContent("解除绑定通知");//顶部标题头
        topTitleLayout.setBackgroundColors(R.color.top_bg);


        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_unbind;
    }

    @OnClick(R.id.iv_unbind_bt)
    public void onViewClicked() {
        // If the box is not ticked, only a toast appears and no request is sent.
        if (ckAgreeBt.isChecked()) {
            unBind();
        } else {
            Toast.makeText(mContext, "请确认已阅读以上注意事项", Toast.LENGTH_SHORT).show();
        }
    }

    private void unBind() {
        new BusinessUser(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                MainService.getInstance().cancelTimer();
                // IMEI and MAC are set to empty strings, not null, on the shared login bean.
                TalrizaApp.getInstance().getLoginBean().getShebei().setImei("");
                TalrizaApp.getInstance().getLoginBean().getShebei().setMac("");
                try {
                    // A failed contact deletion is only logged, and the unbind continues.
                    TalrizaDbHelper.getInstance().delete(WContact.class);//清除已同步的联系人
                } catch (DbException e) {
                    e.printStackTrace();
                    Logger.d("清除已同步联系人异常" + e.getMessage());
                }
                normalPreferencesUtil.put("WATCH_MAC", "");
                BleServer.setWatchBluetoothMac(UnbindActivity.this, "MAC");
                // Sent at once, before the delayed Bluetooth unbind below.
                BleServer.getInstance().sendMsgImmediately("unbound_watch");

                Toast.makeText(mContext,"正在返回···",Toast.LENGTH_SHORT).show();
                // A TimerTask runs off the main thread, so the task cancels its Timer after this
                // single run and hands the Bluetooth unbind and finish to the UI thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BTUtils.getInstance().unbind(UnbindActivity.this);
                                finish();
                            }
                        });
                    }
                },1000);

            }

            @Override
            public void onFail() {

            }
        }).unbind(TalrizaApp.getInstance().getLoginBean().getShebei().getImei(), TalrizaApp.getInstance().getLoginBean().getShebei().getUuid(), TalrizaApp.getToken());
    }
}
