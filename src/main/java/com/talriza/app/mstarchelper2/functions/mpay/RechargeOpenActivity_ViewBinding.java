/*
 * Wires a RechargeOpenActivity's layout views into its fields and click handlers, and undoes that
 * wiring on unbind. The constructor looks up nine views by id and assigns them to the activity. It
 * then attaches debouncing click listeners to two more views, and both listeners call the
 * activity's onViewClicked with the clicked view. Those two views are kept in fields so that
 * unbind can detach their listeners after it nulls the activity's view fields.
 */
package com.talriza.app.mstarchelper2.functions.mpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class RechargeOpenActivity_ViewBinding implements Unbinder {
  private RechargeOpenActivity target;

  private View view2131296984;

  private View view2131296695;

  @UiThread
  public RechargeOpenActivity_ViewBinding(RechargeOpenActivity target) {
    // Using the window's decor view as the root lets the lookups find any view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeOpenActivity_ViewBinding(final RechargeOpenActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view has another type, so the layout
    // must contain all of these views.
    target.ckAgree = Utils.findRequiredViewAsType(source, R.id.ck_agree, "field 'ckAgree'", CheckBox.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.rgRechargeOption = Utils.findRequiredViewAsType(source, R.id.rg_recharge_option, "field 'rgRechargeOption'", RadioGroup.class);
    target.tvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'tvRechargeAmount'", TextView.class);
    target.rlyOpenFee = Utils.findRequiredViewAsType(source, R.id.rly_open_fee, "field 'rlyOpenFee'", AutoRelativeLayout.class);
    target.tvOpenFee = Utils.findRequiredViewAsType(source, R.id.tv_openfee, "field 'tvOpenFee'", TextView.class);
    target.ivTopCard = Utils.findRequiredViewAsType(source, R.id.iv_top_card, "field 'ivTopCard'", ImageView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
    target.hudMain = Utils.findRequiredViewAsType(source, R.id.hudMain, "field 'hudMain'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view2131296984 = view;
    // Both listeners call the same onViewClicked, so the activity has to tell the agreement link
    // from the recharge button by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_recharge_bt, "method 'onViewClicked'");
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeOpenActivity target = this.target;
    // A second unbind call ends here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ckAgree = null;
    target.tvFee = null;
    target.rgRechargeOption = null;
    target.tvRechargeAmount = null;
    target.rlyOpenFee = null;
    target.tvOpenFee = null;
    target.ivTopCard = null;
    target.messageTextView = null;
    target.hudMain = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
