/*
 * Heat detail screen. Its back button closes it, and its share button opens SportShareActivity
 * with "fromKcal" set to true. A segmented tab bar switches between four SCFragment instances for
 * the day, week, month and year views inside R.id.fl_change.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.healthcenter.fragment.SCFragment;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.ViewFindUtils;
import com.talriza.app.mstarchelper2.test.util.ConvertUtils;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;

import java.util.ArrayList;

/**
 * 热量
 */

public class CalDetailActivity extends BaseTitleActivity {
    /**
     * Holds today's formatted date until onCreatOverride replaces it with a fixed value.
     */
    String currDate = DateUtils.formatDate(System.currentTimeMillis());
    SegmentTabLayout tabLayout;
    /**
     * The labels are paired with mFragments by index, so the order here must match the order of
     * the adds below.
     */
    private String[] tabLabel = new String[]{"日", "周", "月", "年"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private View mDecorView;
    int index = 21;
    int requestFlag = 1;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.hc_base_detail;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Overwrites the current date computed in the field initializer.
        currDate = "2017-4-24";
        topTitleLayout.setTitleContent("热量");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topTitleLayout.setTitleIvRight(R.drawable.hc_btn_share);
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boolean extra tells the share screen it was opened from this heat screen.
                startActivity(new Intent(CalDetailActivity.this, SportShareActivity.class).putExtra("fromKcal", true));
            }
        });
        // The decor view is the root used for the tab layout lookup.
        mDecorView = getWindow().getDecorView();
        tabLayout = (SegmentTabLayout) ViewFindUtils.find(mDecorView, R.id.tl_4);
        tabLayout.setTabWidth(ConvertUtils.toDp(CalDetailActivity.this, 0.0F));
        tabLayout.setTextBold(0);
        tabLayout.setmBarColor(getResources().getColor(R.color.health_bar_color));
        mFragments.add(SCFragment.getInstance(SCFragment.DHeat));
        mFragments.add(SCFragment.getInstance(SCFragment.WHeat));
        mFragments.add(SCFragment.getInstance(SCFragment.MHeat));
        mFragments.add(SCFragment.getInstance(SCFragment.YHeat));
        // Gives the tab layout the labels, this activity, the container id and the fragments. The
        // two arrays must have the same length, because tab i shows fragment i.
        tabLayout.setTabData(tabLabel, this, R.id.fl_change, mFragments);
    }
}
