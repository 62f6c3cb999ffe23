/*
 * Binds SCFragment's view fields in the ButterKnife manner. The constructor looks up each required
 * view in source by id, casts it to the field's type and stores it on target. It also routes
 * clicks on iv_before and iv_next to target.onViewClicked. unbind reverses this: it nulls every
 * bound field and detaches both click listeners. It must run after the fragment's views exist, and
 * unbind works only once.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.healthcenter.widget.HistogramView;
import com.zhy.autolayout.AutoLinearLayout;

public class SCFragment_ViewBinding implements Unbinder {
  private SCFragment target;

  /**
   * Kept here as well as on target, so that unbind can still reach the view to remove its listener
   * after the target's fields are nulled.
   */
  private View ivBeforeView;

  private View ivNextView;

  @UiThread
  public SCFragment_ViewBinding(final SCFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists in source; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_before, "field 'ivBefore' and method 'onViewClicked'");
    target.ivBefore = Utils.castView(view, R.id.iv_before, "field 'ivBefore'", ImageView.class);
    ivBeforeView = view;
    // Both arrows share one handler, so onViewClicked has to tell them apart by the clicked view.
    // The debouncing listener drops taps that arrive before the previous click has been processed,
    // so a rapid double tap calls it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gram = Utils.findRequiredViewAsType(source, R.id.histogram, "field 'gram'", HistogramView.class);
    target.tvScLabelAll = Utils.findRequiredViewAsType(source, R.id.tv_sc_label_all, "field 'tvScLabelAll'", TextView.class);
    target.tvScAll = Utils.findRequiredViewAsType(source, R.id.tv_sc_all, "field 'tvScAll'", TextView.class);
    target.tvScLabelAvg = Utils.findRequiredViewAsType(source, R.id.tv_sc_label_avg, "field 'tvScLabelAvg'", TextView.class);
    target.tvScAvg = Utils.findRequiredViewAsType(source, R.id.tv_sc_avg, "field 'tvScAvg'", TextView.class);
    target.lyScAvg = Utils.findRequiredViewAsType(source, R.id.ly_sc_avg, "field 'lyScAvg'", AutoLinearLayout.class);
    // Bound as a plain View with no cast, since the field needs no specific widget type.
    target.vScProgressFact = Utils.findRequiredView(source, R.id.v_sc_progress_fact, "field 'vScProgressFact'");
    target.tvScGoal = Utils.findRequiredViewAsType(source, R.id.tv_scGoal, "field 'tvScGoal'", TextView.class);
    target.tvWalk = Utils.findRequiredViewAsType(source, R.id.tv_walk, "field 'tvWalk'", TextView.class);
    target.tvCycling = Utils.findRequiredViewAsType(source, R.id.tv_cycling, "field 'tvCycling'", TextView.class);
    target.tvRun = Utils.findRequiredViewAsType(source, R.id.tv_run, "field 'tvRun'", TextView.class);
    target.tvNoDetailHint = Utils.findRequiredViewAsType(source, R.id.tv_no_detail_hint, "field 'tvNoDetailHint'", TextView.class);
    target.lyStepProgressBar = Utils.findRequiredViewAsType(source, R.id.ly_step_progress_bar, "field 'lyStepProgressBar'", AutoLinearLayout.class);
    target.lyProgressAll = Utils.findRequiredViewAsType(source, R.id.ly_progress_all, "field 'lyProgressAll'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SCFragment target = this.target;
    // A second unbind, or one on a binder whose target is already cleared, fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call hit the check above.
    this.target = null;

    target.ivBefore = null;
    target.tvDate = null;
    target.ivNext = null;
    target.gram = null;
    target.tvScLabelAll = null;
    target.tvScAll = null;
    target.tvScLabelAvg = null;
    target.tvScAvg = null;
    target.lyScAvg = null;
    target.vScProgressFact = null;
    target.tvScGoal = null;
    target.tvWalk = null;
    target.tvCycling = null;
    target.tvRun = null;
    target.tvNoDetailHint = null;
    target.lyStepProgressBar = null;
    target.lyProgressAll = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable after unbinding.
    ivBeforeView.setOnClickListener(null);
    ivBeforeView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
