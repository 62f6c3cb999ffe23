/*
 * Binds TestActivity's views in ButterKnife style. It finds btn_s and btn_b in the source view,
 * sends their clicks to onViewClicked through debouncing listeners, and keeps the views so unbind
 * can detach them.
 */
package com.talriza.app.mstarchelper2.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View btnS;
  private View btnB;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error thrown when the id is not found, instead of a
    // null being returned.
    view = Utils.findRequiredView(source, R.id.btn_s, "method 'onViewClicked'");
    btnS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_b, "method 'onViewClicked'");
    btnB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any second unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    btnS.setOnClickListener(null);
    btnS = null;
    btnB.setOnClickListener(null);
    btnB = null;
  }
}
