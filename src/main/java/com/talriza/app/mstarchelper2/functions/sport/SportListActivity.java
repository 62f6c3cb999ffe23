/*
 * Shows the user's sport records as an expandable list grouped by month, and pulling down or up
 * reloads everything. Loading runs in two stages: one request fetches the month names, then one
 * request per month fetches that month's records into a shared map. The list adapter is built only
 * after every month has answered. Group rows track which months are expanded so a rebuild can
 * reopen them, and tapping a record hands it to the detail screen through a static field before
 * that screen starts.
 */
package com.talriza.app.mstarchelper2.functions.sport;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessSport;
import com.talriza.app.mstarchelper2.common.base.BasePanel;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.G7Sports;
import com.talriza.app.mstarchelper2.customview.PullToRefreshView;
import com.talriza.app.mstarchelper2.functions.sport.calendar.CalendarActivity;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity receives both refresh gestures itself, and each one restarts the two-stage load
 * from the month list.
 */
public class SportListActivity extends BaseTitleActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    @BindView(R.id.exlist_sport)
    ExpandableListView exlistSport;
    @BindView(R.id.pullToRefreshView)
    PullToRefreshView pullToRefreshView;
    /**
     * Month names in display order; group positions index into this list, and the adapter uses the
     * same strings as keys into allMonthData.
     */
    List<String> monthList = new ArrayList<>();
    /**
     * Two request helpers are needed because each is bound to a different listener: this one
     * delivers the month names, the next one delivers a single month's records.
     */
    BusinessSport businessMonthList;
    BusinessSport businessMonthDataList;
    Context context;
    /**
     * Static, so one map is shared by every instance of this activity; it is cleared at the start
     * of each load and filled one month per response.
     */
    static Map<String, List<G7Sports>> allMonthData = new HashMap<>();
    int currOpenGroup = -1;
    /**
     * Month names whose groups were last drawn expanded; initEX uses them to reopen the same
     * groups after the adapter is replaced.
     */
    List<String> openGroups = new ArrayList<>();
    BaseTask.ResponseListener<List<String>> monthListListener = new BaseTask.ResponseListener<List<String>>() {
        @Override
        public void onSuccess(List<String> monthList) {
            Log.e("resulttt","---------------------------" + monthList.size());
            // Clearing first makes the count check in monthDataListener count only months from
            // this load; otherwise entries left from an earlier load could reach the target size
            // early.
            allMonthData.clear();
            SportListActivity.this.monthList = monthList;
            for (int i = 0; i < monthList.size(); i++) {
                Log.e("resulttt","---------------------------" + monthList.get(i));
                    // One request goes out per month and the responses may arrive in any order;
                    // they are matched back by key, not by position.
                    businessMonthDataList.getMonthDataList(monthList.get(i));
            }
        }

        @Override
        public void onFail() {
            // On failure both refresh indicators are closed so the pull gesture stops spinning,
            // and the list already shown stays as it was.
            pullToRefreshView.onFooterRefreshComplete();
            pullToRefreshView.onHeaderRefreshComplete();
        }
    };

    BaseTask.ResponseListener<List<G7Sports>> monthDataListener = new BaseTask.ResponseListener<List<G7Sports>>() {
        @Override
        public void onSuccess(List<G7Sports> monthData) {
            // The key is the first record's start time formatted as year-month, so each response
            // must hold at least one record. The key must also equal the matching string in
            // monthList for the adapter lookups to find it. A second response for a month already
            // stored replaces that entry and does not raise the count.
            allMonthData.put(DateUtils.getTime(monthData.get(0).getStarttime(), "yyyy-MM"), monthData);
            Log.e("resulttt","====monthList.size()====" + monthList.size() + "------allMonthData.size()-----" + allMonthData.size() + "------monthData.size()-----" + monthData.size());
            // Completion is detected by count: with three months, for example, the list is built
            // when the third distinct month is stored, whatever order the responses came in.
            if (allMonthData.size() == monthList.size()) {
                Log.e("resulttt","------allMonthData.size()-----" + allMonthData.size());
                initEX();
                pullToRefreshView.onFooterRefreshComplete();
                pullToRefreshView.onHeaderRefreshComplete();
            }
        }

        @Override
        public void onFail() {
            pullToRefreshView.onFooterRefreshComplete();
            pullToRefreshView.onHeaderRefreshComplete();
        }
    };

    private void initEX() {
        // Each completed load creates a new adapter, which copies the map, so the next load's
        // clear does not empty the list being shown.
        exlistSport.setAdapter(new MExpandableListAdapter(monthList, allMonthData));
        exlistSport.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int parentPosition, int childPosition, long l) {
                // Data is read through the adapter attached to the list rather than the activity
                // fields, which may already be in the middle of a reload.
                MExpandableListAdapter adapter = (MExpandableListAdapter) expandableListView.getExpandableListAdapter();
                Log.e("resulttttt", adapter.allMonthData == null ? "allMonthData为空" : adapter.monthList.get(parentPosition) + "#############" + "allMonthData.size()=" + adapter.allMonthData.size() + "&&" + "allMonthData.get(monthList.get(parentPosition)).size()=" + adapter.allMonthData.get(adapter.monthList.get(parentPosition)).size());
                // The detail screen reads the chosen record from its static field, so the field
                // must be set before startActivity.
                SportDetailActivity.currSport = adapter.allMonthData.get(adapter.monthList.get(parentPosition)).get(childPosition);
                Intent intent = new Intent(SportListActivity.this, SportDetailActivity.class);
                startActivity(intent);
                return false;
            }
        });
        // Each remembered month is matched by name against the new month list, so its group
        // reopens at its new position even if the order changed; months no longer present are
        // skipped.
        if (openGroups.size() > 0) {
            for (int i = 0; i < openGroups.size(); i++) {
                for (int j = 0; j < monthList.size(); j++) {
                    if (openGroups.get(i).equals(monthList.get(j))) {
                        exlistSport.expandGroup(j);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        context = this;
        // The month-list request starts here, before the view binding below; the month-data helper
        // is created right after it and is first used from the month-list response.
        businessMonthList = new BusinessSport(this, this, monthListListener);
        businessMonthList.getMonthList();
        businessMonthDataList = new BusinessSport(this, this, monthDataListener);

        // Binds the annotated fields; the list and the refresh view can be used only after this
        // call.
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("运动统计");
        topTitleLayout.setBackgroundColors(R.color.black);
        topTitleLayout.getAllTitleRl().setBackgroundColor(getResources().getColor(R.color.top_bg));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topTitleLayout.setTitleIvRight(R.drawable.sport_btn_calendar);
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SportListActivity.this, CalendarActivity.class));
            }
        });
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        exlistSport.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false lets the list handle the tap itself, so tapping a month header
                // expands or collapses it.
                return false;
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        Log.e("resulttt","------------------onFooterRefresh---------------------------------");
        businessMonthList.getMonthList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        Log.e("resulttt","------------------onHeaderRefresh---------------------------------");
        businessMonthList.getMonthList();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_sport_list;
    }

    /**
     * Groups are the months in monthList and children are that month's records in the map. Group
     * and child objects and ids are not provided, and observer registration does nothing, so the
     * list changes only when a new adapter is set.
     */
    class MExpandableListAdapter implements ExpandableListAdapter {
        List<String> monthList;
        Map<String, List<G7Sports>> allMonthData;

        public MExpandableListAdapter(List<String> monthList, Map<String, List<G7Sports>> allMonthData) {
            this.monthList = monthList;
            // The map is copied, but the month list is kept by reference.
            this.allMonthData = new HashMap<>(allMonthData);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            // The group count is the number of months in this adapter's month list.
            return monthList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            Log.e("resulttt","孩子大小" + allMonthData.get(monthList.get(groupPosition)).size());
            // Each month name is used as a map key, so every month in the list needs an entry;
            // that holds when the response keys match the month names.
            return allMonthData.get(monthList.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            groupPanel panel;
            // A new row is inflated and its holder stored as the tag only when no recycled view is
            // offered; otherwise the tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ex_group, null);
                panel = new groupPanel(convertView);
                convertView.setTag(panel);
            } else {
                panel = (groupPanel) convertView.getTag();
            }
            panel.ivStatus.setImageResource(isExpanded ? R.drawable.sport_list_group_up : R.drawable.sport_list_group_down);

            //统计打开了哪个group
            String monthName = monthList.get(groupPosition);
            // This runs whenever a header is drawn, so openGroups reflects the state of the groups
            // that have been displayed.
            if (isExpanded) {
                if (!openGroups.contains(monthName)) {
                    openGroups.add(monthName);
                }
            } else {
                if (openGroups.contains(monthName)) {
                    openGroups.remove(monthName);
                }
            }

            panel.tvtime.setText(monthList.get(groupPosition));
            // Sizes are scaled for the screen only after the content is set.
            AutoUtils.autoSize(convertView);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Log.e("resulttt","----------------------------------------------" + childPosition);
            G7Sports sport = allMonthData.get(monthList.get(groupPosition)).get(childPosition);
            childPanel panel;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ex_child, null);
                panel = new childPanel(convertView);
                convertView.setTag(panel);
            } else {
                panel = (childPanel) convertView.getTag();
            }
            // The mode string is parsed as an integer to choose the icon; a mode that is not a
            // number throws NumberFormatException here.
            panel.setTypeIcon(Integer.parseInt(sport.getMode()));
            // Values are shown as received with units appended, for example "3.2km" and "210Kcal".
            panel.setTvDis_Cal(sport.getDistance() + "km", sport.getHeat() + "Kcal");
            panel.setTvDate_time(sport.getStarttime(), sport.getEndtime());
            AutoUtils.autoSize(convertView);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            // Reports the list as non-empty even when there are no months.
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }
    }

    /**
     * Holder for a month header row: the month label and the arrow that shows expanded or
     * collapsed.
     */
    public class groupPanel extends BasePanel {
        TextView tvtime;
        ImageView ivStatus;

        public groupPanel(View view) {
            super(view);
            tvtime = (TextView) view.findViewById(R.id.tv_group_month);
            ivStatus = (ImageView) view.findViewById(R.id.iv_status);
        }
    }

    public class childPanel extends BasePanel {

        ImageView icSportType;
        TextView tvSportDate;
        TextView tvSportTime;
        TextView tvSportDistance;
        TextView tvSportCal;

        public childPanel(View view) {
            super(view);

            icSportType = ((ImageView) view.findViewById(R.id.ic_sport_type));
            tvSportDate = ((TextView) view.findViewById(R.id.tv_sport_date));
            tvSportTime = ((TextView) view.findViewById(R.id.tv_sport_time));
            tvSportDistance = ((TextView) view.findViewById(R.id.tv_sport_distance));
            tvSportCal = ((TextView) view.findViewById(R.id.tv_sport_cal));

        }

        public void setTvDis_Cal(String distance, String calories) {
            tvSportDistance.setText(distance);
            tvSportCal.setText(calories);
        }

        /**
         * A mode other than the three listed leaves the icon unchanged, so a recycled row keeps
         * the previous record's icon.
         */
        public void setTypeIcon(int mode) {
            switch (mode) {
                case G7Sports.SPORT_TYPE_RUNIN:
                    icSportType.setImageResource(R.drawable.sport_icon_shineizou);
                    break;
                case G7Sports.SPORT_TYPE_RUNUOT:
                    icSportType.setImageResource(R.drawable.sport_icon_shiwaipaobu);
                    break;
                case G7Sports.SPORT_TYPE_CYCLE:
                    icSportType.setImageResource(R.drawable.sport_icon_qixing);
                    break;

            }
        }

        public void setTvDate_time(String starttime, String endtime) {
            // The date comes from the end time, so a session that crosses midnight shows the day
            // it ended, while the time label spans start to end, for example "08:15-09:00".
            String date = DateUtils.getTime(endtime, "MM/dd");
            tvSportDate.setText(date);
            String startTime = DateUtils.getTime(starttime, "HH:mm");
            String endTime = DateUtils.getTime(endtime, "HH:mm");
            tvSportTime.setText(startTime + "-" + endTime);
        }

    }
}
