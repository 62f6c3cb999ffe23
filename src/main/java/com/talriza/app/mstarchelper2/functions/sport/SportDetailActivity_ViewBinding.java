/*
 * Connects SportDetailActivity's tvDate and ivSportMode fields to views with ids tv_date and
 * iv_sport_mode. The one-argument constructor searches the window's decor view, and unbind nulls
 * both fields and the stored target.
 */
package com.talriza.app.mstarchelper2.functions.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class SportDetailActivity_ViewBinding implements Unbinder {
  private SportDetailActivity target;

  @UiThread
  public SportDetailActivity_ViewBinding(SportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDetailActivity_ViewBinding(SportDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type, so both views must
    // exist in the layout.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivSportMode = Utils.findRequiredViewAsType(source, R.id.iv_sport_mode, "field 'ivSportMode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ivSportMode = null;
  }
}
