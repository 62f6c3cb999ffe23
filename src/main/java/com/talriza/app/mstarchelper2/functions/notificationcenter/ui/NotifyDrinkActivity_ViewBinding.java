/*
 * Butter Knife binding for NotifyDrinkActivity. The constructor looks up the five annotated views
 * and assigns them to the activity's fields, and unbind sets those fields back to null.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class NotifyDrinkActivity_ViewBinding implements Unbinder {
  private NotifyDrinkActivity target;

  @UiThread
  public NotifyDrinkActivity_ViewBinding(NotifyDrinkActivity target) {
    // Binding without an explicit root searches the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyDrinkActivity_ViewBinding(NotifyDrinkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class. The quoted
    // text names the field in that error.
    target.mCkDrink = Utils.findRequiredViewAsType(source, R.id.ck_drink, "field 'mCkDrink'", CheckBox.class);
    target.mTvDrinkInterval = Utils.findRequiredViewAsType(source, R.id.tv_drink_interval, "field 'mTvDrinkInterval'", TextView.class);
    target.mTvDrinkRange = Utils.findRequiredViewAsType(source, R.id.tv_drink_range, "field 'mTvDrinkRange'", TextView.class);
    target.mRlyShowInterval = Utils.findRequiredViewAsType(source, R.id.rly_show_interval, "field 'mRlyShowInterval'", AutoRelativeLayout.class);
    target.mRlyShowRange = Utils.findRequiredViewAsType(source, R.id.rly_show_range, "field 'mRlyShowRange'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyDrinkActivity target = this.target;
    // unbind may run only once: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCkDrink = null;
    target.mTvDrinkInterval = null;
    target.mTvDrinkRange = null;
    target.mRlyShowInterval = null;
    target.mRlyShowRange = null;
  }
}
