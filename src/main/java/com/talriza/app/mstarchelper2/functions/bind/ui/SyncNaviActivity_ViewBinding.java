/*
 * Assigns SyncNaviActivity's rlyLoading, flyContainer and messageTextView from the layout with
 * type-checked lookups, and nulls them again in unbind. No click listeners are set, so no views
 * are kept in this class. The activity looks up its other views itself.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class SyncNaviActivity_ViewBinding implements Unbinder {
  private SyncNaviActivity target;

  @UiThread
  public SyncNaviActivity_ViewBinding(SyncNaviActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncNaviActivity_ViewBinding(SyncNaviActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class; for example,
    // rly_loading must be an AutoRelativeLayout.
    target.rlyLoading = Utils.findRequiredViewAsType(source, R.id.rly_loading, "field 'rlyLoading'", AutoRelativeLayout.class);
    target.flyContainer = Utils.findRequiredViewAsType(source, R.id.fly_container, "field 'flyContainer'", AutoFrameLayout.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncNaviActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.rlyLoading = null;
    target.flyContainer = null;
    target.messageTextView = null;
  }
}
