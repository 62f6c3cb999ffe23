/*
 * Connects the health center screen's layout to fields of HealthCenterActivity using ButterKnife's
 * helper calls. Construction looks up 24 views by resource id in a source view and writes each
 * into the matching activity field, and unbind later clears all of them. Construction has to
 * happen after the activity's layout is set, and unbind works only once per binding.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.healthcenter.widget.HistogramHorStackView;
import com.zhy.autolayout.AutoLinearLayout;

public class HealthCenterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. It is null after unbind, which is how a
   * second unbind call is detected.
   */
  private HealthCenterActivity target;

  /**
   * Searches the whole window. The decor view is the root of the activity's view tree, so every id
   * below must be present somewhere in the content set on the activity.
   */
  @UiThread
  public HealthCenterActivity_ViewBinding(HealthCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, naming the field from its description string, if the
   * id is absent or the found view is not of the requested class. A layout change that drops or
   * retypes a view therefore fails here rather than later with a null field.
   */
  @UiThread
  public HealthCenterActivity_ViewBinding(HealthCenterActivity target, View source) {
    this.target = target;

    // Lookups run in this order. If one throws, the fields assigned before it stay set and the
    // later ones stay null.
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvStepStep = Utils.findRequiredViewAsType(source, R.id.tv_step_step, "field 'tvStepStep'", TextView.class);
    target.tvStepAll = Utils.findRequiredViewAsType(source, R.id.tv_step_all, "field 'tvStepAll'", TextView.class);
    target.tvStepRun = Utils.findRequiredViewAsType(source, R.id.tv_step_run, "field 'tvStepRun'", TextView.class);
    target.lyProgressAll = Utils.findRequiredViewAsType(source, R.id.ly_progress_all, "field 'lyProgressAll'", AutoLinearLayout.class);
    target.vStepProgressFact = Utils.findRequiredViewAsType(source, R.id.v_step_progress_fact, "field 'vStepProgressFact'", ImageView.class);
    target.lyStepDetail = Utils.findRequiredViewAsType(source, R.id.ly_step_detail, "field 'lyStepDetail'", AutoLinearLayout.class);
    target.tvCalStep = Utils.findRequiredViewAsType(source, R.id.tv_cal_step, "field 'tvCalStep'", TextView.class);
    target.tvCalCycling = Utils.findRequiredViewAsType(source, R.id.tv_cal_cycling, "field 'tvCalCycling'", TextView.class);
    target.tvCalAll = Utils.findRequiredViewAsType(source, R.id.tv_cal_all, "field 'tvCalAll'", TextView.class);
    target.tvCalRun = Utils.findRequiredViewAsType(source, R.id.tv_cal_run, "field 'tvCalRun'", TextView.class);
    target.lyCalDetail = Utils.findRequiredViewAsType(source, R.id.ly_cal_detail, "field 'lyCalDetail'", AutoLinearLayout.class);
    target.tvYesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'tvYesterday'", TextView.class);
    target.tvDeepHour = Utils.findRequiredViewAsType(source, R.id.tv_deep_hour, "field 'tvDeepHour'", TextView.class);
    target.tvDeepMinutes = Utils.findRequiredViewAsType(source, R.id.tv_deep_minutes, "field 'tvDeepMinutes'", TextView.class);
    target.tvShallowHour = Utils.findRequiredViewAsType(source, R.id.tv_shallow_hour, "field 'tvShallowHour'", TextView.class);
    target.tvShallowMinutes = Utils.findRequiredViewAsType(source, R.id.tv_shallow_minutes, "field 'tvShallowMinutes'", TextView.class);
    // This field is typed as a plain LinearLayout, unlike the AutoLinearLayout containers, so the
    // layout's view only needs to be a LinearLayout or a subclass of it for the cast to pass.
    target.lySleepDetal = Utils.findRequiredViewAsType(source, R.id.ly_sleep_detal, "field 'lySleepDetal'", LinearLayout.class);
    target.activityHealthCenter = Utils.findRequiredViewAsType(source, R.id.activity_health_center, "field 'activityHealthCenter'", AutoLinearLayout.class);
    target.tvStepGoal = Utils.findRequiredViewAsType(source, R.id.tv_step_goal, "field 'tvStepGoal'", TextView.class);
    target.tvAllSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_all_sleep_hour, "field 'tvAllSleepHour'", TextView.class);
    target.tvAllSleepMinutes = Utils.findRequiredViewAsType(source, R.id.tv_all_sleep_minutes, "field 'tvAllSleepMinutes'", TextView.class);
    target.gramSleep = Utils.findRequiredViewAsType(source, R.id.gram_sleep, "field 'gramSleep'", HistogramHorStackView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
  }

  /**
   * Clears the target reference before touching the fields, so a second call throws instead of
   * working on a stale activity. This binding registered no listeners, so clearing fields is all
   * it has to undo.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree. Any activity code
    // that reads these fields after unbind sees null.
    target.tvToday = null;
    target.tvStepStep = null;
    target.tvStepAll = null;
    target.tvStepRun = null;
    target.lyProgressAll = null;
    target.vStepProgressFact = null;
    target.lyStepDetail = null;
    target.tvCalStep = null;
    target.tvCalCycling = null;
    target.tvCalAll = null;
    target.tvCalRun = null;
    target.lyCalDetail = null;
    target.tvYesterday = null;
    target.tvDeepHour = null;
    target.tvDeepMinutes = null;
    target.tvShallowHour = null;
    target.tvShallowMinutes = null;
    target.lySleepDetal = null;
    target.activityHealthCenter = null;
    target.tvStepGoal = null;
    target.tvAllSleepHour = null;
    target.tvAllSleepMinutes = null;
    target.gramSleep = null;
    target.textView2 = null;
  }
}
