/*
 * Shows a payment success screen with a spinning image. After five seconds it opens
 * OpenCardReviewActivity and closes itself along with the open-card screens still tracked by their
 * static instence fields. MyRunnable is posted on create and again on every restart, and onStop
 * drops all pending posts, so the jump happens only while the screen is in the foreground.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;

/**
 * 支付成功
 */

public class PaySuccessActivity extends BaseTitleActivity {
    @BindView(R.id.iv_paysuccess_quan)
    ImageView mImageViewQuan;
    private RotateAnimation mAnimation;
    private Handler handler = new Handler();

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("支付");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        // One full turn around the image's own center, since both pivots are 0.5 relative to
        // itself. At 3000 ms per turn and 10 repeats it can run 33 s, longer than the 5 s before
        // the screen leaves.
        mAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(3000);
        mAnimation.setRepeatCount(10);
        mImageViewQuan.setAnimation(mAnimation);
        mAnimation.startNow();
        handler.postDelayed(new MyRunnable(), 5000);


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null clears every pending post on this handler, so leaving the screen cancels
        // the timed jump. onRestart then starts a fresh five seconds.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(new MyRunnable(), 5000);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_paysuccess;
    }

    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // The review screen is started first. Then the open-card screens and this one are
            // finished, so going back from the review screen skips them.
            startActivity(new Intent(PaySuccessActivity.this, OpenCardReviewActivity.class));
            mAnimation.cancel();
            if (OpenCardActivity.instence != null) OpenCardActivity.instence.finish();
            if (OpenCardInFoActivity.instence != null) OpenCardInFoActivity.instence.finish();
            finish();
        }
    }

}
