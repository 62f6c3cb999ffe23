/*
 * Connects the views of a SetNotifyNaviActivity layout to that activity. It looks up each view by
 * resource id, assigns it to the activity's fields, and routes clicks on ten of them to the
 * activity's single onViewClicked handler. The constructor does every lookup at once, so the
 * layout must already be in place when it runs. unbind reverses all of it once, clearing the
 * fields and listeners so neither side keeps the other reachable. The private view fields exist
 * only so unbind can detach those listeners, including on two rows that have no field in the
 * activity.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.ui;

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

public class SetNotifyNaviActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private SetNotifyNaviActivity target;

  /**
   * Kept for each clickable view so unbind can remove its listener; each one is set once, in the
   * constructor.
   */
  private View imgSmsView;
  private View imgCallView;
  private View imgLiangpingView;
  private View imgScheduleView;
  private View imgJiuzuoView;
  private View imgLishenView;
  private View imgMiyuView;
  private View imgBtcallView;
  private View rlyGoSysMsgPushView;
  private View rlyGoAllowView;

  @UiThread
  public SetNotifyNaviActivity_ViewBinding(SetNotifyNaviActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNotifyNaviActivity_ViewBinding(final SetNotifyNaviActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, then both cast into the activity field
    // and given its listener.
    View view;
    // Required lookups throw with the quoted description if the id is not under source, so a
    // layout that drops one of these ids fails here rather than leaving a null field.
    target.mTvPerState = Utils.findRequiredViewAsType(source, R.id.tv_per_state, "field 'mTvPerState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_sms, "field 'mImgSms' and method 'onViewClicked'");
    target.mImgSms = Utils.castView(view, R.id.img_sms, "field 'mImgSms'", ImageView.class);
    imgSmsView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a double tap reaches onViewClicked once; the handler tells views apart by the
    // View argument p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_call, "field 'mImgCall' and method 'onViewClicked'");
    target.mImgCall = Utils.castView(view, R.id.img_call, "field 'mImgCall'", ImageView.class);
    imgCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_liangping, "field 'mImgLiangping' and method 'onViewClicked'");
    target.mImgLiangping = Utils.castView(view, R.id.img_liangping, "field 'mImgLiangping'", ImageView.class);
    imgLiangpingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_schedule, "field 'mImgSchedule' and method 'onViewClicked'");
    target.mImgSchedule = Utils.castView(view, R.id.img_schedule, "field 'mImgSchedule'", ImageView.class);
    imgScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jiuzuo, "field 'mImgJiuzuo' and method 'onViewClicked'");
    target.mImgJiuzuo = Utils.castView(view, R.id.img_jiuzuo, "field 'mImgJiuzuo'", ImageView.class);
    imgJiuzuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_lishen, "field 'mImgLishen' and method 'onViewClicked'");
    target.mImgLishen = Utils.castView(view, R.id.img_lishen, "field 'mImgLishen'", ImageView.class);
    imgLishenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_miyu, "field 'mImgMiyu' and method 'onViewClicked'");
    target.mImgMiyu = Utils.castView(view, R.id.img_miyu, "field 'mImgMiyu'", ImageView.class);
    imgMiyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are bound without a click listener, so they need no saved reference for
    // unbind.
    target.mRlSweetword = Utils.findRequiredViewAsType(source, R.id.rl_sweetword, "field 'mRlSweetword'", AutoRelativeLayout.class);
    target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
    // Kept as a plain View, with no cast.
    target.mTvDividerSweet = Utils.findRequiredView(source, R.id.tv_divider_sweet, "field 'mTvDividerSweet'");
    view = Utils.findRequiredView(source, R.id.img_btcall, "field 'mImgBtcall' and method 'onViewClicked'");
    target.mImgBtcall = Utils.castView(view, R.id.img_btcall, "field 'mImgBtcall'", ImageView.class);
    imgBtcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click: the activity has no field for this row, so the reference saved
    // here is the only one.
    view = Utils.findRequiredView(source, R.id.rly_go_sys_msg_push, "method 'onViewClicked'");
    rlyGoSysMsgPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_go_allow, "method 'onViewClicked'");
    rlyGoAllowView = view;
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
    SetNotifyNaviActivity target = this.target;
    // Clearing target before anything else makes any later call fail here instead of touching the
    // views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to views of this layout.
    target.mTvPerState = null;
    target.mImgSms = null;
    target.mImgCall = null;
    target.mImgLiangping = null;
    target.mImgSchedule = null;
    target.mImgJiuzuo = null;
    target.mImgLishen = null;
    target.mImgMiyu = null;
    target.mRlSweetword = null;
    target.mTvTip1 = null;
    target.mTvDividerSweet = null;
    target.mImgBtcall = null;

    // Each anonymous listener captures target, so detaching it stops the view from keeping the
    // activity reachable.
    imgSmsView.setOnClickListener(null);
    imgSmsView = null;
    imgCallView.setOnClickListener(null);
    imgCallView = null;
    imgLiangpingView.setOnClickListener(null);
    imgLiangpingView = null;
    imgScheduleView.setOnClickListener(null);
    imgScheduleView = null;
    imgJiuzuoView.setOnClickListener(null);
    imgJiuzuoView = null;
    imgLishenView.setOnClickListener(null);
    imgLishenView = null;
    imgMiyuView.setOnClickListener(null);
    imgMiyuView = null;
    imgBtcallView.setOnClickListener(null);
    imgBtcallView = null;
    rlyGoSysMsgPushView.setOnClickListener(null);
    rlyGoSysMsgPushView = null;
    rlyGoAllowView.setOnClickListener(null);
    rlyGoAllowView = null;
  }
}
