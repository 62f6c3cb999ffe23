/*
 * Binds the authority screen's two text views to the activity. The constructor finds each required
 * view in the given root and stores it in the activity's field. It sends clicks to onViewClicked
 * through a debouncing listener and keeps its own reference to each view so it can detach the
 * listener later. unbind clears the fields and listeners once, and a second call throws.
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

public class ToAuthorityActivity_ViewBinding implements Unbinder {
  private ToAuthorityActivity target;

  private View tvsetNoticeView;
  private View tvskipView;

  @UiThread
  public ToAuthorityActivity_ViewBinding(ToAuthorityActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToAuthorityActivity_ViewBinding(final ToAuthorityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvsetNotice, "field 'tvsetNotice' and method 'onViewClicked'");
    target.tvsetNotice = Utils.castView(view, R.id.tvsetNotice, "field 'tvsetNotice'", TextView.class);
    tvsetNoticeView = view;
    // Both views share onViewClicked, so that method has to tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvskip, "field 'tvskip' and method 'onViewClicked'");
    target.tvskip = Utils.castView(view, R.id.tvskip, "field 'tvskip'", TextView.class);
    tvskipView = view;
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
    ToAuthorityActivity target = this.target;
    // Because the guard runs first, a second unbind fails with a clear message instead of
    // dereferencing views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvsetNotice = null;
    target.tvskip = null;

    tvsetNoticeView.setOnClickListener(null);
    tvsetNoticeView = null;
    tvskipView.setOnClickListener(null);
    tvskipView = null;
  }
}
