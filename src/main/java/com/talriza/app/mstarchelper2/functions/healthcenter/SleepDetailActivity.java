/*
 * Shows sleep data as a four-tab screen, where a segmented tab bar switches a container between
 * one daily fragment and three period fragments. onCreatOverride sets up the title bar with a back
 * button that closes the screen and a share button that opens SleepShareActivity. It then fills
 * mFragments and hands it, with the tab titles, to the tab bar.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.DaySleep;
import com.talriza.app.mstarchelper2.functions.healthcenter.fragment.SSSleepFragment;
import com.talriza.app.mstarchelper2.functions.healthcenter.fragment.SSleepFragment;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.ViewFindUtils;
import com.talriza.app.mstarchelper2.test.util.ConvertUtils;

import java.util.ArrayList;

public class SleepDetailActivity extends BaseTitleActivity {
	DaySleep daySleep;
	private View mDecorView;
	@Override
	public int getContentViewLayoutResId() {
		return R.layout.hc_base_detail;
	}

	@Override
	protected void onCreatOverride(Bundle savedInstanceState) {
		topTitleLayout.setTitleContent("睡眠");
		topTitleLayout.setBackgroundColors(R.color.top_bg);

		topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
		topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
			finish();
			}
		});
		topTitleLayout.setTitleIvRight(R.drawable.hc_btn_share);
		topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(SleepDetailActivity.this, SleepShareActivity.class));
			}
		});

		// The tab bar is looked up under the decor view, so R.id.tl_4 must exist in the
		// hc_base_detail layout, and the cast requires that view to be a SegmentTabLayout.
		mDecorView = getWindow().getDecorView();
		SegmentTabLayout tab4=(SegmentTabLayout) ViewFindUtils.find(mDecorView,R.id.tl_4);;
		tab4.setTabWidth(ConvertUtils.toDp(this,0));
		tab4.setmBarColor(getResources().getColor(R.color.health_bar_color));
		tab4.setIndicatorColor(getResources().getColor(R.color.hc_blue));
		// Fragments pair with mTitles_2 by index. "日" gets SSleepFragment, and the other three get
		// SSSleepFragment built with WSleep, MSleep and YSleep in that order.
		mFragments.add(SSleepFragment.getInstance());
		mFragments.add(SSSleepFragment.getInstance(SSSleepFragment.WSleep));
		mFragments.add(SSSleepFragment.getInstance(SSSleepFragment.MSleep));
		mFragments.add(SSSleepFragment.getInstance(SSSleepFragment.YSleep));
		// setTabData receives the fragments and R.id.fl_change as their container, so the list
		// must be filled, in title order, before this call. Both the titles array and the fragment
		// list hold four entries.
		tab4.setTabData(mTitles_2,this, R.id.fl_change, mFragments);
		
	}
	/**
	 * Field initializers run when the activity object is built, before onCreatOverride, so these
	 * are ready even though they are declared below the method.
	 */
	private String[] mTitles_2 = {"日", "周", "月", "年"};
	private ArrayList<Fragment> mFragments = new ArrayList<>();
}
