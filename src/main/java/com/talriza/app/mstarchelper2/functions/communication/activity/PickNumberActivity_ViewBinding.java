/*
 * Looks up PickNumberActivity's grid view and pull-to-refresh view by id, assigns them to its
 * fields, and sets them back to null on unbind.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.customview.PullToRefreshView;

public class PickNumberActivity_ViewBinding implements Unbinder {
  private PickNumberActivity target;

  @UiThread
  public PickNumberActivity_ViewBinding(PickNumberActivity target) {
    // Using the decor view requires the activity's layout to be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickNumberActivity_ViewBinding(PickNumberActivity target, View source) {
    this.target = target;

    // This fails when the id is missing or has another view type, and it names the field in the
    // error.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_picknumber, "field 'mGridView'", GridView.class);
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pv_picknumber, "field 'mPullToRefreshView'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickNumberActivity target = this.target;
    // Clearing twice throws, so unbind is valid only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mPullToRefreshView = null;
  }
}
