/*
 * Connects BindHealthInfoActivity to its layout. The constructor looks up each required view by id
 * and stores one image view and six text views in the activity's fields, plus tvNext. It attaches
 * debounced click listeners to tvNext and to six item rows, and every one of them forwards to the
 * activity's single onViewClicked(View). The views that carry listeners are also kept in private
 * fields so that unbind can detach them later. unbind clears the activity's fields and the
 * listeners, and a second call throws.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class BindHealthInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  private BindHealthInfoActivity target;

  /**
   * Kept so unbind can remove the listener; each of the seven views that receive a listener gets
   * one of these fields.
   */
  private View tvNextView;
  private View rlyInfoItem1View;
  private View rlyInfoItem2View;
  private View rlyInfoItem3View;
  private View rlyInfoItem4View;
  private View rlyInfoItem5View;
  private View rlyInfoItem6View;

  @UiThread
  public BindHealthInfoActivity_ViewBinding(BindHealthInfoActivity target) {
    // Uses the window's decor view as the search root, so the ids may sit anywhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindHealthInfoActivity_ViewBinding(final BindHealthInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the member in that error.
    target.ivItemTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_item_touxiang, "field 'ivItemTouxiang'", ImageView.class);
    target.tvInfoNicheng = Utils.findRequiredViewAsType(source, R.id.tv_info_nicheng, "field 'tvInfoNicheng'", TextView.class);
    target.tvInfoSex = Utils.findRequiredViewAsType(source, R.id.tv_info_sex, "field 'tvInfoSex'", TextView.class);
    target.tvInfoBirth = Utils.findRequiredViewAsType(source, R.id.tv_info_birth, "field 'tvInfoBirth'", TextView.class);
    target.tvInfoHeight2 = Utils.findRequiredViewAsType(source, R.id.tv_info_height2, "field 'tvInfoHeight2'", TextView.class);
    target.tvInfoWeight = Utils.findRequiredViewAsType(source, R.id.tv_info_weight, "field 'tvInfoWeight'", TextView.class);
    target.tvInfoStepgoal = Utils.findRequiredViewAsType(source, R.id.tv_info_stepgoal, "field 'tvInfoStepgoal'", TextView.class);
    // tvNext is both a field and a click target, so the raw view is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener forwards through doClick, and one onViewClicked receives every
    // clicked view, so the activity must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These rows have no field in the activity; they are looked up only to receive the listener.
    view = Utils.findRequiredView(source, R.id.rly_info_item1, "method 'onViewClicked'");
    rlyInfoItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_info_item2, "method 'onViewClicked'");
    rlyInfoItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_info_item3, "method 'onViewClicked'");
    rlyInfoItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_info_item4, "method 'onViewClicked'");
    rlyInfoItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_info_item5, "method 'onViewClicked'");
    rlyInfoItem5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_info_item6, "method 'onViewClicked'");
    rlyInfoItem6View = view;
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
    BindHealthInfoActivity target = this.target;
    // Fails fast on a second unbind instead of dereferencing the already cleared view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the bindings count as released from here on.
    this.target = null;

    target.ivItemTouxiang = null;
    target.tvInfoNicheng = null;
    target.tvInfoSex = null;
    target.tvInfoBirth = null;
    target.tvInfoHeight2 = null;
    target.tvInfoWeight = null;
    target.tvInfoStepgoal = null;
    target.tvNext = null;

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // captures target.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    rlyInfoItem1View.setOnClickListener(null);
    rlyInfoItem1View = null;
    rlyInfoItem2View.setOnClickListener(null);
    rlyInfoItem2View = null;
    rlyInfoItem3View.setOnClickListener(null);
    rlyInfoItem3View = null;
    rlyInfoItem4View.setOnClickListener(null);
    rlyInfoItem4View = null;
    rlyInfoItem5View.setOnClickListener(null);
    rlyInfoItem5View = null;
    rlyInfoItem6View.setOnClickListener(null);
    rlyInfoItem6View = null;
  }
}
