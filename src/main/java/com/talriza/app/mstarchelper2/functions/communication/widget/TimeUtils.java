package com.talriza.app.mstarchelper2.functions.communication.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The resend countdown of a "send code" text: while it runs the text cannot be tapped and shows
 * the whole seconds left, e.g. "59秒后重发"; at the end it reads "重新获取" and can be tapped again.
 */
public class TimeUtils extends CountDownTimer {
    private final TextView textView;

    public TimeUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        textView.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
