/*
 * Connects BindActivity's views: the constructor finds the four views by id under the given root,
 * assigns them to the activity's fields and routes taps on the confirm view to onViewClicked.
 * unbind() clears those fields and the click listener, and it can be called once.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  private View tvsureView;

  @UiThread
  public BindActivity_ViewBinding(BindActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    target.tvdeviceName = Utils.findRequiredViewAsType(source, R.id.tvdeviceName, "field 'tvdeviceName'", TextView.class);
    target.tvmodel = Utils.findRequiredViewAsType(source, R.id.tvmodel, "field 'tvmodel'", TextView.class);
    target.imgpng = Utils.findRequiredViewAsType(source, R.id.imgpng, "field 'imgpng'", ImageView.class);
    // The confirm view is also kept in tvsureView so that unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.tvsure, "field 'tvsure' and method 'onViewClicked'");
    target.tvsure = Utils.castView(view, R.id.tvsure, "field 'tvsure'", TextView.class);
    tvsureView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not start two bind
    // requests.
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
    BindActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvdeviceName = null;
    target.tvmodel = null;
    target.imgpng = null;
    target.tvsure = null;

    tvsureView.setOnClickListener(null);
    tvsureView = null;
  }
}
