/*
 * Connects SSSleepFragment's annotated fields to the views of its inflated layout by id, and
 * routes clicks on both arrows to onViewClicked. The constructor runs inside ButterKnife.bind and
 * fills the fields directly. unbind is called from the fragment's onDestroyView; it clears those
 * fields, detaches the click listeners and may run only once.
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
import com.talriza.app.mstarchelper2.functions.healthcenter.widget.HistoStackgramView;

public class SSSleepFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses the null value to detect a
   * repeated call.
   */
  private SSSleepFragment target;

  private View beforeClickView;
  private View nextClickView;

  /**
   * findRequiredView throws if an id is absent from the layout, and castView or
   * findRequiredViewAsType throw if the view has another type, so layout changes must keep these
   * ids and types.
   */
  @UiThread public SSSleepFragment_ViewBinding(final SSSleepFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_before, "field 'ivBefore' and method 'onViewClicked'");
    target.ivBefore = Utils.castView(view, R.id.iv_before, "field 'ivBefore'", ImageView.class);
    // The arrow views are kept so unbind can remove their listeners after the fields are set to
    // null.
    beforeClickView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so one tap moves the date window
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gram = Utils.findRequiredViewAsType(source, R.id.histogram, "field 'gram'", HistoStackgramView.class);
    target.tvDeepHour = Utils.findRequiredViewAsType(source, R.id.tv_deep_hour, "field 'tvDeepHour'", TextView.class);
    target.tvDeepMinutes = Utils.findRequiredViewAsType(source, R.id.tv_deep_minutes, "field 'tvDeepMinutes'", TextView.class);
    target.tvShallowHour = Utils.findRequiredViewAsType(source, R.id.tv_shallow_hour, "field 'tvShallowHour'", TextView.class);
    target.tvShallowMinutes = Utils.findRequiredViewAsType(source, R.id.tv_shallow_minutes, "field 'tvShallowMinutes'", TextView.class);
    target.tvAllSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_all_sleep_hour, "field 'tvAllSleepHour'", TextView.class);
    target.tvAllSleepMinutes = Utils.findRequiredViewAsType(source, R.id.tv_all_sleep_minutes, "field 'tvAllSleepMinutes'", TextView.class);
    target.tvDeepLabel = Utils.findRequiredViewAsType(source, R.id.tv_deep_label, "field 'tvDeepLabel'", TextView.class);
    target.tvLightLabel = Utils.findRequiredViewAsType(source, R.id.tv_light_label, "field 'tvLightLabel'", TextView.class);
    target.tvAllsleepLabel = Utils.findRequiredViewAsType(source, R.id.tv_all_sleep_label, "field 'tvAllsleepLabel'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    SSSleepFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBefore = null;
    target.tvDate = null;
    target.ivNext = null;
    target.gram = null;
    target.tvDeepHour = null;
    target.tvDeepMinutes = null;
    target.tvShallowHour = null;
    target.tvShallowMinutes = null;
    target.tvAllSleepHour = null;
    target.tvAllSleepMinutes = null;
    target.tvDeepLabel = null;
    target.tvLightLabel = null;
    target.tvAllsleepLabel = null;

    // Removing the listeners stops a late tap from calling onViewClicked on a fragment whose
    // tvDate is already null.
    beforeClickView.setOnClickListener(null);
    beforeClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
