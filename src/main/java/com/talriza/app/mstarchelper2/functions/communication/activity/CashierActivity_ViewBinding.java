/*
 * Connects CashierActivity's annotated fields and its onClick method to the views of its layout.
 * The constructor finds each view by ID under a root view, casts it to the field's type and stores
 * it into the activity. It also attaches click listeners to the two payment rows and the pay
 * button. Those three views are also kept in fields so that unbind can detach their listeners, and
 * unbind then clears every field it set and drops the activity reference.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class CashierActivity_ViewBinding implements Unbinder {
  private CashierActivity target;

  private View view2131296837;

  private View view2131296838;

  private View view2131296375;

  @UiThread
  public CashierActivity_ViewBinding(CashierActivity target) {
    // With no root given, the search starts at the window's decor view, so it covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierActivity_ViewBinding(final CashierActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is missing under source, and the quoted text names the
    // field and method for that error message. castView likewise fails when the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_cashier_alipay, "field 'mRelativeLayoutALiPay' and method 'onClick'");
    target.mRelativeLayoutALiPay = Utils.castView(view, R.id.rl_cashier_alipay, "field 'mRelativeLayoutALiPay'", RelativeLayout.class);
    view2131296837 = view;
    // A DebouncingOnClickListener drops taps that arrive in quick succession. Each listener
    // forwards to the single onClick, which tells the three views apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cashier_wechatpay, "field 'mRelativeLayoutWeChat' and method 'onClick'");
    target.mRelativeLayoutWeChat = Utils.castView(view, R.id.rl_cashier_wechatpay, "field 'mRelativeLayoutWeChat'", RelativeLayout.class);
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageViewALiPay = Utils.findRequiredViewAsType(source, R.id.iv_cashier_alipay, "field 'mImageViewALiPay'", ImageView.class);
    target.mImageViewWeChat = Utils.findRequiredViewAsType(source, R.id.iv_cashier_wechatpay, "field 'mImageViewWeChat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cashier_pay, "field 'mButtonPay' and method 'onClick'");
    target.mButtonPay = Utils.castView(view, R.id.btn_cashier_pay, "field 'mButtonPay'", Button.class);
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextViewDingDanHao = Utils.findRequiredViewAsType(source, R.id.tv_cashier_dingdanhao, "field 'mTextViewDingDanHao'", TextView.class);
    target.mTextViewAmount = Utils.findRequiredViewAsType(source, R.id.tv_cashier_amount, "field 'mTextViewAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierActivity target = this.target;
    // A second call fails here because target is cleared at the start of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayoutALiPay = null;
    target.mRelativeLayoutWeChat = null;
    target.mImageViewALiPay = null;
    target.mImageViewWeChat = null;
    target.mButtonPay = null;
    target.mTextViewDingDanHao = null;
    target.mTextViewAmount = null;

    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
  }
}
