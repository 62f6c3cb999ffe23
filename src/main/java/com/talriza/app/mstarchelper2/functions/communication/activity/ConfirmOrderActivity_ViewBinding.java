/*
 * Connects ConfirmOrderActivity's annotated fields and its onClick method to its layout views. The
 * constructor looks up the pay button and seven text views under a root view, stores them in the
 * activity, and attaches a listener that forwards button taps to onClick. The button is also kept
 * in view2131296376 so unbind can remove that listener. unbind clears all eight fields and the
 * listener, and it can run only once.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  private View view2131296376;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Uses the window's decor view as root, so IDs are searched through the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirmorder_immediatepay, "field 'mButtonImmediatePay' and method 'onClick'");
    target.mButtonImmediatePay = Utils.castView(view, R.id.btn_confirmorder_immediatepay, "field 'mButtonImmediatePay'", Button.class);
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws with the quoted field name when a view is missing or of
    // another type, so each ID must exist in the layout as a TextView.
    target.mTextViewDingDan = Utils.findRequiredViewAsType(source, R.id.tv_confirmorder_dingdan, "field 'mTextViewDingDan'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_confirmorder_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewPhone = Utils.findRequiredViewAsType(source, R.id.tv_confirmorder_phone, "field 'mTextViewPhone'", TextView.class);
    target.mTextViewTaoCan = Utils.findRequiredViewAsType(source, R.id.tv_confirmorder_taocan, "field 'mTextViewTaoCan'", TextView.class);
    target.mTextViewYuCun = Utils.findRequiredViewAsType(source, R.id.tv_confirmorder_yucun, "field 'mTextViewYuCun'", TextView.class);
    target.mTextViewZhiFu = Utils.findRequiredViewAsType(source, R.id.tv_confirmorder_zhifu, "field 'mTextViewZhiFu'", TextView.class);
    target.mTextViewLaiDian = Utils.findRequiredViewAsType(source, R.id.tv_confirmorder_laidian, "field 'mTextViewLaiDian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // target is cleared first, so a repeated call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonImmediatePay = null;
    target.mTextViewDingDan = null;
    target.mTextViewTime = null;
    target.mTextViewPhone = null;
    target.mTextViewTaoCan = null;
    target.mTextViewYuCun = null;
    target.mTextViewZhiFu = null;
    target.mTextViewLaiDian = null;

    view2131296376.setOnClickListener(null);
    view2131296376 = null;
  }
}
