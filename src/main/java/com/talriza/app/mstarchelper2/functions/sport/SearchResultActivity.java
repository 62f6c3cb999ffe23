/*
 * Lists the sport sessions for the day passed as the "date" intent extra. onCreatOverride sets up
 * the title bar, stops early when the date is empty, and otherwise registers a BusinessSport
 * listener and requests that day's data. On success each G7Sports row shows distance, calories,
 * mode icon, date and time range. Tapping a row puts that session into the static
 * SportDetailActivity.currSport, which SportDetailActivity reads when it opens.
 */
package com.talriza.app.mstarchelper2.functions.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessSport;
import com.talriza.app.mstarchelper2.common.adapter.CommonAdapter;
import com.talriza.app.mstarchelper2.common.adapter.ViewHolder;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.G7Sports;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class SearchResultActivity extends BaseTitleActivity {
    @BindView(R.id.lv_search)
    ListView lvSearch;

    /**
     * Holds the request helper; it stays null when no date was supplied.
     */
    BusinessSport businessSearchDataList;
    /**
     * Overwritten every time a row is bound, so it holds the last row drawn and not a selected
     * one.
     */
    static G7Sports currSport;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding must happen before lvSearch is used in the success callback.
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("运动统计");
        topTitleLayout.setBackgroundColors(R.color.black);
        topTitleLayout.getAllTitleRl().setBackgroundColor(this.getResources().getColor(R.color.top_bg));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String date = getIntent().getStringExtra("date");
        Logger.d("查询那一天----" + date);
        // With a missing or empty date, only the title bar is set up, no request is made, and the
        // list stays empty.
        if (TextUtils.isEmpty(date)) {
            return;
        }
        businessSearchDataList = new BusinessSport(this, this, new BaseTask.ResponseListener<List<G7Sports>>() {
            @Override
            public void onSuccess(final List<G7Sports> g7Sportses) {

                lvSearch.setAdapter(new CommonAdapter(SearchResultActivity.this, R.layout.item_ex_child, g7Sportses) {
                    @Override
                    public void convert(ViewHolder viewHolder, final int position, Object o) {

                        // Every display field below is read through this static, which the current
                        // row has just overwritten.
                        SearchResultActivity.currSport = g7Sportses.get(position);
                        viewHolder.setText(R.id.tv_sport_distance, SearchResultActivity.currSport.getDistance() + "km");
                        viewHolder.setText(R.id.tv_sport_cal, SearchResultActivity.currSport.getHeat() + "kcal");
                        ImageView view = viewHolder.getView(R.id.ic_sport_type);
                        // Integer.parseInt throws NumberFormatException if the mode is not a whole
                        // number.
                        int sportMode = Integer.parseInt(SearchResultActivity.currSport.getMode());
                        setTypeIcon(view, sportMode);

                        // The date label comes from the end time; start and end both give the
                        // HH:mm range, e.g. "08:10-08:45".
                        String date = DateUtils.getTime(SearchResultActivity.currSport.getEndtime(), "MM/dd");
                        String starttime = DateUtils.getTime(SearchResultActivity.currSport.getStarttime(), "HH:mm");
                        String endtime = DateUtils.getTime(SearchResultActivity.currSport.getEndtime(), "HH:mm");
                        viewHolder.setText(R.id.tv_sport_date, date);
                        viewHolder.setText(R.id.tv_sport_time, starttime + "-" + endtime);
                        viewHolder.getView(R.id.ly_sport_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Open the clicked row, not the last one bound
                                SportDetailActivity.currSport = g7Sportses.get(position);
                                // SportDetailActivity reads its static currSport in
                                // onCreatOverride, so the assignment above must come before
                                // startActivity.
                                Intent intent = new Intent(SearchResultActivity.this, SportDetailActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFail() {

            }

            // Maps the three known mode constants to their icons; any other value leaves the image
            // view unchanged.
            public void setTypeIcon(ImageView view, int sportMode) {
                switch (sportMode) {
                    case G7Sports.SPORT_TYPE_RUNIN:
                        view.setImageResource(R.drawable.sport_icon_shineizou);
                        break;
                    case G7Sports.SPORT_TYPE_RUNUOT:
                        view.setImageResource(R.drawable.sport_icon_shiwaipaobu);
                        break;
                    case G7Sports.SPORT_TYPE_CYCLE:
                        view.setImageResource(R.drawable.sport_icon_qixing);
                        break;
                }
            }
        });
        // The listener is already registered, so results from this request reach onSuccess above.
        businessSearchDataList.getSearchDaySportData(date);


    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_search_result;
    }

}
