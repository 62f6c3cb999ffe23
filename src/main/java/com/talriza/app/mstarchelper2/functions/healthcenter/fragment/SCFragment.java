/*
 * Shows step or heat (Kcal) figures for one day, week, month or year, chosen by an integer code,
 * as a date bar, a total, an optional average, activity ratios and a histogram. onCreateView binds
 * the views, stores the anchor time in the date text view's tag, picks which panels and labels
 * show, builds four BusinessHealth helpers each tied to its own listener, and sends one request.
 * Each listener's onSuccess routes the result to an update method chosen by flag, which fills the
 * text views and builds x-axis labels and bar values for HistogramView. The previous/next handlers
 * move the tag anchor, rewrite the date text and request again, so the tag is the state shared by
 * navigation and rendering.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHealth;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.common.entity.DayHeat;
import com.talriza.app.mstarchelper2.common.entity.DayStep;
import com.talriza.app.mstarchelper2.common.entity.StatisticsHeat;
import com.talriza.app.mstarchelper2.common.entity.StatisticsStep;
import com.talriza.app.mstarchelper2.common.entity.UnitHeat;
import com.talriza.app.mstarchelper2.common.entity.UnitStep;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.RichTextUtil;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.TextEntity;
import com.talriza.app.mstarchelper2.functions.healthcenter.widget.HistogramView;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 10:按日-步数，11:按周-步数，12:按月-步数，13:按年-步数
 * 20:按日-卡路里，21:按周-卡路里，22:按月-卡路里，23:按年-卡路里
 */
@SuppressLint("ValidFragment")
public class SCFragment extends Fragment {
    /**
     * The tens digit picks the measure (1 steps, 2 heat) and the units digit picks the span (0
     * day, 1 week, 2 month, 3 year). onCreateView relies on every step code being at most YStep
     * and every heat code being above it.
     */
    public static final int DStep = 10,
            WStep = 11,
            MStep = 12,
            YStep = 13,
            DHeat = 20,
            WHeat = 21,
            MHeat = 22,
            YHeat = 23;

    /**
     * The code is kept in the arguments Bundle and read back into the field in onCreate. Any value
     * other than the eight constants makes initView send no request.
     */
    public static SCFragment getInstance(int code) {
        // The field is set directly and also saved in the arguments, so the value is still there
        // after the system recreates the fragment through its no-argument constructor.
        SCFragment scFragment = new SCFragment();
        scFragment.flag = code;
        Bundle args = new Bundle();
        args.putInt("flag", code);
        scFragment.setArguments(args);
        return scFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the fallback when the key is absent, so an instance with
            // no "flag" argument keeps 0 and matches no code.
            flag = getArguments().getInt("flag", flag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hc_sc_base_day, null);
        unbinder = ButterKnife.bind(this, v);
        // This must follow ButterKnife.bind because it writes to the bound tvDate. It must also
        // come before initView and before any update method, since they all read the anchor time
        // from tvDate's tag.
        initDateBar();
        //根据类型决定有无平均值
        if (flag == DStep) {
            lyStepProgressBar.setVisibility(View.VISIBLE);
            lyScAvg.setVisibility(View.GONE);
            tvScLabelAll.setText("总步数");
        } else if (flag == DHeat) {
            lyStepProgressBar.setVisibility(View.INVISIBLE);
            lyScAvg.setVisibility(View.GONE);
            tvScLabelAll.setText("总热量");
        } else {
            lyStepProgressBar.setVisibility(View.INVISIBLE);
            lyScAvg.setVisibility(View.VISIBLE);
            // Day codes were handled above, so only week, month and year codes reach here. For
            // example, 12 shows step labels and 22 shows heat labels.
            if (flag <= YStep) {
                tvScLabelAll.setText("总步数");
                tvScLabelAvg.setText("平均步数");
            } else {
                tvScLabelAll.setText("总热量");
                tvScLabelAvg.setText("平均热量");
            }
        }
        //步数返回值
        dayStepBusiness = new BusinessHealth(getContext(), (BaseActivity) getActivity(), stepListener);
        statisticsStepBusiness = new BusinessHealth(getContext(), (BaseActivity) getActivity(), statisticsStepListener);
        //卡路里返回值
        dayheatBusiness = new BusinessHealth(getContext(), (BaseActivity) getActivity(), heatLeistener);
        statisticsHeatBusiness = new BusinessHealth(getContext(), (BaseActivity) getActivity(), statisticsHeatListener);
        //直方图
        gram = (HistogramView) v.findViewById(R.id.histogram);
        gram.setDataType(flag);
        // initView sends the request for the current code. initGram then sets 24 zero bars with
        // hour labels whatever the code is, and a later successful response replaces both the
        // labels and the bars.
        initView();
        initGram();
        return v;
    }

