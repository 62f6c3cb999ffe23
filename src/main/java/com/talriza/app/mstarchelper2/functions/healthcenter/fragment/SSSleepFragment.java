/*
 * Shows averaged sleep figures and a stacked bar chart for a 7-day, 30-day or 12-month window,
 * fetched through BusinessHealth and paged with the before and next arrows. The page kind comes
 * from flag, which getInstance sets and onCreate restores. onCreateView then binds the views,
 * creates one BusinessHealth per response listener, sets the date bar, blanks the chart and sends
 * the first request. The anchor timestamp of the current window is stored as a Long in tvDate's
 * tag. initDateBar sets it, the arrow handlers move it, and the update methods read it to label
 * the chart, so it must be set before any response is handled.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHealth;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.common.entity.DaySleep;
import com.talriza.app.mstarchelper2.common.entity.StatisticsSleep;
import com.talriza.app.mstarchelper2.common.entity.UnitSleep;
import com.talriza.app.mstarchelper2.functions.healthcenter.widget.HistoStackgramView;
import com.talriza.app.mstarchelper2.functions.healthcenter.widget.HistogramView;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The instance is configured through getInstance, which also stores flag in the arguments Bundle
 * so that a fragment recreated by the system keeps its page kind.
 */
@SuppressLint("ValidFragment")
public class SSSleepFragment extends Fragment {
  /**
   * Filled by the generated SSSleepFragment_ViewBinding during ButterKnife.bind, which assigns
   * these fields directly, so they cannot be private; they are null again after onDestroyView.
   */
  @BindView(R.id.iv_before) ImageView ivBefore;
  @BindView(R.id.tv_date) TextView tvDate;
  @BindView(R.id.iv_next) ImageView ivNext;
  /**
   * Stacked histogram that receives one deep list and one total list of equal length, plus the
   * x-axis labels.
   */
  @BindView(R.id.histogram) HistoStackgramView gram;
  HistogramView green;
  private Unbinder unbinder;
  @BindView(R.id.tv_deep_hour) TextView tvDeepHour;
  @BindView(R.id.tv_deep_minutes) TextView tvDeepMinutes;
  @BindView(R.id.tv_shallow_hour) TextView tvShallowHour;
  @BindView(R.id.tv_shallow_minutes) TextView tvShallowMinutes;
  @BindView(R.id.tv_all_sleep_hour) TextView tvAllSleepHour;
  @BindView(R.id.tv_all_sleep_minutes) TextView tvAllSleepMinutes;
  @BindView(R.id.tv_deep_label) TextView tvDeepLabel;
  @BindView(R.id.tv_light_label) TextView tvLightLabel;
  @BindView(R.id.tv_all_sleep_label) TextView tvAllsleepLabel;
  private int layoutId;
  /**
   * Holds one of WSleep, MSleep, YSleep or DSleep and selects the labels, the request period, the
   * date stepping and which update method handles a response.
   */
  int flag;
  BusinessHealth daySleepBusiness;
  DaySleep daySleep;

  /**
   * Selects the single-day branches: the date bar steps by one day and requests go to
   * daySleepBusiness instead of statisticsSleepBusiness.
   */
  private static final int DSleep = 3;//单日睡眠
  /**
   * Flag values passed to getInstance; they are separate from the period codes 1, 2 and 3 that
   * updateUI and onViewClicked pass to getStatisticsSleep for week, month and year.
   */
  public static final int WSleep = 31;
  public static final int MSleep = 32;
  public static final int YSleep = 33;
  /**
   * Receives single-day results from daySleepBusiness and passes them to updateDaySleep; onFail
   * does nothing.
   */
  BaseTask.ResponseListener<DaySleep> sleepListener = new BaseTask.ResponseListener<DaySleep>() {
    @Override public void onSuccess(DaySleep object) {
      updateDaySleep(object);
    }

    @Override public void onFail() {

    }
  };

  private void updateDaySleep(DaySleep daySleep) {

  }

  BusinessHealth statisticsSleepBusiness;
  StatisticsSleep statisticsSleep;


