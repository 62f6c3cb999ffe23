/*
 * Shows a shareable card of sleep totals fetched for the current date. onCreatOverride binds the
 * views, sets up the title bar, records the current time and asks BusinessHealth for share data.
 * On success the listener fills the hour and minute labels and the date; on failure it opens
 * SleepDetailActivity and closes this screen. Tapping the share image passes lyShare to
 * ShareBigPicUtil.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHealth;
import com.talriza.app.mstarchelper2.common.Constants;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.ShareSleep;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.ShareBigPicUtil;
import com.zhy.autolayout.AutoLinearLayout;

public class SleepShareActivity extends BaseTitleActivity {

	@BindView(R.id.tv_share_sleep_hour)
	TextView tvShareSleepHour;
	@BindView(R.id.tv_share_sleep_minute)
	TextView tvShareSleepMinute;
	@BindView(R.id.tv_share_date)
	TextView tvShareDate;
	@BindView(R.id.tv_share_deep_hour)
	TextView tvShareDeepHour;
	@BindView(R.id.tv_share_deep_minute)
	TextView tvShareDeepMinute;
	@BindView(R.id.tv_share_shallow_hour)
	TextView tvShareShallowHour;
	@BindView(R.id.tv_share_shallow_minute)
	TextView tvShareShallowMinute;
	@BindView(R.id.iv_share)
	ImageView ivShare;
	@BindView(R.id.activity_share)
	AutoLinearLayout activityShare;
	@BindView(R.id.ly_share)
	AutoLinearLayout lyShare;

	/**
	 * Captured once in onCreatOverride, so the request date and the displayed date both derive
	 * from the same instant.
	 */
	long currTime;

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_sleep_share;
	}

	@Override
	protected void onCreatOverride(Bundle savedInstanceState) {
		// Must run before any use of the @BindView fields, because ButterKnife assigns them here
		// from the content layout.
		ButterKnife.bind(this);
		topTitleLayout.setTitleContent(Constants.FUNCTION_HC_YULAN);
		topTitleLayout.setBackgroundColors(R.color.top_bg);

		topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
		topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		currTime = System.currentTimeMillis();
		BusinessHealth businessHealth = new BusinessHealth(SleepShareActivity.this, SleepShareActivity.this, new
				BaseTask.ResponseListener<ShareSleep>() {
					// Runs with the fetched ShareSleep. Each of the deep, light and total values
					// is multiplied by 60 before DateUtils splits it into an hour label and a
					// minute label, so both labels of a pair come from the same scaled value.
					@Override
					public void onSuccess(ShareSleep shareSleep) {
						//更新界面
						tvShareDeepHour.setText(DateUtils.getHourLength(shareSleep.getDeepsleep() * 60));
						tvShareDeepMinute.setText(DateUtils.getMinuteLength(shareSleep.getDeepsleep() * 60));
						tvShareShallowHour.setText(DateUtils.getHourLength(shareSleep.getLightsleep() * 60));
						tvShareShallowMinute.setText(DateUtils.getMinuteLength(shareSleep.getLightsleep() * 60));
						tvShareSleepHour.setText(DateUtils.getHourLength(shareSleep.getTotalsleep() * 60));
						tvShareSleepMinute.setText(DateUtils.getMinuteLength(shareSleep.getTotalsleep() * 60));
						// The label shows the calendar day one day before currTime, while the
						// request below uses currTime's own date. The offset is 1000*60*60*24 =
						// 86,400,000 ms, which fits in an int. For example, a currTime on the 10th
						// of a month displays the 9th.
						tvShareDate.setText(DateUtils.formatDate(currTime - 1000 * 60 * 60 * 24, "MM月dd日"));
					}

					// Calling finish() after startActivity removes this screen from the back
					// stack, so pressing back on the detail screen does not return to an unfilled
					// share card.
					@Override
					public void onFail() {
						//失败时 转到 详情，并finish本页面
						startActivity(new Intent(SleepShareActivity.this, SleepDetailActivity.class));
						finish();
					}
				});
		// The request is sent last, after the listener is in place, with currTime formatted as
		// yyyy-MM-dd.
		businessHealth.getShareSleep(DateUtils.formatDate(currTime, "yyyy-MM-dd"));
	}

	/**
	 * The shared picture is built from lyShare, the inner layout, rather than from the
	 * activity_share root.
	 */
	@OnClick(R.id.iv_share)
	public void onClick() {
		new ShareBigPicUtil(SleepShareActivity.this, lyShare);
	}
}
