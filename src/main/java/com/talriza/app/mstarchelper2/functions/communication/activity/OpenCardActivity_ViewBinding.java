/*
 * Wires OpenCardActivity's views by id into its fields and routes clicks on five of them to the
 * activity's onClick, and unbind undoes both. The one-argument constructor searches the window's
 * decor view. Each clickable view is also kept in a field of its own, so that unbind can remove
 * its listener after the activity's fields are nulled. unbind works once; a second call throws.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class OpenCardActivity_ViewBinding implements Unbinder {
  private OpenCardActivity target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View xuanHaoView;
  private View nextView;
  private View bgAView;
  private View bgBView;
  private View tiShiView;

  @UiThread
  public OpenCardActivity_ViewBinding(OpenCardActivity target) {
    // Looking up ids from the decor view requires the activity's layout to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCardActivity_ViewBinding(final OpenCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_kaika_xuanhao, "field 'mLinearLayoutXuanHao' and method 'onClick'");
    target.mLinearLayoutXuanHao = Utils.castView(view, R.id.ll_kaika_xuanhao, "field 'mLinearLayoutXuanHao'", LinearLayout.class);
    xuanHaoView = view;
    // DebouncingOnClickListener drops further debounced clicks until the next frame, so a fast
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kaika_next, "field 'mButtonNext' and method 'onClick'");
    target.mButtonNext = Utils.castView(view, R.id.btn_kaika_next, "field 'mButtonNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are only looked up and cast to their field type.
    target.mEditTextIccid = Utils.findRequiredViewAsType(source, R.id.et_opencard_iccid, "field 'mEditTextIccid'", EditText.class);
    target.mTextViewTaoCanTypeA = Utils.findRequiredViewAsType(source, R.id.tv_opencarditema_taocantype, "field 'mTextViewTaoCanTypeA'", TextView.class);
    target.mTextViewTaoCanInFoA = Utils.findRequiredViewAsType(source, R.id.tv_opencarditema_taocaninfo, "field 'mTextViewTaoCanInFoA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_opencarditema_bg, "field 'mLinearLayoutBgA' and method 'onClick'");
    target.mLinearLayoutBgA = Utils.castView(view, R.id.ll_opencarditema_bg, "field 'mLinearLayoutBgA'", LinearLayout.class);
    bgAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageViewIconA = Utils.findRequiredViewAsType(source, R.id.iv_opencarditema_icon, "field 'mImageViewIconA'", ImageView.class);
    target.mTextViewTaoCanTypeB = Utils.findRequiredViewAsType(source, R.id.tv_opencarditemb_taocantype, "field 'mTextViewTaoCanTypeB'", TextView.class);
    target.mTextViewTaoCanInFoB = Utils.findRequiredViewAsType(source, R.id.tv_opencarditemb_taocaninfo, "field 'mTextViewTaoCanInFoB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_opencarditemb_bg, "field 'mLinearLayoutBgB' and method 'onClick'");
    target.mLinearLayoutBgB = Utils.castView(view, R.id.ll_opencarditemb_bg, "field 'mLinearLayoutBgB'", LinearLayout.class);
    bgBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageViewIconB = Utils.findRequiredViewAsType(source, R.id.iv_opencarditemb_icon, "field 'mImageViewIconB'", ImageView.class);
    target.mTextViewPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_opencard_phonenumber, "field 'mTextViewPhoneNum'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_opencard, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_opencard_tishi, "field 'mImageViewTiShi' and method 'onClick'");
    target.mImageViewTiShi = Utils.castView(view, R.id.iv_opencard_tishi, "field 'mImageViewTiShi'", ImageView.class);
    tiShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCardActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call hits the guard above.
    this.target = null;

    target.mLinearLayoutXuanHao = null;
    target.mButtonNext = null;
    target.mEditTextIccid = null;
    target.mTextViewTaoCanTypeA = null;
    target.mTextViewTaoCanInFoA = null;
    target.mLinearLayoutBgA = null;
    target.mImageViewIconA = null;
    target.mTextViewTaoCanTypeB = null;
    target.mTextViewTaoCanInFoB = null;
    target.mLinearLayoutBgB = null;
    target.mImageViewIconB = null;
    target.mTextViewPhoneNum = null;
    target.mGridView = null;
    target.mImageViewTiShi = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous listeners.
    xuanHaoView.setOnClickListener(null);
    xuanHaoView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    bgAView.setOnClickListener(null);
    bgAView = null;
    bgBView.setOnClickListener(null);
    bgBView = null;
    tiShiView.setOnClickListener(null);
    tiShiView = null;
  }
}
