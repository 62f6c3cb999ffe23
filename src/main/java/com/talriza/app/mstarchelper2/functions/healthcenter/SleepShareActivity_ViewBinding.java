/*
 * Binds SleepShareActivity's @BindView fields and its onClick handler to views of a source tree
 * using ButterKnife helpers. Construction assigns ten fields and registers a click listener on the
 * share image. unbind clears the fields, removes that listener, and may run only once.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SleepShareActivity_ViewBinding implements Unbinder {
  private SleepShareActivity target;

  /**
   * Kept apart from target.ivShare so that unbind can still detach the click listener after the
   * target reference has been cleared.
   */
  private View ivShareView;

  @UiThread
  public SleepShareActivity_ViewBinding(SleepShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepShareActivity_ViewBinding(final SleepShareActivity target, View source) {
    this.target = target;

    target.tvShareSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_share_sleep_hour, "field 'tvShareSleepHour'", TextView.class);
    target.tvShareSleepMinute = Utils.findRequiredViewAsType(source, R.id.tv_share_sleep_minute, "field 'tvShareSleepMinute'", TextView.class);
    target.tvShareDate = Utils.findRequiredViewAsType(source, R.id.tv_share_date, "field 'tvShareDate'", TextView.class);
    target.tvShareDeepHour = Utils.findRequiredViewAsType(source, R.id.tv_share_deep_hour, "field 'tvShareDeepHour'", TextView.class);
    target.tvShareDeepMinute = Utils.findRequiredViewAsType(source, R.id.tv_share_deep_minute, "field 'tvShareDeepMinute'", TextView.class);
    target.tvShareShallowHour = Utils.findRequiredViewAsType(source, R.id.tv_share_shallow_hour, "field 'tvShareShallowHour'", TextView.class);
    target.tvShareShallowMinute = Utils.findRequiredViewAsType(source, R.id.tv_share_shallow_minute, "field 'tvShareShallowMinute'", TextView.class);
    View view;
    // The share image is looked up once and used both as the field and as the click target.
    // castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls
    // target.onClick once rather than starting two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.activityShare = Utils.findRequiredViewAsType(source, R.id.activity_share, "field 'activityShare'", AutoLinearLayout.class);
    target.lyShare = Utils.findRequiredViewAsType(source, R.id.ly_share, "field 'lyShare'", AutoLinearLayout.class);
  }

  /**
   * Clears this.target first so that a second call throws IllegalStateException. It then nulls the
   * fields and finally removes the listener, so the image no longer calls back into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SleepShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareSleepHour = null;
    target.tvShareSleepMinute = null;
    target.tvShareDate = null;
    target.tvShareDeepHour = null;
    target.tvShareDeepMinute = null;
    target.tvShareShallowHour = null;
    target.tvShareShallowMinute = null;
    target.ivShare = null;
    target.activityShare = null;
    target.lyShare = null;

    // The listener holds the final target captured in the constructor, so removing it drops the
    // last reference from the view back to the activity.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
