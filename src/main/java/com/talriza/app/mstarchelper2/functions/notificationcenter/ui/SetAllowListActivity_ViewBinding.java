/*
 * Binds the list, progress bar and empty-text views of SetAllowListActivity from a layout root
 * onto the activity's fields, and sets those fields back to null on unbind.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class SetAllowListActivity_ViewBinding implements Unbinder {
  private SetAllowListActivity target;

  @UiThread
  public SetAllowListActivity_ViewBinding(SetAllowListActivity target) {
    // With no root given, the views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAllowListActivity_ViewBinding(SetAllowListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAllowListActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.mPb = null;
    target.mTvEmpty = null;
  }
}
