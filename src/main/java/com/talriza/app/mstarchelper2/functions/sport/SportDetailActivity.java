/*
 * Shows one sport session taken from the static currSport, which callers such as
 * SearchResultActivity must set before starting it. onCreatOverride fills the date and time header
 * and the mode icon, and wires the title buttons to the share and list screens. It then loads
 * three fragments (detail, chart, route) into fl_change through a SegmentTabLayout. The static
 * errorMsg is cleared on each create and shown as a toast when the route tab is selected while
 * non-empty.
 */
package com.talriza.app.mstarchelper2.functions.sport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.G7Sports;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.ViewFindUtils;
import com.talriza.app.mstarchelper2.functions.sport.fragment.SportChartFragment;
import com.talriza.app.mstarchelper2.functions.sport.fragment.SportDetailFragment;
import com.talriza.app.mstarchelper2.functions.sport.fragment.SportRouteFragment;
import com.talriza.app.mstarchelper2.test.util.ConvertUtils;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;

import java.util.ArrayList;

public class SportDetailActivity extends BaseTitleActivity {
    private View mDecorView;
    /**
     * Must be non-null before onCreatOverride runs; the log call that reads it would otherwise
     * throw NullPointerException.
     */
    public static G7Sports currSport;


    private String[] mTitles_2 = {"详情", "图表", "轨迹"};
    private SegmentTabLayout tabLayout_4;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.iv_sport_mode)
    ImageView ivSportMode;

    /**
     * Shared by everything in the app; an empty string means no message to show on the route tab.
     */
    public static String errorMsg = "";


    /**
     * The date comes from the end time, and start and end give the time range, producing text like
     * "yyyy/MM/dd\t\tHH:mm-HH:mm" with two tabs as separators.
     */
    public void setTvDate_time(String start, String end) {

        //yyyy/MM/dd  HH:mm
        String date = DateUtils.getTime(end, "yyyy/MM/dd");
        String starttime = DateUtils.getTime(start, "HH:mm");
        String endtime = DateUtils.getTime(end, "HH:mm");
        tvDate.setText(date + "\t\t" + starttime + "-" + endtime);
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding has to come before setTvDate_time, which writes to tvDate.
        ButterKnife.bind(this);
        // Cleared here so a message left from a previous session is not shown for this one.
        errorMsg = "";
        Log.e("resulttt", currSport + "=========getSportid==========" + currSport.getSportid());
        topTitleLayout.setTitleContent("运动");
        setTvDate_time(currSport.getStarttime(), currSport.getEndtime());

        // Integer.parseInt throws NumberFormatException on a non-numeric mode; values other than
        // the three constants leave the icon unchanged.
        int sportMode = Integer.parseInt(currSport.getMode());
        switch (sportMode) {
            case G7Sports.SPORT_TYPE_RUNIN:
                ivSportMode.setImageResource(R.drawable.sport_icon_shineizou);
                break;
            case G7Sports.SPORT_TYPE_RUNUOT:
                ivSportMode.setImageResource(R.drawable.sport_icon_shiwaipaobu);
                break;
            case G7Sports.SPORT_TYPE_CYCLE:
                ivSportMode.setImageResource(R.drawable.sport_icon_qixing);
                break;
        }

        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets two right-side icons. getTitleIvRight2 opens SportShareActivity and getTitleIvRight
        // opens SportListActivity.
        topTitleLayout.setTitleIvRight(R.drawable.sport_deatil_icon_tolist, R.drawable.hc_btn_share);
        topTitleLayout.getTitleIvRight2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("resulttt", "=======================分享预览============================");
                Intent intent = new Intent(SportDetailActivity.this, SportShareActivity.class);
                startActivity(intent);
            }
        });
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("resulttt", "=======================SportListActivity============================");
                Intent intent = new Intent(SportDetailActivity.this, SportListActivity.class);
                startActivity(intent);
            }
        });
        mDecorView = getWindow().getDecorView();
        mDecorView = getWindow().getDecorView();

        // The tab layout is looked up in the decor view found above, not bound through
        // ButterKnife.
        tabLayout_4 = ViewFindUtils.find(mDecorView, R.id.tl_4);
        tabLayout_4.setTabWidth(ConvertUtils.toDp(this, 0));
        tabLayout_4.setDividerWidth(2);
        tabLayout_4.setTextBold(0);
        tabLayout_4.setIndicatorColor(getResources().getColor(R.color.hc_orange3));

        // Fragment order matches mTitles_2, so index 0 is detail, 1 is chart and 2 is route. The
        // detail fragment receives the session directly.
        fragmentList.add(SportDetailFragment.getInstance(currSport));
        fragmentList.add(SportChartFragment.getInstance());
        fragmentList.add(SportRouteFragment.getInstance());

        // The tab layout swaps the listed fragments inside the fl_change container as tabs change.
        tabLayout_4.setTabData(mTitles_2, this, R.id.fl_change, fragmentList);
        tabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Position 2 is the route tab. A toast appears only when errorMsg has been set
                // non-empty since this activity was created.
                if (position == 2 && !TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_sport_detail;
    }
}
