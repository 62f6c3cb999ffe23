/*
 * Connects RechargeRecordsActivity's four view fields to their views and routes clicks on the
 * recharge button to its no-argument onViewClicked. unbind clears the activity reference first, so
 * a repeated call throws, then nulls the fields and detaches the button's listener.
 */
package com.talriza.app.mstarchelper2.functions.mpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class RechargeRecordsActivity_ViewBinding implements Unbinder {
  private RechargeRecordsActivity target;

  private View view2131296695;

  @UiThread
  public RechargeRecordsActivity_ViewBinding(RechargeRecordsActivity target) {
    // The decor view serves as the search root, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeRecordsActivity_ViewBinding(final RechargeRecordsActivity target, View source) {
    this.target = target;

    View view;
    // If any of these ids is missing from the layout, the constructor throws instead of leaving a
    // null field.
    target.ivCardCover = Utils.findRequiredViewAsType(source, R.id.iv_card_cover, "field 'ivCardCover'", ImageView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
    target.hudMain = Utils.findRequiredViewAsType(source, R.id.hudMain, "field 'hudMain'", AutoRelativeLayout.class);
    // The button is needed only for its listener, so it is kept in this object's field rather than
    // on the activity, which lets unbind remove the listener later.
    view = Utils.findRequiredView(source, R.id.lv_recharge_bt, "method 'onViewClicked'");
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardCover = null;
    target.tvFee = null;
    target.messageTextView = null;
    target.hudMain = null;

    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