    /**
     * 初始化直方图：设置x轴刻度，24小时全部置零
     */
    private void initGram() {
        // Only five labels are set for the 24 hourly slots, so HistogramView receives fewer labels
        // than bars.
        String[] xWeeks = new String[]{"01:00", "6:00", "12:00", "18:00", "24:00"};
        gram.setxWeeks(xWeeks);
        List<Integer> progress = new ArrayList<>();
        progress.removeAll(progress);
        for (int i = 0; i < 24; i++) {
            progress.add(0);
        }
        gram.setProgress(progress);
    }

    private void initView() {
        // The week, month and year requests pass 1, 2 or 3 as the span argument. The first request
        // formats the date with formatDate, while the previous/next handlers use formatDateP. A
        // flag outside the eight codes matches no case and sends nothing.
        switch (flag) {
            case DStep:
                dayStepBusiness.getDayStep(DateUtils.formatDate(System.currentTimeMillis()));
                break;
            case WStep:
                statisticsStepBusiness.getStatisticsStep(1, DateUtils.formatDate(System.currentTimeMillis()));
                break;
            case MStep:
                statisticsStepBusiness.getStatisticsStep(2, DateUtils.formatDate(System.currentTimeMillis()));
                break;
            case YStep:
                statisticsStepBusiness.getStatisticsStep(3, DateUtils.formatDate(System.currentTimeMillis()));
                break;
            case DHeat:
                dayheatBusiness.getDayHeat(DateUtils.formatDate(System.currentTimeMillis()));
                break;
            case WHeat:
                statisticsHeatBusiness.getStatisticsHeat(1, DateUtils.formatDate(System.currentTimeMillis()));
                break;
            case MHeat:
                statisticsHeatBusiness.getStatisticsHeat(2, DateUtils.formatDate(System.currentTimeMillis()));
                break;
            case YHeat:
                statisticsHeatBusiness.getStatisticsHeat(3, DateUtils.formatDate(System.currentTimeMillis()));
                break;
        }
    }

    /**
     * 更新周、月、年-步数数据
     *
     * @param info
     */
    private void updateStatisticsData(StatisticsStep info) {
        // Concatenating with an empty string turns the int totals into text. Step totals are shown
        // with no unit, unlike the heat path.
        tvScAll.setText(info.getTotalstep() + "");
        tvScAvg.setText(info.getAvgstep() + "");
        //全部都为零:没有骑行、运动的详情
        if (info.getRide() + info.getSrunratio() + info.getSwalkratio() == 0) {
            tvNoDetailHint.setVisibility(View.VISIBLE);
        } else {
            tvNoDetailHint.setVisibility(View.GONE);
            tvCycling.setText(info.getRide() + "分");
            tvRun.setText(info.getSrunratio() + "%");
            tvWalk.setText(info.getSwalkratio() + "%");
        }
    }

