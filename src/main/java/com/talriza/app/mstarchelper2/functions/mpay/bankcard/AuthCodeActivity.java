/*
 * Runs a bank-card binding step in which the user presses a button to start a 60-second resend
 * countdown, enters a code and moves on to the success screen. onCreate registers the activity
 * with AppManager and wires the views, and onClick routes each tap by comparing the clicked view
 * against the stored fields. The inner TimeCount shares btnCode with the activity: it greys out
 * the button on every tick and restores it when time runs out. onDestroy cancels any running
 * countdown so its callbacks stop touching the button after the screen is gone.
 */
package com.talriza.app.mstarchelper2.functions.mpay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.AppManager;
import com.talriza.app.mstarchelper2.functions.mpay.CardManagerActivity;
import com.talriza.app.mstarchelper2.functions.mpay.utils.DialogUtils;

public class AuthCodeActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnCode;
    private Button btnNext;
    private ImageView iv_left;
    private TextView tv_off;
    private TextView tvPhone;
    private EditText etCode;
    /**
     * Stays null until btnCode is first tapped, which is why onDestroy checks it before
     * cancelling.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_code);

        AppManager.getAppManager().addActivity(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onTick and onFinish from firing on a destroyed activity's button.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private void initView() {

        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_off = (TextView) findViewById(R.id.tv_title);
        // The title view is forced visible because it serves as the clickable "give up" action
        // that opens the abandon dialog.
        tv_off.setVisibility(View.VISIBLE);
        tvPhone = (TextView) findViewById(R.id.tvphone);
        etCode = (EditText) findViewById(R.id.etCode);
        btnCode = (Button) findViewById(R.id.btnCode);
        btnNext = (Button) findViewById(R.id.btnNext);

        iv_left.setOnClickListener(this);
        tv_off.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, so each branch depends on the fields assigned in
        // initView.
        if (v == btnCode) {
            // 60000 ms total with a 1000 ms interval gives about one tick per second for a minute.
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
        } else if (v == btnNext) {
            startActivity(new Intent(this, SuccessOfCardActivity.class));
        } else if (v == iv_left) {
            finish();
        } else if (v == tv_off) {
            showDialog();
        }

    }

    /**
     * The confirm callback opens CardManagerActivity without finishing this screen, so this
     * activity stays on the back stack below it.
     */
    public void showDialog() {
        DialogUtils.getInstance().showDialog(this, "否", "是", "是否放弃绑定银行卡", new DialogUtils.ConfirmListener() {
            @Override
            public void callBack() {
                startActivity(new Intent(AuthCodeActivity.this, CardManagerActivity.class));
            }
        });
    }

    /*
    定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, this re-enables the button, restores its normal background
            // and relabels it for a resend request.
            btnCode.setText("重新获取");
            btnCode.setBackgroundResource(R.drawable.btn_shape);
            btnCode.setClickable(true);
            btnCode.setEnabled(true);
            btnCode.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick reapplies the disabled state, so the button stays unclickable for the
            // whole countdown.
            btnCode.setBackgroundResource(R.color.actionsheet_gray);
            btnCode.setClickable(false);
            btnCode.setEnabled(false);
            // Integer division truncates, so 59,990 ms left shows as 59 seconds.
            btnCode.setText(millisUntilFinished / 1000 + "秒后重发");

        }
    }

}
