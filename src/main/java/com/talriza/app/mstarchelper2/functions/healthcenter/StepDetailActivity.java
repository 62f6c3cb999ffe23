/*
 * Sets up a step-count detail screen. onCreatOverride binds views and wires the title bar: the
 * back icon closes the activity, and the right icon opens SportShareActivity with "fromKcal" set
 * to false. It then finds the segment tab layout and attaches four SCFragment instances, one per
 * label in tabLabel, which the tab layout swaps into R.id.fl_change. The layout that holds these
 * views comes from getContentViewLayoutResId.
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

public class StepDetailActivity extends BaseTitleActivity {
    String currDate = DateUtils.formatDate(System.currentTimeMillis());
    private String[] tabLabel = {"日", "周", "月", "年"};
    SegmentTabLayout tabLayout;
    /**
     * Filled only in onCreatOverride, where the fragment at index i is shown for tabLabel[i].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private View mDecorView;
    int index = 11;
    int requestFlag = 1;


    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        currDate = "2017-4-24";
        topTitleLayout.setTitleContent("计步");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topTitleLayout.setTitleIvRight(R.drawable.hc_btn_share);
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StepDetailActivity.this.startActivity(new Intent(StepDetailActivity.this, SportShareActivity.class)
                        .putExtra("fromKcal", false));
            }
        });

        // The tab layout is looked up through the window's decor view, which contains the
        // hc_base_detail content layout.
        mDecorView = getWindow().getDecorView();
        tabLayout = ViewFindUtils.find(mDecorView, R.id.tl_4);
        tabLayout.setTabWidth(ConvertUtils.toDp(this, 0));
        tabLayout.setTextBold(0);
        tabLayout.setmBarColor(getResources().getColor(R.color.health_bar_color));
        // 计步显示计步趋势
        mFragments.add(SCFragment.getInstance(SCFragment.DStep));
        mFragments.add(SCFragment.getInstance(SCFragment.WStep));
        mFragments.add(SCFragment.getInstance(SCFragment.MStep));
        mFragments.add(SCFragment.getInstance(SCFragment.YStep));
        // The tab layout pairs tabLabel entries with mFragments by position, so adding a tab means
        // adding a label and a fragment in the same order.
        tabLayout.setTabData(tabLabel, this, R.id.fl_change, mFragments);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.hc_base_detail;
    }


}
