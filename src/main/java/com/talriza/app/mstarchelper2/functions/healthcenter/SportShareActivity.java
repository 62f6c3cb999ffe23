/*
 * Shows a shareable card of today's steps, calories and distance. onCreatOverride binds the views,
 * sets up the title bar, reads the fromKcal extra and requests share data for currTime's date. The
 * listener fills the labels on success. On failure it opens either the calorie or the step detail
 * screen, depending on fromKcal, and then closes itself.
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
import com.talriza.app.mstarchelper2.common.entity.ShareStep;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.ShareBigPicUtil;
import com.zhy.autolayout.AutoLinearLayout;

public class SportShareActivity extends BaseTitleActivity {

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_sc_sport_share;
	}

	@BindView(R.id.tv_sport_share_typetitle)
	TextView tvSportShareTypetitle;
	@BindView(R.id.tv_share_step)
	TextView tvShareStep;
	@BindView(R.id.tv_share_date)
	TextView tvShareDate;
	@BindView(R.id.tv_share_cal)
	TextView tvShareCal;
	@BindView(R.id.tv_share_distance)
	TextView tvShareDistance;
	@BindView(R.id.iv_share)
	ImageView ivShare;
	@BindView(R.id.activity_share)
	AutoLinearLayout activityShare;
	@BindView(R.id.ly_sport_share)
	AutoLinearLayout lySportShare;

	/**
	 * Set from the "fromKcal" intent extra, and false when the extra is absent. It only decides
	 * which detail screen onFail opens.
	 */
	boolean fromKcal;
	long currTime;

	@Override
	protected void onCreatOverride(Bundle savedInstanceState) {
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
		// Read once, so the request date and the displayed date agree.
		currTime = System.currentTimeMillis();
		fromKcal = getIntent().getBooleanExtra("fromKcal", false);
		BusinessHealth businessHealth = new BusinessHealth(SportShareActivity.this, SportShareActivity.this, new
				BaseTask
						.ResponseListener<ShareStep>() {
					// Heat and distance arrive as strings and are parsed as doubles, then cast to
					// int, which drops the fraction toward zero: "12.9" shows as 12. A null string
					// makes parseDouble throw NullPointerException, and a non-numeric one throws
					// NumberFormatException. The step total goes to setText unchanged.
					@Override
					public void onSuccess(ShareStep shareStep) {
						//更新界面
						tvShareCal.setText("" + (int) Double.parseDouble(shareStep.getHeat()));
						tvShareDistance.setText("" + (int) Double.parseDouble(shareStep.getDistance()));
						tvShareStep.setText(shareStep.getTotalstep());
						// The date shown is currTime's own day, the same date sent with the
						// request.
						tvShareDate.setText(DateUtils.formatDate(currTime, "MM月dd日"));
					}

					@Override
					public void onFail() {
						//失败时 转到 详情，并finish本页面
						if (fromKcal) {
							startActivity(new Intent(SportShareActivity.this, CalDetailActivity.class));
						} else {
							startActivity(new Intent(SportShareActivity.this, StepDetailActivity.class));
						}
						finish();
					}
				});
		businessHealth.getShareStep(DateUtils.formatDate(currTime, "yyyy-MM-dd"));
	}

	/**
	 * The shared picture is built from lySportShare.
	 */
	@OnClick(R.id.iv_share)
	public void onClick() {
		new ShareBigPicUtil(SportShareActivity.this, lySportShare);
	}
}
