/*
 * Connects PersonalActivity's annotated fields and click handler to views in its layout. The
 * constructor finds each view by id, assigns the four display views to the target, and sets
 * listeners on the three item rows that forward to target.onClick. The rows are kept in fields so
 * unbind can detach those listeners afterwards.
 */
package com.talriza.app.mstarchelper2.functions.personalcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View view2131296719;

  private View view2131296720;

  private View view2131296721;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field or method in the message.
    target.tvHomeDetail = Utils.findRequiredViewAsType(source, R.id.tv_home_detail, "field 'tvHomeDetail'", TextView.class);
    target.tvWorkDetail = Utils.findRequiredViewAsType(source, R.id.tv_work_detail, "field 'tvWorkDetail'", TextView.class);
    target.ivPersonalItemTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_personal_item_touxiang, "field 'ivPersonalItemTouxiang'", ImageView.class);
    target.tvPersonalItemNickname = Utils.findRequiredViewAsType(source, R.id.tv_personal_item_nickname, "field 'tvPersonalItemNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_person_item_health, "method 'onClick'");
    view2131296719 = view;
    // The debouncing listener drops a click that comes too soon after one it already handled, so a
    // quick double tap starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_person_item_home, "method 'onClick'");
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_person_item_work, "method 'onClick'");
    view2131296721 = view;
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
    PersonalActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeDetail = null;
    target.tvWorkDetail = null;
    target.ivPersonalItemTouxiang = null;
    target.tvPersonalItemNickname = null;

    // Removing the listeners stops the rows from holding a reference back to the activity.
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