    /**
     * Builds 12 monthly slots ending at the tag's month. Each slot's label is matched against a
     * five-character slice of every item's date.
     */
    private void updateYHeat(StatisticsHeat info) {
        updateStatisticsData(info);
        String[] xMonths = new String[12];
        for (int i = 0; i < 12; i++) {
            // Each slot gets the day offset that reaches the month i months back. Slot 11 is the
            // current month and slot 0 the month eleven months back.
            xMonths[11 - i] = DateUtils.formatDatePYM((Long) tvDate.getTag(), monthOffsetDays((Long) tvDate.getTag(), i));
        }
        String[] xm = new String[12];
        for (int i = 0; i < xMonths.length; i++) {
            // Characters 3 and 4 of each formatted month are parsed as the month number.
            // Integer.parseInt throws if those characters are not digits.
            String monthInt = xMonths[i].substring(3, 5);
            // Slot 0 always gets a short label. A later slot whose month is 1 keeps the full
            // string, so the axis shows where the year changes.
            if (i > 0 && Integer.parseInt(monthInt) == 1) {
                xm[i] = xMonths[i];
            } else {
                xm[i] = xMonths[i].substring(3, 5);
            }
        }
        gram.setxWeeks(xm);
        List<Integer> progress = new ArrayList<>();
        List<UnitHeat> list = info.getList();
        // A null or empty list still gives 12 zero bars, so the chart keeps one slot per month.
        if (list == null || list.size() == 0) {
            for (int i = 1; i <= xMonths.length; i++) {
                progress.add(0);
            }
            gram.setProgress(progress);
            return;
        }
        // Each pass appends a 0 for slot i-1. A matching item removes that last element and
        // appends its value, which replaces it in place. If several items match one slot, the last
        // one wins. Heat is multiplied by 100 and truncated, so 12.345 becomes 1234.
        for (int i = 1; i <= xMonths.length; i++) {
            progress.add(0);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getDate().substring(2, 7).equals(xMonths[i - 1])) {
                    progress.remove(i - 1);
                    progress.add((int) (list.get(j).getHeat() * 100.0));
                }
            }
        }
        gram.setProgress(progress);
    }

    private void updateMHeat(StatisticsHeat info) {
        updateStatisticsData(info);
        // Slot 29 gets offset 0, the anchor day, and slot 0 gets offset 29, so the 30 slots run
        // from oldest to newest.
        String[] xDays = new String[30];
        for (int i = 0; i < 30; i++) {
            xDays[29 - i] = DateUtils.formatDateMD((Long) tvDate.getTag(), i);
        }
        // Slots 0, 5, 10, 15, 20 and 25 fill xd[0] to xd[5], so count ends at 6. The next line
        // then overwrites xd[5] (slot 25) with slot 29, so the last label is always the anchor
        // day.
        String[] xd = new String[6];
        int count = 0;
        for (int i = 0; i < xDays.length; i++) {
            if (i % 5 == 0) {
                //从0开始
                xd[count] = xDays[i];
                count++;
            }
        }
        xd[5] = xDays[29];
        gram.setxWeeks(xd);
        List<Integer> progress = new ArrayList<>();
        List<UnitHeat> list = info.getList();
        if (list == null || list.size() == 0) {
            for (int i = 1; i <= xDays.length; i++) {
                progress.add(0);
            }
            gram.setProgress(progress);
            return;
        }
        for (int i = 1; i <= xDays.length; i++) {
            progress.add(0);
            for (int j = 0; j < list.size(); j++) {
                // Characters 5 to 9 of the item's date, with dashes turned into dots, must equal
                // the slot label exactly. Items whose date matches no label add nothing.
                if (list.get(j).getDate().substring(5, 10).replace("-", ".")
                        .equals(xDays[i - 1])) {
                    progress.remove(i - 1);
                    progress.add((int) (list.get(j).getHeat() * 100.0));
                }
            }
        }
        gram.setProgress(progress);
    }

    private void updateWHeat(StatisticsHeat info) {
        updateStatisticsData(info);
        // Seven slots, with slot 6 as the anchor day (offset 0) and slot 0 as offset 6. This
        // matches the 6-day offset initDateBar uses for the week range.
        String[] xDays = new String[7];
        for (int i = 0; i < 7; i++) {
            xDays[6 - i] = DateUtils.formatDateMD((Long) tvDate.getTag(), i);
        }
        gram.setxWeeks(xDays);
        List<Integer> progress = new ArrayList<>();
        List<UnitHeat> list = info.getList();
        if (list == null || list.size() == 0) {
            for (int i = 1; i <= xDays.length; i++) {
                progress.add(0);
            }
            gram.setProgress(progress);
            return;
        }
        for (int i = 1; i <= xDays.length; i++) {
            progress.add(0);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getDate().substring(5, 10).replace("-", ".")
                        .equals(xDays[i - 1])) {
                    progress.remove(i - 1);
                    progress.add((int) (list.get(j).getHeat() * 100.0));
                }
            }
        }
        gram.setProgress(progress);
    }

    /**
     * 更新周、月、年-热量数据
     *
     * @param info
     */
    private void updateStatisticsData(StatisticsHeat info) {
        // A zero value is shown as a plain "0" with no unit. Any other value is joined with a
        // smaller "Kcal" entity through RichTextUtil.
        TextEntity t1 = new TextEntity(info.getHeat() + "", 17, 0, false);
        TextEntity tbpm = new TextEntity(info.getAvgheat() + "", 17, 0, false);
        TextEntity kcal = new TextEntity("Kcal", 12, 0, false);
        tvScAll.setText(info.getHeat() == 0 ? "0" : RichTextUtil.getRachText(t1, kcal));
        tvScAvg.setText(info.getAvgheat() == 0 ? "0" : RichTextUtil.getRachText(tbpm, kcal));
        //全部都为零:没有骑行、运动的详情
        if (info.getHrideratio() + info.getHwalkratio() + info.getHrunratio() == 0) {
            tvNoDetailHint.setVisibility(View.VISIBLE);
        } else {
            tvNoDetailHint.setVisibility(View.GONE);
            tvCycling.setText(info.getHrideratio() + "%");
            tvRun.setText(info.getHrunratio() + "%");
            tvWalk.setText(info.getHwalkratio() + "%");
        }
    }

    /**
     * There are 24 hourly slots, with slot i-1 for hour value i, so hours 1 to 24 are kept. An
     * item whose two digits at positions 10 to 11 parse to 0 or above 24 matches no slot.
     * Non-digit characters there make parseInt throw.
     */
    private void updateDayHeat(DayHeat dayMData) {
        TextEntity t1 = new TextEntity(dayMData.getHeat() + "", 17, 0, false);
        TextEntity tv = new TextEntity("Kcal", 12, 0, false);
        tvScAll.setText(dayMData.getHeat() == 0 ? "0" : RichTextUtil.getRachText(t1, tv));
        //全部都为零:没有骑行、运动的详情
        if (dayMData.getHrideratio() + dayMData.getHrunratio() + dayMData.getHwalkratio() == 0) {
            tvNoDetailHint.setVisibility(View.VISIBLE);
        } else {
            tvNoDetailHint.setVisibility(View.GONE);
            tvCycling.setText(dayMData.getHrideratio() + "%");
            tvRun.setText(dayMData.getHrunratio() + "%");
            tvWalk.setText(dayMData.getHwalkratio() + "%");
        }
        List<Integer> progress = new ArrayList<>();
        List<UnitHeat> list = dayMData.getList();
        if (list == null || list.size() == 0) {
            for (int i = 1; i < 25; i++) {
                progress.add(0);
            }
            gram.setProgress(progress);
            return;
        }
        for (int i = 1; i < 25; i++) {
            progress.add(0);
            for (int j = 0; j < list.size(); j++) {
                if (Integer.parseInt(list.get(j).getDate().substring(10, 12)) == i) {
                    progress.remove(i - 1);
                    progress.add((int) (list.get(j).getHeat() * 100.0));
                }
            }
        }
        gram.setProgress(progress);
    }

    /**
     * Same slot and label scheme as the yearly heat path, but bars hold raw step totals with no
     * scaling.
     */
    private void updateYStep(StatisticsStep info) {
        updateStatisticsData(info);
        String[] xMonths = new String[12];
        for (int i = 0; i < 12; i++) {
            xMonths[11 - i] = DateUtils.formatDatePYM((Long) tvDate.getTag(), monthOffsetDays((Long) tvDate.getTag(), i));
        }
        String[] xm = new String[12];
        for (int i = 0; i < xMonths.length; i++) {
            //获取x轴月份
            String monthInt = xMonths[i].substring(3, 5);
            if (i > 0 && Integer.parseInt(monthInt) == 1) {//非第一项且到了新的一年时显示完整年月
                xm[i] = xMonths[i];
            } else {
                xm[i] = xMonths[i].substring(3, 5);
            }
        }
        gram.setxWeeks(xm);
        List<Integer> progress = new ArrayList<>();
        List<UnitStep> list = info.getList();
        if (list == null || list.size() == 0) {
            for (int i = 1; i <= xMonths.length; i++) {
                progress.add(0);
            }
            gram.setProgress(progress);
            return;
        }
        // Logs the month labels and the raw list for debugging before the bars are matched.
        Logger.d(xMonths);
        Logger.d(list);
        for (int i = 1; i <= xMonths.length; i++) {
            progress.add(0);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getDate().substring(2, 7).equals(xMonths[i - 1])) {
                    progress.remove(i - 1);
                    progress.add(list.get(j).getTotalstep());
                }
            }
        }
        gram.setProgress(progress);
    }

    /**
     * Returns how many days lie between tag and the 15th of the month that is months months
     * earlier. Using the 15th puts the target inside the intended month whatever its length.
     * Example: tag on 20 March (non-leap year) with months 1 gives 15 February, which is 33 days
     * back. With months 0 it gives the 15th of the same month, 5 days back. A tag on 3 March with
     * months 0 gives -12.
     */
    private int monthOffsetDays(long tag, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(tag);
        c.set(Calendar.DAY_OF_MONTH, 15);
        c.add(Calendar.MONTH, -months);
        // The difference is divided by the milliseconds in a day and rounded, so an hour gained or
        // lost to a clock change still gives a whole-day count.
        return (int) Math.round((tag - c.getTimeInMillis()) / 86400000.0);
    }

    private void updateMStep(StatisticsStep info) {
        updateStatisticsData(info);
        String[] xDays = new String[30];
        for (int i = 0; i < 30; i++) {
            xDays[29 - i] = DateUtils.formatDateMD((Long) tvDate.getTag(), i);
        }
        String[] xd = new String[6];
        int count = 0;
        for (int i = 0; i < xDays.length; i++) {
            if (i % 5 == 0) {
                xd[count] = xDays[i];
                count++;
            }
        }
        xd[5] = xDays[29];
        gram.setxWeeks(xd);
        List<Integer> progress = new ArrayList<>();
        List<UnitStep> list = info.getList();
        if (list == null || list.size() == 0) {
            for (int i = 1; i <= xDays.length; i++) {
                progress.add(0);
            }
            gram.setProgress(progress);
            return;
        }
        for (int i = 1; i <= xDays.length; i++) {
            progress.add(0);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getDate().substring(5, 10).replace("-", ".")
                        .equals(xDays[i - 1])) {
                    progress.remove(i - 1);
                    progress.add(list.get(j).getTotalstep());
                }
            }
        }
        gram.setProgress(progress);
    }

    private void updateWStep(StatisticsStep info) {
        updateStatisticsData(info);
        String[] xDays = new String[7];
        for (int i = 0; i < 7; i++) {
            xDays[6 - i] = DateUtils.formatDateMD((Long) tvDate.getTag(), i);
        }
        gram.setxWeeks(xDays);
        List<Integer> progress = new ArrayList<>();
        List<UnitStep> list = info.getList();
        if (list == null || list.size() == 0) {
            for (int i = 1; i <= xDays.length; i++) {
                progress.add(0);
            }
            gram.setProgress(progress);
            return;
        }
        for (int i = 1; i <= xDays.length; i++) {
            progress.add(0);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getDate().substring(5, 10).replace("-", ".")
                        .equals(xDays[i - 1])) {
                    progress.remove(i - 1);
                    progress.add(list.get(j).getTotalstep());
                }
            }
        }
        gram.setProgress(progress);
    }

    /**
     * Steps are shown as a plain number, and the goal ratio as a percentage with "%".
     */
    private void updateDayStep(DayStep dayMData) {
        tvScAll.setText(dayMData.getTotalstep() + "");
        tvScGoal.setText(dayMData.getGration() + "%");
        // This reads the width and height declared in the layout params, not the measured size, so
        // the bar scales against the size set in the layout.
        int progressAllWidth = lyProgressAll.getLayoutParams().width;
        int progressAllHeight = lyProgressAll.getLayoutParams().height;
        // The filled bar width is the goal ratio over 100 times the full width. For example, a
        // ratio of 45 with a declared width of 600 gives 270.
        vScProgressFact.setLayoutParams(new LinearLayout.LayoutParams((int) (dayMData.getGration() / 100f * progressAllWidth),
                progressAllHeight));
        //骑行、运动
        if (dayMData.getRide() + dayMData.getSrunratio() + dayMData.getSwalkratio() == 0) {
            tvNoDetailHint.setVisibility(View.VISIBLE);
        } else {
            tvNoDetailHint.setVisibility(View.GONE);
            tvCycling.setText(dayMData.getRide() + "分");
            tvRun.setText(dayMData.getSrunratio() + "%");
            tvWalk.setText(dayMData.getSwalkratio() + "%");
        }
        List<Integer> progress = new ArrayList<>();
        List<UnitStep> list = dayMData.getList();
        if (list == null || list.size() == 0) {
            for (int i = 1; i < 25; i++) {
                progress.add(0);
            }
            gram.setProgress(progress);
            return;
        }
        // Same hourly matching as the day-heat path, but bars hold raw step totals.
        for (int i = 1; i < 25; i++) {
            progress.add(0);
            for (int j = 0; j < list.size(); j++) {
                if (Integer.parseInt(list.get(j).getDate().substring(10, 12)) == i) {
                    progress.remove(i - 1);
                    progress.add(list.get(j).getTotalstep());
                }
            }
        }
        gram.setProgress(progress);
    }

    /**
     * 更新日期栏
     */
    private void initDateBar() {
        // The week, month and year ranges start at offsets 6, 29 and 11 from tagL. These match the
        // 7, 30 and 12 slots the update methods build, with the anchor as the last slot. The day
        // cases read the clock again instead of using tagL.
        long tagL = System.currentTimeMillis();
        switch (flag) {
            case DStep:
                tvDate.setText(DateUtils.formatDateP(System.currentTimeMillis()));
                tvDate.setTag(System.currentTimeMillis());
                break;
            case WStep:
                tvDate.setText(DateUtils.formatDateP(tagL, 6) + "-" + DateUtils.formatDateP(System.currentTimeMillis()));
                tvDate.setTag(tagL);
                break;
            case MStep:
                tvDate.setText(DateUtils.formatDateP(tagL, 29) +
                        "-" + DateUtils.formatDateP(System.currentTimeMillis()));
                tvDate.setTag(tagL);
                break;
            case YStep:
                tvDate.setText(DateUtils.formatDatePM(tagL, 11) +
                        "-" + DateUtils.formatDatePM(System.currentTimeMillis(), 0));
                tvDate.setTag(tagL);
                break;
            case DHeat:
                tvDate.setText(DateUtils.formatDateP(System.currentTimeMillis()));
                tvDate.setTag(System.currentTimeMillis());
                break;
            case WHeat:
                tvDate.setText(DateUtils.formatDateP(tagL, 6) + "-" + DateUtils.formatDateP(System.currentTimeMillis()));
                tvDate.setTag(tagL);
                break;
            case MHeat:
                tvDate.setText(DateUtils.formatDateP(tagL, 29) +
                        "-" + DateUtils.formatDateP(System.currentTimeMillis()));
                tvDate.setTag(tagL);
                break;
            case YHeat:
                tvDate.setText(DateUtils.formatDatePM(tagL, 11) +
                        "-" + DateUtils.formatDatePM(System.currentTimeMillis(), 0));
                tvDate.setTag(tagL);
                break;
        }
    }

    /**
     * Both onFail methods are empty, so a failed request leaves the previous figures and chart on
     * screen.
     */
    BaseTask.ResponseListener<DayStep> stepListener = new BaseTask.ResponseListener<DayStep>() {
        @Override
        public void onSuccess(DayStep data) {
            updateDayStep(data);
        }

        @Override
        public void onFail() {
        }
    };
    BaseTask.ResponseListener<DayHeat> heatLeistener = new BaseTask.ResponseListener<DayHeat>() {
        @Override
        public void onSuccess(DayHeat data) {
            updateDayHeat(data);
        }

        @Override
        public void onFail() {
        }
    };
    /**
     * Routes by the current flag. Any code without a case here drops the result.
     */
    BaseTask.ResponseListener<StatisticsStep> statisticsStepListener = new BaseTask.ResponseListener<StatisticsStep>() {
        @Override
        public void onSuccess(StatisticsStep data) {
            switch (flag) {
                case YStep:
                    updateYStep(data);
                    break;
                case MStep:
                    updateMStep(data);
                    break;
                case WStep:
                    updateWStep(data);
                    break;
            }
        }

        @Override
        public void onFail() {

        }
    };
    /**
     * Only the three statistics heat codes have cases here. Day heat goes through heatLeistener
     * instead.
     */
    BaseTask.ResponseListener<StatisticsHeat> statisticsHeatListener = new BaseTask.ResponseListener<StatisticsHeat>() {
        @Override
        public void onSuccess(StatisticsHeat data) {
            switch (flag) {
                case YHeat:
                    updateYHeat(data);
                    break;
                case MHeat:
                    updateMHeat(data);
                    break;
                case WHeat:
                    updateWHeat(data);
                    break;
            }
        }

        @Override
        public void onFail() {

        }
    };
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and released by unbind in
     * onDestroyView.
     */
    @BindView(R.id.iv_before)
    ImageView ivBefore;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_sc_label_all)
    TextView tvScLabelAll;
    @BindView(R.id.tv_sc_all)
    TextView tvScAll;
    @BindView(R.id.tv_sc_label_avg)
    TextView tvScLabelAvg;
    @BindView(R.id.tv_sc_avg)
    TextView tvScAvg;
    @BindView(R.id.ly_sc_avg)
    AutoLinearLayout lyScAvg;
    @BindView(R.id.v_sc_progress_fact)
    View vScProgressFact;
    @BindView(R.id.tv_scGoal)
    TextView tvScGoal;
    @BindView(R.id.ly_progress_all)
    AutoLinearLayout lyProgressAll;
    @BindView(R.id.ly_step_progress_bar)
    AutoLinearLayout lyStepProgressBar;
    @BindView(R.id.tv_walk)
    TextView tvWalk;
    @BindView(R.id.tv_run)
    TextView tvRun;
    @BindView(R.id.tv_cycling)
    TextView tvCycling;
    @BindView(R.id.tv_no_detail_hint)
    TextView tvNoDetailHint;
    @BindView(R.id.histogram)
    HistogramView gram;

    /**
     * Holds one of the eight codes and controls the labels, the request type, the date bar and the
     * response routing.
     */
    int flag;

    BusinessHealth dayStepBusiness;
    BusinessHealth statisticsStepBusiness;
    BusinessHealth dayheatBusiness;
    BusinessHealth statisticsHeatBusiness;
    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView. The view fields must not be used once the
        // view is destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_before, R.id.iv_next})
    public void onViewClicked(View view) {
        // Unboxing needs a tag set by initDateBar or by the update helpers. This happens only for
        // the eight codes, so any other code leaves the tag null here.
        long tag = (long) tvDate.getTag();
        switch (view.getId()) {
            case R.id.iv_before:
                switch (flag) {
                    case DStep:
                        // Moves back exactly 86,400,000 milliseconds, which fits in an int. The
                        // request date is then formatted with formatDateP.
                        tag -= 1000 * 24 * 60 * 60;
                        tvDate.setText(DateUtils.formatDateP(tag));
                        tvDate.setTag(tag);
                        dayStepBusiness.getDayStep(DateUtils.formatDateP(tag));
                        break;
                    case DHeat:
                        tag -= 1000 * 24 * 60 * 60;
                        tvDate.setText(DateUtils.formatDateP(tag));
                        tvDate.setTag(tag);
                        dayheatBusiness.getDayHeat(DateUtils.formatDateP(tag));
                        break;
                    case WStep:
                        // Week and month navigation go through updateDateBar0 or updateDateBar,
                        // which move the anchor and return the date string sent with the request.
                        statisticsStepBusiness.getStatisticsStep(1, updateDateBar0(7));
                        break;
                    case WHeat:
                        statisticsHeatBusiness.getStatisticsHeat(1, updateDateBar0(7));
                        break;
                    case MStep:
                        statisticsStepBusiness.getStatisticsStep(2, updateDateBar0(30));
                        break;
                    case MHeat:
                        statisticsHeatBusiness.getStatisticsHeat(2, updateDateBar0(30));
                        break;
                    case YStep:
                        statisticsStepBusiness.getStatisticsStep(3, updateDateBar0M(12));
                        break;
                    case YHeat:
                        statisticsHeatBusiness.getStatisticsHeat(3, updateDateBar0M(12));
                        break;
                }
                break;
            case R.id.iv_next:
                switch (flag) {
                    case DStep:
                        tag += 1000 * 24 * 60 * 60;
                        tvDate.setText(DateUtils.formatDateP(tag));
                        tvDate.setTag(tag);
                        dayStepBusiness.getDayStep(DateUtils.formatDateP(tag));
                        break;
                    case DHeat:
                        tag += 1000 * 24 * 60 * 60;
                        tvDate.setText(DateUtils.formatDateP(tag));
                        tvDate.setTag(tag);
                        dayheatBusiness.getDayHeat(DateUtils.formatDateP(tag));
                        break;
                    case WStep:
                        statisticsStepBusiness.getStatisticsStep(1, updateDateBar(7));
                        break;
                    case WHeat:
                        statisticsHeatBusiness.getStatisticsHeat(1, updateDateBar(7));
                        break;
                    case MStep:
                        statisticsStepBusiness.getStatisticsStep(2, updateDateBar(30));
                        break;
                    case MHeat:
                        statisticsHeatBusiness.getStatisticsHeat(2, updateDateBar(30));
                        break;
                    case YStep:
                        statisticsStepBusiness.getStatisticsStep(3, updateDateBarM(12));
                        break;
                    case YHeat:
                        statisticsHeatBusiness.getStatisticsHeat(3, updateDateBarM(12));
                        break;
                }
                break;
        }
    }

    /**
     * With days 7, the end label is offset 7 and the start is offset 13 from the old anchor. That
     * is offsets 0 to 6 from the new anchor, the same 7-day span initDateBar shows. With days 30,
     * offsets 30 to 59 give the new 0 to 29.
     */
    private String updateDateBar0(int days) {
        long tag = (long) tvDate.getTag();
        String endTime = DateUtils.formatDateP(tag, days);
        tvDate.setText(DateUtils.formatDateP(tag, days * 2 - 1) + "-" + endTime);
        // The new anchor is parsed back from the end label text instead of computed
        // arithmetically, so it becomes whatever time getLongFromStr returns for that date string.
        tvDate.setTag(DateUtils.getLongFromStr(endTime));
        return endTime;
    }
    /**
     * Mirrors updateDateBar0 with the month formatter and parser. With 12, the labels span offsets
     * 12 to 23 from the old anchor, which is 0 to 11 from the new one, matching the 11-month start
     * offset in initDateBar.
     */
    private String updateDateBar0M(int days) {
        long tag = (long) tvDate.getTag();
        String endTime = DateUtils.formatDatePM(tag, days);
        tvDate.setText(DateUtils.formatDatePM(tag, days * 2 - 1) + "-" + endTime);
        tvDate.setTag(DateUtils.getLongFromStrM(endTime));
        return endTime;
    }

    /**
     * Uses negative offsets to move forward. With days 7, the text runs from offset -1 to -7, and
     * the anchor becomes the -7 date. This keeps the same span length as the backward move.
     */
    private String updateDateBar(int days) {
        long tag = (long) tvDate.getTag();
        String s = DateUtils.formatDateP(tag, -days);
        tvDate.setText(DateUtils.formatDateP(tag, -1) + "-" + s);
        tvDate.setTag(DateUtils.getLongFromStr(s));
        return s;
    }

    /**
     * Moves forward by month using negative offsets. The anchor is reparsed from the returned
     * string with getLongFromStrM so it stays consistent with the month-based labels.
     */
    private String updateDateBarM(int month) {
        long tag = (long) tvDate.getTag();
        String s = DateUtils.formatDatePM(tag, -month);
        tvDate.setText(DateUtils.formatDatePM(tag, -1) + "-" + s);
        tvDate.setTag(DateUtils.getLongFromStrM(s));
        return s;
    }
}
