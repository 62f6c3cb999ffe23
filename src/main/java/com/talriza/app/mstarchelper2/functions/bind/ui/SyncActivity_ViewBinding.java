/*
 * Attaches a debounced click listener to tv_sync that calls SyncActivity's no-argument
 * onViewClicked. No activity fields are assigned, so the listener view is the only thing kept for
 * unbind.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class SyncActivity_ViewBinding implements Unbinder {
  private SyncActivity target;

  private View tvSyncView;

  @UiThread
  public SyncActivity_ViewBinding(SyncActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncActivity_ViewBinding(final SyncActivity target, View source) {
    this.target = target;

    View view;
    // Looked up only to take the listener; a missing id throws with the method named in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_sync, "method 'onViewClicked'");
    tvSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvSyncView.setOnClickListener(null);
    tvSyncView = null;
  }
}
