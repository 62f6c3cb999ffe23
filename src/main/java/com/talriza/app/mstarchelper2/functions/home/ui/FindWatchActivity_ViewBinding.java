/*
 * Fills FindWatchActivity's four annotated view fields from a root view and clears them again.
 * Each lookup requires a view with that id and type, and the one-argument constructor searches the
 * window's decor view.
 */
package com.talriza.app.mstarchelper2.functions.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.AutoLinearLayout;

public class FindWatchActivity_ViewBinding implements Unbinder {
  private FindWatchActivity target;

  @UiThread
  public FindWatchActivity_ViewBinding(FindWatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindWatchActivity_ViewBinding(FindWatchActivity target, View source) {
    this.target = target;

    target.mapWatch = Utils.findRequiredViewAsType(source, R.id.map_watch, "field 'mapWatch'", MapView.class);
    target.tvLocationDetail = Utils.findRequiredViewAsType(source, R.id.tv_location_detail, "field 'tvLocationDetail'", TextView.class);
    target.lyFoot = Utils.findRequiredViewAsType(source, R.id.ly_foot, "field 'lyFoot'", AutoLinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindWatchActivity target = this.target;
    // Because target is cleared before the fields, a second unbind call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapWatch = null;
    target.tvLocationDetail = null;
    target.lyFoot = null;
    target.tvDate = null;
  }
}
