/*
 * Binds SetWatchPwdActivity's tvsetpwd and tvskip fields to their layout views and routes
 * debounced clicks on both to the activity's onClick(View), which tells them apart by id. The raw
 * views are kept so that unbind can clear the listeners and the fields. unbind throws if it is
 * called twice.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class SetWatchPwdActivity_ViewBinding implements Unbinder {
  private SetWatchPwdActivity target;

  private View tvsetpwdView;
  private View tvskipView;

  @UiThread
  public SetWatchPwdActivity_ViewBinding(SetWatchPwdActivity target) {
    // Searches from the decor view, so both ids must be somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWatchPwdActivity_ViewBinding(final SetWatchPwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description string appears only in that error, naming both
    // the field and the click method.
    view = Utils.findRequiredView(source, R.id.tvsetpwd, "field 'tvsetpwd' and method 'onClick'");
    target.tvsetpwd = Utils.castView(view, R.id.tvsetpwd, "field 'tvsetpwd'", TextView.class);
    tvsetpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvskip, "field 'tvskip' and method 'onClick'");
    target.tvskip = Utils.castView(view, R.id.tvskip, "field 'tvskip'", TextView.class);
    tvskipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWatchPwdActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvsetpwd = null;
    target.tvskip = null;

    tvsetpwdView.setOnClickListener(null);
    tvsetpwdView = null;
    tvskipView.setOnClickListener(null);
    tvskipView = null;
  }
}