  /**
   * Dispatches each statistics response by the current flag, not by the request that produced it;
   * a flag with no case here, such as DSleep, drops the response.
   */
  BaseTask.ResponseListener<StatisticsSleep> statisticsSleepListener =
      new BaseTask.ResponseListener<StatisticsSleep>() {
        @Override public void onSuccess(StatisticsSleep object) {
          // A response can arrive after onDestroyView has unbound the views and set tvDate to
          // null; returning here keeps the update methods away from the cleared fields.
          if (tvDate == null) return;
          switch (flag) {
            case MSleep:
              updateMSleep(object);
              break;
            case YSleep:
              updateYSleep(object);
              break;
            case WSleep:
              updateWSleep(object);
              break;
          }
        }

        @Override public void onFail() {

        }
      };

  long currTime = 0L;

  /**
   * Sets flag and layoutId as fields; flag is also kept in the arguments so onCreate restores it
   * on recreation.
   */
  public static SSSleepFragment getInstance(int flag) {
    SSSleepFragment fragment = new SSSleepFragment();
    fragment.layoutId = R.layout.fragment_hc_sleep_base_wmy;
    fragment.flag = flag;
    Bundle args = new Bundle();
    // The key must match the one onCreate reads.
    args.putInt("flag", flag);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The current field value is the default, so arguments without the key leave flag unchanged.
    if (getArguments() != null) flag = getArguments().getInt("flag", flag);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated without a parent; the container argument is not used.
    View v = inflater.inflate(R.layout.fragment_hc_sleep_base_wmy, null);
    // Binding must come before the init calls below, because they write to the bound views.
    unbinder = ButterKnife.bind(this, v);
    // The cast requires the hosting activity to be a BaseActivity; any other host throws
    // ClassCastException here.
    daySleepBusiness =
        new BusinessHealth(this.getContext(), (BaseActivity) this.getActivity(), sleepListener);
    statisticsSleepBusiness = new BusinessHealth(this.getContext(), (BaseActivity) this.getActivity(),
        statisticsSleepListener);
    // initDateBar runs before updateUI so tvDate's tag holds the anchor time before the first
    // request is sent, because the response handlers read that tag.
    initDateBar();
    initGram();
    updateUI();
    return v;
  }

  /**
   * Each average is multiplied by 60 before DateUtils splits it into hour text and minute text,
   * and both views of a pair come from the same product.
   */
  private void updateStatisticsData(StatisticsSleep statisticsSleep) {
    tvDeepHour.setText(
        DateUtils.getHourLength(statisticsSleep.getAvgdeepsleep() * 60));

    tvDeepMinutes.setText(
        DateUtils.getMinuteLength(statisticsSleep.getAvgdeepsleep() * 60));

    tvShallowHour.setText(
        DateUtils.getHourLength(statisticsSleep.getAvglightsleep() * 60));
    tvShallowMinutes.setText(
        DateUtils.getMinuteLength(statisticsSleep.getAvglightsleep() * 60));

    tvAllSleepHour.setText(
        DateUtils.getHourLength(statisticsSleep.getAvgtotalsleep() * 60));
    tvAllSleepMinutes.setText(
        DateUtils.getMinuteLength(statisticsSleep.getAvgtotalsleep() * 60));
  }

