/*
 * Binds the success screen's rotating image to PaySuccessActivity and clears it in unbind, which
 * throws if called a second time.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    // Throws, quoting the field name, if the layout lacks this id or the view is not an ImageView.
    target.mImageViewQuan = Utils.findRequiredViewAsType(source, R.id.iv_paysuccess_quan, "field 'mImageViewQuan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewQuan = null;
  }
}
