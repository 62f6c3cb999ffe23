package com.talriza.app.mstarchelper2.functions.login.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 短信验证码的重发倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复为“重新获取”。
 */
public class TimeCount extends CountDownTimer {
    private final TextView tvCode;

    public TimeCount(long millisInFuture, long countDownInterval, TextView tvCode) {
        super(millisInFuture, countDownInterval);
        this.tvCode = tvCode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick, so a tap during the countdown cannot ask for another code.
        tvCode.setClickable(false);
        tvCode.setEnabled(false);
        tvCode.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        tvCode.setText("重新获取");
        tvCode.setClickable(true);
        tvCode.setEnabled(true);
    }
}
