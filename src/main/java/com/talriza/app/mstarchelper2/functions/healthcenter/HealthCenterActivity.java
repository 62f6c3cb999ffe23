/*
 * Health dashboard. On creation it requests a ShowYe summary through BusinessHealth, with this
 * activity as the response listener, binds the views, and draws an empty sleep chart. onSuccess
 * fills in the step progress bar, the step and heat percentages, total heat, sleep durations and
 * the sleep chart. onClick opens the step, heat or sleep detail screen.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHealth;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.ShowYe;
import com.talriza.app.mstarchelper2.common.entity.SleepGrade;
import com.talriza.app.mstarchelper2.functions.healthcenter.widget.HistogramHorStackView;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康中心
 */

public class HealthCenterActivity extends BaseTitleActivity implements BaseTask.ResponseListener<ShowYe> {
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.ly_progress_all)
    AutoLinearLayout lyProgressAll;
    @BindView(R.id.v_step_progress_fact)
    ImageView vStepProgressFact;
    @BindView(R.id.tv_step_step)
    TextView tvStepStep;
    @BindView(R.id.tv_step_run)
    TextView tvStepRun;
    @BindView(R.id.tv_step_all)
    TextView tvStepAll;
    @BindView(R.id.tv_step_goal)
    TextView tvStepGoal;
    @BindView(R.id.ly_step_detail)
    AutoLinearLayout lyStepDetail;
    @BindView(R.id.tv_cal_step)
    TextView tvCalStep;
    @BindView(R.id.tv_cal_run)
    TextView tvCalRun;
    @BindView(R.id.tv_cal_cycling)
    TextView tvCalCycling;
    @BindView(R.id.tv_cal_all)
    TextView tvCalAll;
    @BindView(R.id.ly_cal_detail)
    AutoLinearLayout lyCalDetail;
    @BindView(R.id.tv_yesterday)
    TextView tvYesterday;
    @BindView(R.id.tv_deep_hour)
    TextView tvDeepHour;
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
    @BindView(R.id.gram_sleep)
    HistogramHorStackView gramSleep;
    @BindView(R.id.ly_sleep_detal)
    LinearLayout lySleepDetal;
    @BindView(R.id.activity_health_center)
    AutoLinearLayout activityHealthCenter;
    BusinessHealth businessHealth;


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_health_center;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        businessHealth = new BusinessHealth(HealthCenterActivity.this, this, this);
        // onSuccess writes to the bound views, so it relies on the response arriving after
        // ButterKnife.bind below.
        businessHealth.getShowYe();
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("健康中心");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Draws an all-zero chart so the view has data before the response arrives.
        initGram();
    }

    /**
     * Builds the chart's input format. A header map with "start" and "end" is followed by segment
     * maps holding "left", "right" and "type". Here i runs from 1 to 8, giving nine maps in total.
     */
    private void initGram() {
        List<Map<String, Long>> list = new ArrayList<Map<String, Long>>();
        Map<String, Long> map = new HashMap<String, Long>();
        // 为当前日期第一个的开始和结束
        map.put("start", (long) 0);
        map.put("end", (long) 0);
        list.add(map);
        for (int i = 1; i < 9; i++) {
            Map<String, Long> m = new HashMap<String, Long>();
            m.put("left", (long) 0);
            m.put("right", (long) 0);
            m.put("type", (long) 0);
            list.add(m);
        }
        gramSleep.setProgress(list);
    }

    /**
     * Taps on the three detail panels open their screens. Any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_step_detail:
                startActivity(new Intent(HealthCenterActivity.this, StepDetailActivity.class));
                break;
            case R.id.ly_cal_detail:
                startActivity(new Intent(HealthCenterActivity.this, CalDetailActivity.class));
                break;
            case R.id.ly_sleep_detal:
                startActivity(new Intent(HealthCenterActivity.this, SleepDetailActivity.class));
                break;
        }
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess(ShowYe showYe) {
        tvToday.setText(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        //步数
        int sll = lyProgressAll.getLayoutParams().height;
        int slw = lyProgressAll.getLayoutParams().width;

        // If the total is above the goal, the width stays full. Otherwise it is scaled by
        // total/goal. For example, width 600 with 3000 of 10000 steps gives 180.
        if (showYe.getGoalstep() >= showYe.getTotalstep()) {
            // A zero total gives a zero width. This branch also covers a zero goal with a zero
            // total, which would otherwise compute 0/0.
            if (showYe.getTotalstep() == 0) {
                slw = 0;
            } else {
                slw = (int) (slw * ((float) showYe.getTotalstep() / (float) showYe.getGoalstep()));
            }
        }
        // New params replace the old ones, so any margins or weight set on this view in the layout
        // are dropped.
        vStepProgressFact.setLayoutParams(new LinearLayout.LayoutParams(slw, sll));

        tvStepStep.setText(showYe.getSwalkration() + "%");
        tvStepRun.setText(showYe.getSrunration() + "%");
        tvStepAll.setText(showYe.getTotalstep() + "");
        tvStepGoal.setText(showYe.getGoalstep() + "");
        tvCalStep.setText(showYe.getHwalkration() + "%");
        tvCalRun.setText(showYe.getHrunration() + "%");
        tvCalCycling.setText(showYe.getHrideration() + "%");
        // The cast truncates the heat value toward zero, so 152.8 shows as 152.
        tvCalAll.setText((int) showYe.getHeat() + "");
        tvYesterday.setText(showYe.getSleepdate() + "");
        // Each sleep value is scaled by 60, and the same scaled value is split into hour and
        // minute parts by the two DateUtils helpers.
        tvDeepHour.setText(DateUtils.getHourLength(showYe.getDeepsleep() * 60));
        tvDeepMinutes.setText(DateUtils.getMinuteLength(showYe.getDeepsleep() * 60));
        tvShallowHour.setText(DateUtils.getHourLength(showYe.getLightsleep() * 60));
        tvShallowMinutes.setText(DateUtils.getMinuteLength(showYe.getLightsleep() * 60));
        tvAllSleepHour.setText(DateUtils.getHourLength(showYe.getTotalsleep() * 60));
        tvAllSleepMinutes.setText(DateUtils.getMinuteLength(showYe.getTotalsleep() * 60));

        List<SleepGrade> sleepGrades = showYe.getSleeplist();
        // With no sleep entries the chart keeps the zeroed data drawn by initGram.
        if (sleepGrades == null || sleepGrades.size() == 0) {
            return;
        }
        long start = sleepGrades.get(0).getStarttime();
        // The span ends at the last entry's start time, not its end time.
        long end = sleepGrades.get(sleepGrades.size() - 1).getStarttime();
        List<Map<String, Long>> list = new ArrayList<Map<String, Long>>();
        Map<String, Long> map = new HashMap<String, Long>();
        // 为当前日期第一个的开始和结束
        map.put("start", start);
        map.put("end", end);
        list.add(map);
        // The first and last entries only mark the span's bounds. Only the entries between them
        // become segments, so fewer than three entries produce just the header map.
        for (int i = 1; i < sleepGrades.size() - 1; i++) {
            SleepGrade sleepGrade = sleepGrades.get(i);
            // Only sleep types 1 and 2 are drawn. Entries of any other type are skipped.
            if (sleepGrade.getSleeptype() != 2 && sleepGrade.getSleeptype() != 1) {
                continue;
            }
            Map<String, Long> m = new HashMap<String, Long>();
            // Offsets are relative to the span start. An entry from 1300 to 1600 with start 1000
            // becomes left 300 and right 600.
            m.put("left", sleepGrade.getStarttime() - start);
            m.put("right", sleepGrade.getEndtime() - start);
            m.put("type", (long) sleepGrade.getSleeptype());
            list.add(m);
        }

        gramSleep.setProgress(list);
    }
}
