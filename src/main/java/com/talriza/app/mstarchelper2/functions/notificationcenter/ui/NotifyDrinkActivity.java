/*
 * Shows the drink-reminder settings (an on/off checkbox, an interval and a time range) read from
 * preferences on every resume and rewritten as the user edits them. Each change then calls
 * sendToWatch, which reads all three stored values back, so every message carries the full current
 * set rather than only the edited field. The preference handle and checkbox listener are set up in
 * onCreatOverride, before onResume fills the views.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.notificationcenter.widget.AlertDialog;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.commonbase.database.bean.WaterClock;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for drink reminders. It keeps drink_notify, drink_interval and drink_time in the
 * "notify" preferences and sends each change to the watch.
 */
public class NotifyDrinkActivity extends BaseTitleActivity {

    @BindView(R.id.ck_drink)
    CheckBox mCkDrink;
    @BindView(R.id.tv_drink_interval)
    TextView mTvDrinkInterval;
    @BindView(R.id.tv_drink_range)
    TextView mTvDrinkRange;
    @BindView(R.id.rly_show_interval)
    AutoRelativeLayout mRlyShowInterval;
    @BindView(R.id.rly_show_range)
    AutoRelativeLayout mRlyShowRange;

    PreferencesUtil sp;

    Context mContext;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_notify_drink;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        mContext = NotifyDrinkActivity.this;
        ButterKnife.bind(this);
        initTitle();
        sp = PreferencesUtil.getInstance(mContext, "notify");
        // This listener runs for taps and also when resetCondition's setChecked changes the state.
        // In that case a resume also stores the value and calls sendToWatch.
        mCkDrink.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sp.put("drink_notify",true);
                    // The interval and range rows are enabled only while reminders are on.
                    mRlyShowInterval.setEnabled(true);
                    mRlyShowRange.setEnabled(true);
                }else{
                    sp.put("drink_notify",false);
                    mRlyShowInterval.setEnabled(false);
                    mRlyShowRange.setEnabled(false);
                }
                sendToWatch();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetCondition();
    }

    private void resetCondition() {

        // These defaults match the ones in sendToWatch. Both methods read the same keys when
        // nothing has been stored yet.
        boolean drinkNotify = sp.get("drink_notify", true);
        mCkDrink.setChecked(drinkNotify);
        if(!drinkNotify){
            mRlyShowInterval.setEnabled(false);
            mRlyShowRange.setEnabled(false);
        }

        String drinkInterval = sp.get("drink_interval", "3小时");
        mTvDrinkInterval.setText(drinkInterval);

        String drinkTime = sp.get("drink_time", "08:30-21:30");
        mTvDrinkRange.setText(drinkTime);
    }

    private void initTitle() {
        topTitleLayout.setTitleContent("喝水提醒");
        topTitleLayout.setTopTitleRl().setBackgroundResource(R.color.top_bg);
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Dispatches on the clicked view's id. Each row opens its own dialog, and the chosen result is
     * stored, shown and sent.
     */
    public void onClick(View v) {

        if(v.getId() == R.id.rly_show_interval){

            List<String> intervals = new ArrayList<String>();
            // Builds twelve choices, 1 through 12 hours, in the same number-then-suffix format
            // that sendToWatch parses.
            for(int i=0;i<12;i++){
                intervals.add((i+1)+"小时");
            }
            new AlertDialog().show(mContext, "喝水间隔", intervals, new AlertDialog.IIntervalResult() {
                @Override
                public void onResult(String interval) {
                    sp.put("drink_interval",interval);
                    mTvDrinkInterval.setText(interval);
                    sendToWatch();
                }
            });
        }

        if(v.getId() == R.id.rly_show_range){
            // The range dialog's result string is stored as it is and later passed to the watch
            // without parsing.
            new AlertDialog().show(mContext, "提醒时段", new AlertDialog.ITimeResult() {
                @Override
                public void onResult(String time) {
                    sp.put("drink_time", time);
                    mTvDrinkRange.setText(time);
                    sendToWatch();
                }
            });
        }
    }

    /**
     * Sends the stored reminder settings to the watch as a WaterClock, while it is connected.
     */
    private void sendToWatch() {
        MainService service = MainService.getInstance();
        // Nothing is queued while the watch is disconnected. The stored values go out with the
        // next change made while connected.
        if (service != null && service.isBTConnected()) {
            String interval = sp.get("drink_interval", "3小时");
            // The hour count is the text before the first 小 character; for example, "12小时" gives
            // 12. The stored interval must therefore keep the form that the interval dialog
            // produces.
            service.getBleServer().sendMessage(new WaterClock(null, sp.get("drink_notify", true),
                    Integer.parseInt(interval.substring(0, interval.indexOf("小"))), sp.get("drink_time", "08:30-21:30")));
        }
    }
}
