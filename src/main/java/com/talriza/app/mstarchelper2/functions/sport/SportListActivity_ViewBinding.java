/*
 * Connects the sport list screen's two annotated fields to views looked up by id, and sets them
 * back to null when unbound.
 */
package com.talriza.app.mstarchelper2.functions.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.customview.PullToRefreshView;

public class SportListActivity_ViewBinding implements Unbinder {
  private SportListActivity target;

  @UiThread
  public SportListActivity_ViewBinding(SportListActivity target) {
    // With no explicit root view, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportListActivity_ViewBinding(SportListActivity target, View source) {
    this.target = target;

    // A required lookup fails, naming the field, if the id is missing or the view has a different
    // type.
    target.exlistSport = Utils.findRequiredViewAsType(source, R.id.exlist_sport, "field 'exlistSport'", ExpandableListView.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportListActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exlistSport = null;
    target.pullToRefreshView = null;
  }
}
