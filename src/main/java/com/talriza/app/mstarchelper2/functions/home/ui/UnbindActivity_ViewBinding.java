/*
 * Binds UnbindActivity's checkbox, button and hint text from a root view and passes debounced
 * button clicks to onViewClicked. The button view is saved in unbindBtView so that unbind can
 * remove its listener. unbind nulls the three fields and detaches that listener, and it throws
 * IllegalStateException if called a second time.
 */
package com.talriza.app.mstarchelper2.functions.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class UnbindActivity_ViewBinding implements Unbinder {
  private UnbindActivity target;

  private View unbindBtView;

  @UiThread
  public UnbindActivity_ViewBinding(UnbindActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindActivity_ViewBinding(final UnbindActivity target, View source) {
    this.target = target;

    View view;
    target.ckAgreeBt = Utils.findRequiredViewAsType(source, R.id.ck_agree_bt, "field 'ckAgreeBt'", CheckBox.class);
    // The button is looked up once as a plain view, so the same reference serves both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.iv_unbind_bt, "field 'ivUnbindBt' and method 'onViewClicked'");
    target.ivUnbindBt = Utils.castView(view, R.id.iv_unbind_bt, "field 'ivUnbindBt'", ImageView.class);
    unbindBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
    target.tvUnbindHint = Utils.findRequiredViewAsType(source, R.id.tv_unbind_hint, "field 'tvUnbindHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindActivity target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ckAgreeBt = null;
    target.ivUnbindBt = null;
    target.tvUnbindHint = null;

    unbindBtView.setOnClickListener(null);
    unbindBtView = null;
  }
}