  private void updateWSleep(StatisticsSleep statisticsSleep) {
    updateStatisticsData(statisticsSleep);

    // localWeek[6 - i] takes offset i from the anchor, so offset 6 lands in slot 0 and the
    // anchor's own day (offset 0) in slot 6.
    String[] localWeek = new String[7];

    for (int i = 0; i < 7; i++) {
      localWeek[6 - i] = DateUtils.formatDateMD((Long) tvDate.getTag(), i);
    }

    gram.setxWeeks(localWeek);

    List<Integer> deep = new ArrayList<>();
    List<Integer> all = new ArrayList<>();

    List<UnitSleep> unitSleepList = statisticsSleep.getList();

    // With no data the chart still gets seven zero pairs, so the bar count matches the labels.
    if (null == unitSleepList || unitSleepList.size() == 0) {
      for (int i = 1; i <= localWeek.length; i++) {
        deep.add(0);
        all.add(0);
      }
      gram.setProgress(deep, all);
    } else {
      // Each pass appends a zero pair at index i - 1, then replaces it for any unit whose date
      // matches that slot's label.
      for (int i = 1; i <= localWeek.length; i++) {
        deep.add(0);
        all.add(0);
        for (int j = 0; j < unitSleepList.size(); j++) {
          // For a date of the form yyyy-MM-dd, characters 5 to 9 are MM-dd, which becomes MM.dd
          // for comparison with the label; a date shorter than 10 characters throws
          // StringIndexOutOfBoundsException.
          String week = unitSleepList.get(j).getDate().substring(5, 10).replace("-", ".");
          if (week.equals(localWeek[i - 1])) {
            // The lists hold exactly i entries here, so removing index i - 1 drops the tail and
            // the add puts the new value back at i - 1; when several units match, the last one
            // wins.
            deep.remove(i - 1);
            all.remove(i - 1);
            deep.add(unitSleepList.get(j).getDeepsleep());
            // The total is deep plus light sleep, so the chart draws deep sleep as part of the
            // total bar.
            all.add(unitSleepList.get(j).getDeepsleep() + unitSleepList.get(j).getLightsleep());
          }
        }
      }

      gram.setProgress(deep, all);
    }
  }

  /**
   * Same matching scheme over twelve months: byMonth[11 - i] holds offset i, so the anchor's month
   * is last.
   */
  private void updateYSleep(StatisticsSleep statisticsSleep) {
    updateStatisticsData(statisticsSleep);
    String[] byMonth = new String[12];

    for (int i = 0; i < 12; i++) {
      byMonth[11 - i] = DateUtils.formatDate2YM((Long) tvDate.getTag(), i);
    }

    String[] month = new String[12];
    // Axis labels keep only characters 3 and 4. The exception is month 1 after slot 0, which keeps
    // the full label to mark the change of year; slot 0 is always shortened. Integer.parseInt
    // throws if those characters are not digits.
    for (int i = 0; i < byMonth.length; i++) {
      String m = byMonth[i].substring(3, 5);
      if (i > 0 && Integer.parseInt(m) == 1) {
        month[i] = byMonth[i];
      } else {
        month[i] = byMonth[i].substring(3, 5);
      }
    }

    gram.setxWeeks(month);

    List<Integer> deep = new ArrayList<>();
    List<Integer> all = new ArrayList<>();

    List<UnitSleep> unitSleepList = statisticsSleep.getList();

    if (null == unitSleepList || unitSleepList.size() == 0) {
      for (int i = 1; i <= byMonth.length; i++) {
        deep.add(0);
        all.add(0);
      }
      gram.setProgress(deep, all);
    } else {
      for (int i = 1; i <= byMonth.length; i++) {
        deep.add(0);
        all.add(0);
        for (int j = 0; j < unitSleepList.size(); j++) {
          // Builds yy.MM from a date that begins yyyyMM, using characters 2–3, a dot, then
          // characters 4–5; the value is placed only if this equals the byMonth label.
          String monthKey =
              unitSleepList.get(j).getDate().substring(2, 4)
                  + "."
                  + unitSleepList.get(j).getDate().substring(4, 6);
          if (monthKey.equals(byMonth[i - 1])) {
            deep.remove(i - 1);
            all.remove(i - 1);
            deep.add(unitSleepList.get(j).getDeepsleep());
            all.add(unitSleepList.get(j).getDeepsleep() + unitSleepList.get(j).getLightsleep());
          }
        }
      }

      gram.setProgress(deep, all);
    }
  }

