/*
 * Connects each annotated field of SSleepFragment to its view in the inflated layout and routes
 * clicks on both arrows to onViewClicked. The lookups fail fast with the quoted field description
 * if a view id is missing or has the wrong type. The two clickable views are kept so that unbind
 * can detach their listeners. unbind nulls every field and may run only once per binding.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.healthcenter.widget.HistogramHorStackView;

public class SSleepFragment_ViewBinding implements Unbinder {
  private SSleepFragment target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View beforeClickView;
  private View nextClickView;

  @UiThread
  public SSleepFragment_ViewBinding(final SSleepFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_before, "field 'ivBefore' and method 'onViewClicked'");
    target.ivBefore = Utils.castView(view, R.id.iv_before, "field 'ivBefore'", ImageView.class);
    beforeClickView = view;
    // ButterKnife's debouncing listener ignores a further click until the current one's frame has
    // passed, so a quick double tap does not step two days.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Required because onViewClicked reads the date stored in its tag.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDeepHour = Utils.findRequiredViewAsType(source, R.id.tv_deep_hour, "field 'tvDeepHour'", TextView.class);
    target.tvDeepMinutes = Utils.findRequiredViewAsType(source, R.id.tv_deep_minutes, "field 'tvDeepMinutes'", TextView.class);
    target.tvShallowHour = Utils.findRequiredViewAsType(source, R.id.tv_shallow_hour, "field 'tvShallowHour'", TextView.class);
    target.tvShallowMinutes = Utils.findRequiredViewAsType(source, R.id.tv_shallow_minutes, "field 'tvShallowMinutes'", TextView.class);
    target.tvAllSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_all_sleep_hour, "field 'tvAllSleepHour'", TextView.class);
    target.tvAllSleepMinutes = Utils.findRequiredViewAsType(source, R.id.tv_all_sleep_minutes, "field 'tvAllSleepMinutes'", TextView.class);
    target.lvSleep = Utils.findRequiredViewAsType(source, R.id.lv_sleep, "field 'lvSleep'", ListView.class);
    target.gramSleep = Utils.findRequiredViewAsType(source, R.id.gram_sleep, "field 'gramSleep'", HistogramHorStackView.class);
    target.tvDeepLabel = Utils.findRequiredViewAsType(source, R.id.tv_deep_label, "field 'tvDeepLabel'", TextView.class);
    target.tvLightLabel = Utils.findRequiredViewAsType(source, R.id.tv_light_label, "field 'tvLightLabel'", TextView.class);
    target.tvAllSleepLabel = Utils.findRequiredViewAsType(source, R.id.tv_all_sleep_label, "field 'tvAllSleepLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SSleepFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls make updateDaySleep return early for replies that arrive after the view is gone.
    target.ivBefore = null;
    target.tvDate = null;
    target.ivNext = null;
    target.tvDeepHour = null;
    target.tvDeepMinutes = null;
    target.tvShallowHour = null;
    target.tvShallowMinutes = null;
    target.tvAllSleepHour = null;
    target.tvAllSleepMinutes = null;
    target.lvSleep = null;
    target.gramSleep = null;
    target.tvDeepLabel = null;
    target.tvLightLabel = null;
    target.tvAllSleepLabel = null;

    // Detaching the listeners stops these views from holding the fragment through the anonymous
    // handlers.
    beforeClickView.setOnClickListener(null);
    beforeClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
