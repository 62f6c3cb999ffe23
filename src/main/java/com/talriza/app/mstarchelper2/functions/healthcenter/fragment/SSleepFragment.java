/*
 * Shows one day of sleep data. onCreateView binds the views, asks BusinessHealth for today's
 * record, and draws a blank chart and the date bar. The reply reaches sleepListener, which passes
 * it to updateDaySleep. That method fills the hour and minute texts, refills the adapter's list in
 * place and feeds the stacked histogram. The arrows move tvDate's tag, which holds the shown day
 * as a millisecond timestamp, by one day and request that day, so initDateBar must set the tag
 * before any click reads it.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHealth;
import com.talriza.app.mstarchelper2.common.adapter.CommonAdapter;
import com.talriza.app.mstarchelper2.common.adapter.ViewHolder;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.common.entity.DaySleep;
import com.talriza.app.mstarchelper2.common.entity.SleepGrade;
import com.talriza.app.mstarchelper2.functions.healthcenter.widget.HistogramHorStackView;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class SSleepFragment extends Fragment {


    @BindView(R.id.iv_before)
    ImageView ivBefore;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    //深度睡眠的时
    @BindView(R.id.tv_deep_hour)
    TextView tvDeepHour;
    //深度睡眠的分
    @BindView(R.id.tv_deep_minutes)
    TextView tvDeepMinutes;
    @BindView(R.id.tv_shallow_hour)
    TextView tvShallowHour;
    @BindView(R.id.tv_shallow_minutes)
    TextView tvShallowMinutes;
    @BindView(R.id.tv_all_sleep_hour)
    TextView tvAllSleepHour;
    @BindView(R.id.tv_all_sleep_minutes)
    TextView tvAllSleepMinutes;
    @BindView(R.id.lv_sleep)
    ListView lvSleep;
    private Unbinder unbinder;
    @BindView(R.id.gram_sleep)
    HistogramHorStackView gramSleep;
    private static final int DSleep = 3;
    int flag;

    DaySleep daySleep;
    /**
     * Backing list shared with commonAdapter; updateDaySleep empties and refills this same
     * instance, so replacing it would leave the adapter showing the old list.
     */
    List<SleepGrade> sleepGrade = new ArrayList<>();
    CommonAdapter commonAdapter;
    BusinessHealth daySleepBusiness;

    /**
     * Handed to BusinessHealth; a success is forwarded to updateDaySleep, while a failure does
     * nothing and keeps the previous display.
     */
    BaseTask.ResponseListener<DaySleep> sleepListener = new BaseTask.ResponseListener<DaySleep>() {
        @Override
        public void onSuccess(DaySleep result) {
            updateDaySleep(result);
        }

        @Override
        public void onFail() {

        }
    };
    long currTime = 0L;
    @BindView(R.id.tv_deep_label)
    TextView tvDeepLabel;
    @BindView(R.id.tv_light_label)
    TextView tvLightLabel;
    @BindView(R.id.tv_all_sleep_label)
    TextView tvAllSleepLabel;

    /**
     * Factory that returns a new fragment with flag set to DSleep (3).
     */
    public static SSleepFragment getInstance() {
        SSleepFragment f = new SSleepFragment();
        f.flag = DSleep;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void updateDaySleep(DaySleep daySleep) {
        // A reply can arrive after onDestroyView, when unbind has set the bound views to null;
        // returning here avoids dereferencing them.
        if (tvDeepHour == null) {
            return;
        }
        //显示各睡眠类型时长
        tvDeepHour.setText(DateUtils.getHourLength(daySleep.getDeepsleep() * 60));
        tvDeepMinutes.setText(DateUtils.getMinuteLength(daySleep.getDeepsleep() * 60));
        tvShallowHour.setText(DateUtils.getHourLength(daySleep.getLightsleep() * 60));
        tvShallowMinutes.setText(DateUtils.getMinuteLength(daySleep.getLightsleep() * 60));
        tvAllSleepHour.setText(DateUtils.getHourLength(daySleep.getTotalsleep() * 60));
        tvAllSleepMinutes.setText(DateUtils.getMinuteLength(daySleep.getTotalsleep() * 60));
        // Removing the list from itself empties it; it stays empty when the record has no entries.
        sleepGrade.removeAll(sleepGrade);
        if (daySleep.getList() != null) {
            sleepGrade.addAll(daySleep.getList());
        }
        commonAdapter.notifyDataSetChanged();

        List<SleepGrade> list = daySleep.getList();
        //睡眠历史排列图
        if (list == null || list.size() == 0) {
            initGram();
            return;
        }

        // The chart spans from the first entry's start time to the last entry's start time, e.g.
        // 1000 and 30000 give start 1000, end 30000.
        long start = list.get(0).getStarttime();
        long end = list.get(list.size() - 1).getStarttime();

        // The first map carries start and end; each later map holds left and right offsets from
        // start plus the sleep type.
        List<Map<String, Long>> data = new ArrayList<>();
        Map<String, Long> map1 = new HashMap<>();
        map1.put("start", start);
        map1.put("end", end);
        data.add(map1);

        // The first and last entries are skipped, and only types 1 and 2 become bars; a segment
        // from 1600 to 4600 with start 1000 gives left 600 and right 3600.
        for (int i = 1; i < list.size() - 1; i++) {
            SleepGrade sleepGrade = list.get(i);
            if (2 == sleepGrade.getSleeptype() ||
                    1 == sleepGrade.getSleeptype()) {
                Map<String, Long> map = new HashMap<>();
                map.put("left", sleepGrade.getStarttime() - start);
                map.put("right", sleepGrade.getEndtime() - start);
                map.put("type", (long) sleepGrade.getSleeptype());
                data.add(map);
            }
        }
        gramSleep.setProgress(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_hc_sleep_base_day, null);
        unbinder = ButterKnife.bind(this, v);

        // The cast requires the host activity to be a BaseActivity, otherwise a ClassCastException
        // is thrown.
        daySleepBusiness = new BusinessHealth(getContext(), (BaseActivity) getActivity(), sleepListener);
        // updateDaySleep uses commonAdapter, which is assigned below, so this relies on the reply
        // arriving after this method returns.
        daySleepBusiness.getDaySleep(DateUtils.formatDate(System.currentTimeMillis()));
        // Sets the tag on tvDate that onViewClicked reads.
        initDateBar();
        initGram();
        commonAdapter = new CommonAdapter<SleepGrade>(getContext(), R.layout.item_sleep_day, sleepGrade) {
            @Override
            public void convert(ViewHolder holder, int position, SleepGrade item) {
                int sleeptype = item.getSleeptype();
                holder.setText(R.id.tv_grade_title, getSleepType(sleeptype));
                TextView tv = holder.getView(R.id.tv_grade_range);
                // Type 0 rows show only the start time and type 4 rows only the end time, with the
                // range hidden; all other types show the range and a duration.
                if (sleeptype == 0) {
                    tv.setVisibility(View.INVISIBLE);
                    // Stored times are multiplied by 1000 before formatHHMM, while the chart
                    // offsets use the raw values.
                    holder.setText(R.id.tv_grade_length, DateUtils.formatHHMM(item.getStarttime() * 1000L));
                } else if (sleeptype == 4) {
                    tv.setVisibility(View.INVISIBLE);
                    holder.setText(R.id.tv_grade_length, DateUtils.formatHHMM(item.getEndtime() * 1000L));
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(DateUtils.formatHHMM(item.getStarttime() * 1000L) + "-" + DateUtils.formatHHMM(item.getEndtime() * 1000L));
                    long duration = item.getSleepduration();
                    long sleepduration1 = 60 * duration;
                    // parseLong throws NumberFormatException if the minute string is not numeric;
                    // only durations above 60 get the hour form, so 45 shows "45分" and exactly 60
                    // shows "60分".
                    long minutes = Long.parseLong(DateUtils.getMinuteLength(sleepduration1));
                    holder.setText(R.id.tv_grade_length, duration > 60 ? DateUtils.getHourLength(sleepduration1) + "小时" + (minutes > 0 ? minutes + "分" : "") : duration + "分");
                }
            }
        };
        lvSleep.setAdapter(commonAdapter);
        return v;
    }

    //初始化睡眠图
    private void initGram() {
        // One header with start and end at 0, then eight zero bars (i runs from 1 to 8), so the
        // chart has a blank layout to draw.
        List<Map<String, Long>> data = new ArrayList<>();
        Map<String, Long> map1 = new HashMap<>();
        map1.put("start", 0l);
        map1.put("end", 0l);
        data.add(map1);

        for (int i = 1; i < 9; i++) {
            Map<String, Long> map = new HashMap<>();
            map.put("left", 0l);
            map.put("right", 0l);
            map.put("type", 0l);
            data.add(map);
        }
        gramSleep.setProgress(data);
    }

    private void initDateBar() {
        System.currentTimeMillis();
        tvDate.setText(DateUtils.formatDateP(System.currentTimeMillis()));
        // onViewClicked casts this tag to long, so it must always be a Long timestamp.
        tvDate.setTag(System.currentTimeMillis());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second call would throw because the binding has already been
        // cleared.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_before, R.id.iv_next})
    public void onViewClicked(View view) {
        // A step is 24*60*60*1000 = 86,400,000 ms. The label and tag are updated before the
        // request, so each further click steps from the newly shown day.
        long currTime = (long) tvDate.getTag();
        switch (view.getId()) {
            case R.id.iv_before:
                long currTimeBefore = currTime - 24 * 60 * 60 * 1000l;
                tvDate.setText(DateUtils.formatDateP(currTimeBefore));
                tvDate.setTag(currTimeBefore);
                daySleepBusiness.getDaySleep(DateUtils.formatDateP(currTimeBefore));
                break;

            case R.id.iv_next:
                long currTimeAfter = currTime + 24 * 60 * 60 * 1000l;
                tvDate.setText(DateUtils.formatDateP(currTimeAfter));
                tvDate.setTag(currTimeAfter);
                daySleepBusiness.getDaySleep(DateUtils.formatDateP(currTimeAfter));
                break;
        }
    }

    /**
     * 获取多月的时间段
     *
     * @param month
     */
    private String updateDateBar0M(int month) {
        // Formats the tagged day at offsets month and month*2-1 (3 gives 3 and 5), shows them as
        // "date2-date1", and stores date1, parsed back, as the new tag.
        long d = (long) tvDate.getTag();
        String date1 = DateUtils.formatDatePM(d, month);
        String date2 = DateUtils.formatDatePM(d, month * 2 - 1);
        tvDate.setText(date2 + "-" + date1);
        tvDate.setTag(DateUtils.getLongFromStrM(date1));
        return date1;
    }

    private String updateDateBar(int month) {
        // Like updateDateBar0M but with offsets -month and -1; date1 becomes the new tag.
        long d = (long) tvDate.getTag();
        String date1 = DateUtils.formatDateP(d, -month);
        String date2 = DateUtils.formatDateP(d, -1);
        tvDate.setText(date2 + "-" + date1);
        tvDate.setTag(DateUtils.getLongFromStrM(date1));
        return date1;
    }


    /**
     * Maps type codes to labels; 3, 5 and any unlisted code give an empty string.
     */
    private String getSleepType(int grade) {
        String s = "";
        switch (grade) {
            case 0:
                s = "睡觉";
                break;
            case 1:
                s = "浅度睡眠";
                break;
            case 2:
                s = "深度睡眠";
                break;
            case 3:
                break;
            case 4:
                s = "睡醒";
                break;
            case 5:
                break;
        }
        return s;
    }
}