  /**
   * Builds thirty daily bars matched like the week view, but shows only six axis labels.
   */
  private void updateMSleep(StatisticsSleep statisticsSleep) {
    updateStatisticsData(statisticsSleep);
    String[] localWeek = new String[30];
    for (int i = 0; i < 30; i++) {
      localWeek[29 - i] = DateUtils.formatDateMD((Long) tvDate.getTag(), i);
    }
    String[] wMonth = new String[6];
    int month = 0;
    for (int i = 0; i < localWeek.length; i++) {
      // Indices 0, 5, 10, 15, 20 and 25 fill wMonth[0] through wMonth[5]. The line after this loop
      // then replaces slot 5 with index 29, so the axis ends on the anchor's day.
      if (i % 5 == 0) {
        wMonth[month] = localWeek[i];
        month++;
      }
    }
    wMonth[5] = localWeek[29];
    gram.setxWeeks(wMonth);
    List<Integer> deep = new ArrayList<>();
    List<Integer> all = new ArrayList<>();

    List<UnitSleep> unitSleepList = statisticsSleep.getList();

    if (null == unitSleepList || unitSleepList.size() == 0) {
      for (int i = 1; i <= localWeek.length; i++) {
        deep.add(0);
        all.add(0);
      }
      gram.setProgress(deep, all);
    } else {
      for (int i = 1; i <= localWeek.length; i++) {
        deep.add(0);
        all.add(0);
        for (int j = 0; j < unitSleepList.size(); j++) {
          String week = unitSleepList.get(j).getDate().substring(5, 10).replace("-", ".");
          if (week.equals(localWeek[i - 1])) {
            deep.remove(i - 1);
            all.remove(i - 1);
            deep.add(unitSleepList.get(j).getDeepsleep());
            all.add(unitSleepList.get(j).getDeepsleep() + unitSleepList.get(j).getLightsleep());
          }
        }
      }

      gram.setProgress(deep, all);
    }
  }

  /**
   * Sets the labels to week, month or year averages of deep, light and total sleep, then requests
   * statistics for the window ending at the current time. Period code 1 means week, 2 month and 3
   * year; DSleep does neither.
   */
  private void updateUI() {
    switch (flag) {
      case DSleep:
        break;
      case MSleep:
        tvDeepLabel.setText("月平均深度睡眠");
        tvLightLabel.setText("月平均浅度睡眠");
        tvAllsleepLabel.setText("月平均总睡眠");
        statisticsSleepBusiness.getStatisticsSleep(2,
            DateUtils.formatDate(System.currentTimeMillis()));
        break;
      case YSleep:
        tvDeepLabel.setText("年平均深度睡眠");
        tvLightLabel.setText("年平均浅度睡眠");
        tvAllsleepLabel.setText("年平均总睡眠");
        statisticsSleepBusiness.getStatisticsSleep(3,
            DateUtils.formatDate(System.currentTimeMillis()));
        break;
      case WSleep:
        tvDeepLabel.setText("周平均深度睡眠");
        tvLightLabel.setText("周平均浅度睡眠");
        tvAllsleepLabel.setText("周平均总睡眠");
        statisticsSleepBusiness.getStatisticsSleep(1,
            DateUtils.formatDate(System.currentTimeMillis()));
        break;
    }
  }

  /**
   * Gives the chart 24 zero pairs and seven identical labels, so it draws empty until a statistics
   * response replaces both lists.
   */
  private void initGram() {
    List<Integer> sports = new ArrayList<>();
    List<Integer> normals = new ArrayList<>();

    for (int i = 0; i < 24; i++) {
      Math.random();
      sports.add(0);
      normals.add(0);
    }
    String[] weeks = new String[] { "00:00", "00:00", "00:00", "00:00", "00:00", "00:00", "00:00" };
    gram.setxWeeks(weeks);

    gram.setProgress(sports, normals);
  }

  /**
   * Sets tvDate's tag to the anchor time and its text to the window from offset 29, 6 or 11 up to
   * offset 0. That gives 30 days, 7 days or 12 months, matching the bar counts in the update
   * methods.
   */
  private void initDateBar() {
    long now = System.currentTimeMillis();
    switch (flag) {
      case DSleep:
        tvDate.setText(DateUtils.formatDateP(System.currentTimeMillis()));
        tvDate.setTag(System.currentTimeMillis());
        break;
      case MSleep:
        tvDate.setText(DateUtils.formatDateP(now, 29) + "-" + DateUtils.formatDateP(System.currentTimeMillis()));
        tvDate.setTag(now);
        break;
      case YSleep:
        tvDate.setText(DateUtils.formatDatePM(now, 11) + "-" + DateUtils.formatDatePM(System.currentTimeMillis(),0));
        tvDate.setTag(now);
        break;
      case WSleep:
        tvDate.setText(DateUtils.formatDateP(now, 6) + "-" + DateUtils.formatDateP(System.currentTimeMillis()));
        tvDate.setTag(now);
        break;
    }
  }

