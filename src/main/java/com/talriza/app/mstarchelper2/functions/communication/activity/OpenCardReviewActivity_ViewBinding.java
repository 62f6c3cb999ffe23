/*
 * Looks up the card review screen's ten views by resource id and stores them in
 * OpenCardReviewActivity's fields, then clears those fields again in unbind. The one-argument
 * constructor searches from the window's decor view and hands off to the two-argument one. unbind
 * works once: a second call finds target already null and throws.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class OpenCardReviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private OpenCardReviewActivity target;

  @UiThread
  public OpenCardReviewActivity_ViewBinding(OpenCardReviewActivity target) {
    // The decor view is the root of the whole window, so the search covers the activity's content
    // layout. That layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCardReviewActivity_ViewBinding(OpenCardReviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view is not a TextView. A layout edit that drops any of these ids fails here at
    // binding time, not later.
    target.mTextViewInFo = Utils.findRequiredViewAsType(source, R.id.tv_cardreview_info, "field 'mTextViewInFo'", TextView.class);
    target.mTextViewDingDanHao = Utils.findRequiredViewAsType(source, R.id.tv_cardreview_dingdan, "field 'mTextViewDingDanHao'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_cardreview_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewPhone = Utils.findRequiredViewAsType(source, R.id.tv_cardreview_phone, "field 'mTextViewPhone'", TextView.class);
    target.mTextViewTaoCan = Utils.findRequiredViewAsType(source, R.id.tv_cardreview_taocan, "field 'mTextViewTaoCan'", TextView.class);
    target.mTextViewJinE = Utils.findRequiredViewAsType(source, R.id.tv_cardreview_jine, "field 'mTextViewJinE'", TextView.class);
    target.mTextViewShengHe = Utils.findRequiredViewAsType(source, R.id.tv_cardreview_shenghe, "field 'mTextViewShengHe'", TextView.class);
    target.mTextViewShiBai = Utils.findRequiredViewAsType(source, R.id.tv_cardreview_shibai, "field 'mTextViewShiBai'", TextView.class);
    target.mButtonChongXin = Utils.findRequiredViewAsType(source, R.id.btn_cardreview_chongxin, "field 'mButtonChongXin'", Button.class);
    target.mButtonQuXiao = Utils.findRequiredViewAsType(source, R.id.btn_cardreview_quxiao, "field 'mButtonQuXiao'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCardReviewActivity target = this.target;
    // Copying target to a local before nulling the field makes the binding single-use, while the
    // clearing below still reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected with their layout even if the activity
    // object lives on.
    target.mTextViewInFo = null;
    target.mTextViewDingDanHao = null;
    target.mTextViewTime = null;
    target.mTextViewPhone = null;
    target.mTextViewTaoCan = null;
    target.mTextViewJinE = null;
    target.mTextViewShengHe = null;
    target.mTextViewShiBai = null;
    target.mButtonChongXin = null;
    target.mButtonQuXiao = null;
  }
}
