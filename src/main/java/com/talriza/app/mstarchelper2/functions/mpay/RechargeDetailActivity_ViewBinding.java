/*
 * ButterKnife binding for RechargeDetailActivity. The constructor looks up each annotated view in
 * the source view, stores it in the activity's field, and wires four clickable views to
 * onViewClicked; unbind clears those fields and listeners again. The single-argument constructor
 * binds against the window's decor view, so it must run after the content view has been set.
 */
package com.talriza.app.mstarchelper2.functions.mpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class RechargeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value afterwards marks this binding as released.
   */
  private RechargeDetailActivity target;

  /**
   * Each of these four fields keeps one clicked view so that unbind can detach its listener.
   */
  private View view2131297003;

  private View view2131296985;

  private View view2131297189;

  private View view2131296724;

  @UiThread
  public RechargeDetailActivity_ViewBinding(RechargeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDetailActivity_ViewBinding(final RechargeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted name appears in that error message.
    target.tvDetailSys = Utils.findRequiredViewAsType(source, R.id.tv_detail_sys, "field 'tvDetailSys'", TextView.class);
    target.tvDetailNo = Utils.findRequiredViewAsType(source, R.id.tv_detail_no, "field 'tvDetailNo'", TextView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailAmount = Utils.findRequiredViewAsType(source, R.id.tv_detail_amount, "field 'tvDetailAmount'", TextView.class);
    target.ckCard = Utils.findRequiredViewAsType(source, R.id.ck_card, "field 'ckCard'", CheckBox.class);
    target.ckAli = Utils.findRequiredViewAsType(source, R.id.ck_ali, "field 'ckAli'", CheckBox.class);
    target.ckWeixin = Utils.findRequiredViewAsType(source, R.id.ck_weixin, "field 'ckWeixin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_card, "method 'onViewClicked'");
    view2131297003 = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession before
    // forwarding the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ali, "method 'onViewClicked'");
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onViewClicked'");
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_recharge_ok_bt, "method 'onViewClicked'");
    view2131296724 = view;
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
    RechargeDetailActivity target = this.target;
    // A second call to unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetailSys = null;
    target.tvDetailNo = null;
    target.tvDetailName = null;
    target.tvDetailAmount = null;
    target.ckCard = null;
    target.ckAli = null;
    target.ckWeixin = null;

    view2131297003.setOnClickListener(null);
    view2131297003 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
  }
}
