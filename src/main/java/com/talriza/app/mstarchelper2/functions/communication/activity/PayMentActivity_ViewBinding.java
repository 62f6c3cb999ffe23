/*
 * Binds the payment screen's views to PayMentActivity fields and sends clicks on the Alipay row,
 * the WeChat row and the confirm button to its onClick. The three clicked views are also kept here
 * so unbind can remove their listeners after clearing the activity's fields. unbind works once and
 * throws on a second call.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class PayMentActivity_ViewBinding implements Unbinder {
  private PayMentActivity target;

  /**
   * These three fields hold the clicked views themselves, so their listeners can still be detached
   * after the activity's references are cleared.
   */
  private View view2131296684;

  private View view2131296685;

  private View view2131296380;

  @UiThread
  public PayMentActivity_ViewBinding(PayMentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMentActivity_ViewBinding(final PayMentActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps so the uncast view can be kept for listener removal.
    // Either step throws, quoting the description, if the id is missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.ll_payment_alipay, "field 'mLinearLayoutALiPay' and method 'onClick'");
    target.mLinearLayoutALiPay = Utils.castView(view, R.id.ll_payment_alipay, "field 'mLinearLayoutALiPay'", LinearLayout.class);
    view2131296684 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_payment_wechat, "field 'mLinearLayoutWeChat' and method 'onClick'");
    target.mLinearLayoutWeChat = Utils.castView(view, R.id.ll_payment_wechat, "field 'mLinearLayoutWeChat'", LinearLayout.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageViewALiPay = Utils.findRequiredViewAsType(source, R.id.iv_payment_alipay, "field 'mImageViewALiPay'", ImageView.class);
    target.mImageViewWeChat = Utils.findRequiredViewAsType(source, R.id.iv_payment_wechat, "field 'mImageViewWeChat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_payment_confirmpay, "field 'mButtonConfirmPay' and method 'onClick'");
    target.mButtonConfirmPay = Utils.castView(view, R.id.btn_payment_confirmpay, "field 'mButtonConfirmPay'", Button.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextViewJinE = Utils.findRequiredViewAsType(source, R.id.tv_payment_jine, "field 'mTextViewJinE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutALiPay = null;
    target.mLinearLayoutWeChat = null;
    target.mImageViewALiPay = null;
    target.mImageViewWeChat = null;
    target.mButtonConfirmPay = null;
    target.mTextViewJinE = null;

    // Each anonymous listener captures target, so detaching them drops the views' hold on the
    // activity.
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
