/*
 * Hosts the watch face screens: a title bar whose back arrow finishes the activity, and a
 * two-segment tab bar that switches between AllFaceFragment and PaidFaceFragment inside
 * fl_card_list. onCreatOverride publishes the instance through containerActivity before it builds
 * the title and the tabs, because AllFaceFragment calls showHd and hideHd on it.
 */
package com.talriza.app.mstarchelper2.functions.clockcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.clockcenter.fragment.AllFaceFragment;
import com.talriza.app.mstarchelper2.functions.clockcenter.fragment.PaidFaceFragment;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.ViewFindUtils;
import com.talriza.app.mstarchelper2.test.util.ConvertUtils;

import java.util.ArrayList;

public class WatchCenterActivity extends BaseTitleActivity {
    private SegmentTabLayout tabLayout;
    private String[] queryTitle = {"已下载", "我的已购"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Static reference to the most recently created instance, read by the fragments to show and
     * hide the progress hint.
     */
    public static BaseTitleActivity containerActivity;
    private View mDecorView;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_watch_center;

    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        containerActivity = this;
        initTop();
        initTab();
    }

    private void initTop() {
        topTitleLayout.setTitleContent("表盘设置");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTab() {
        mDecorView = getWindow().getDecorView();
        tabLayout = ViewFindUtils.find(mDecorView, R.id.tl_card_query);
        // Tab width is set through ConvertUtils.toDp with an argument of 0.
        tabLayout.setTabWidth(ConvertUtils.toDp(this, 0.0F));
        tabLayout.setTextBold(0);
        Log.e("resulttt", "" + tabLayout.getMeasuredHeight() + "=tabLayout高度=" + (tabLayout.getIndicatorHeight() / 4f));

        // Fragment order must match queryTitle: the first fragment is for the first title and the
        // second for the second.
        fragmentList.add(AllFaceFragment.getInstance(101));
        fragmentList.add(PaidFaceFragment.getInstance(102));
        // setTabData pairs titles and fragments by position, so both lists must keep the same
        // length and order.
        tabLayout.setTabData(queryTitle, this, R.id.fl_card_list, fragmentList);
    }

}