  /**
   * Unbinding sets every bound field to null, so code that can run later, such as the statistics
   * listener, must check for null.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({ R.id.iv_before, R.id.iv_next }) public void onViewClicked(View view) {
    // The tag must already hold a Long from initDateBar; unboxing a missing tag throws
    // NullPointerException.
    long entrMonth = (long) tvDate.getTag();
    switch (view.getId()) {
      case R.id.iv_before:
        switch (flag) {
          case DSleep:
            // One day is 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int before it is
            // widened for the subtraction.
            long beforeDay = entrMonth - 24 * 60 * 60 * 1000;
            tvDate.setText(DateUtils.formatDateP(beforeDay));
            tvDate.setTag(beforeDay);
            daySleepBusiness.getDaySleep(DateUtils.formatDateP(beforeDay));
            break;
          case MSleep:
            // The helper moves the tag and text back one window and returns the new anchor string,
            // which becomes the request date.
            statisticsSleepBusiness.getStatisticsSleep(2, updateDateBar0(30));
            break;
          case YSleep:
            statisticsSleepBusiness.getStatisticsSleep(3, updateDateBar0M(12));
            break;
          case WSleep:
            statisticsSleepBusiness.getStatisticsSleep(1, updateDateBar0(7));
            break;
        }
        break;
      case R.id.iv_next:
        switch (flag) {
          case DSleep:
            long afterDay = entrMonth + 24 * 60 * 60 * 1000;
            tvDate.setText(DateUtils.formatDateP(afterDay));
            tvDate.setTag(afterDay);
            daySleepBusiness.getDaySleep(DateUtils.formatDateP(afterDay));
            break;
          case MSleep:
            // Paging forward mirrors paging back, using the helpers that step by negative offsets.
            statisticsSleepBusiness.getStatisticsSleep(2, updateDateBar(30));
            break;
          case YSleep:
            statisticsSleepBusiness.getStatisticsSleep(3, updateDateBarM(12));
            break;
          case WSleep:
            statisticsSleepBusiness.getStatisticsSleep(1, updateDateBar(7));
            break;
        }
        break;
    }
  }

  /**
   * With before = 7 the new anchor is offset 7 and the text runs from offset 13 to offset 7, which
   * is again seven days; the tag becomes the parsed anchor string, so the next step starts from
   * it.
   */
  private String updateDateBar0(int before) {
    long entrMonth = (long) tvDate.getTag();
    String s = DateUtils.formatDateP(entrMonth, before);
    tvDate.setText(DateUtils.formatDateP(entrMonth, before * 2 - 1) + "-" + s);
    tvDate.setTag(DateUtils.getLongFromStr(s));
    return s;
  }

  /**
   * Month counterpart of updateDateBar0: with before = 12 the text spans offsets 23 to 12 and the
   * new anchor is offset 12.
   */
  private String updateDateBar0M(int before) {
    long entrMonth = (long) tvDate.getTag();
    String s = DateUtils.formatDatePM(entrMonth, before);
    tvDate.setText(DateUtils.formatDatePM(entrMonth, before * 2 - 1) + "-" + s);
    tvDate.setTag(DateUtils.getLongFromStrM(s));
    return s;
  }

  /**
   * With after = 7 the new anchor is offset -7 and the text runs from offset -1 to offset -7, the
   * seven days next to the old anchor on the other side.
   */
  private String updateDateBar(int after) {
    long entrMonth = (long) tvDate.getTag();
    String e = DateUtils.formatDateP(entrMonth, -after);
    tvDate.setText(DateUtils.formatDateP(entrMonth, -1) + "-" + e);
    tvDate.setTag(DateUtils.getLongFromStr(e));
    return e;
  }

  /**
   * Month counterpart of updateDateBar: with after = 12 the text spans offsets -1 to -12, and the
   * tag becomes the month parsed from offset -12.
   */
  private String updateDateBarM(int after) {
    long entrMonth = (long) tvDate.getTag();
    String e = DateUtils.formatDatePM(entrMonth, -after);
    tvDate.setText(DateUtils.formatDatePM(entrMonth, -1) + "-" + e);
    tvDate.setTag(DateUtils.getLongFromStrM(e));
    return e;
  }
}
