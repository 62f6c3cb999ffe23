/*
 * Binds SportShareActivity's view fields and its share click handler with ButterKnife helpers.
 * Construction assigns eight fields from the source view and registers a debouncing click listener
 * on the share image. unbind clears all of them, detaches the listener, and throws if called a
 * second time.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SportShareActivity_ViewBinding implements Unbinder {
  private SportShareActivity target;

  /**
   * Saved so that unbind can remove the click listener after target has been cleared.
   */
  private View ivShareView;

  /**
   * Uses the decor view as the search root, so the ids are found anywhere in the window's view
   * tree.
   */
  @UiThread
  public SportShareActivity_ViewBinding(SportShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportShareActivity_ViewBinding(final SportShareActivity target, View source) {
    this.target = target;

    target.tvSportShareTypetitle = Utils.findRequiredViewAsType(source, R.id.tv_sport_share_typetitle, "field 'tvSportShareTypetitle'", TextView.class);
    target.tvShareStep = Utils.findRequiredViewAsType(source, R.id.tv_share_step, "field 'tvShareStep'", TextView.class);
    target.tvShareDate = Utils.findRequiredViewAsType(source, R.id.tv_share_date, "field 'tvShareDate'", TextView.class);
    target.tvShareCal = Utils.findRequiredViewAsType(source, R.id.tv_share_cal, "field 'tvShareCal'", TextView.class);
    target.tvShareDistance = Utils.findRequiredViewAsType(source, R.id.tv_share_distance, "field 'tvShareDistance'", TextView.class);
    target.lySportShare = Utils.findRequiredViewAsType(source, R.id.ly_sport_share, "field 'lySportShare'", AutoLinearLayout.class);
    View view;
    // A single lookup serves both the field and the listener. Its description names both, so a
    // missing view reports that each depends on it.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    // target is final so the anonymous listener can call its onClick. The listener keeps the
    // activity reachable from the view until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.activityShare = Utils.findRequiredViewAsType(source, R.id.activity_share, "field 'activityShare'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportShareActivity target = this.target;
    // Setting this.target to null before clearing the fields is what makes a repeat call fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSportShareTypetitle = null;
    target.tvShareStep = null;
    target.tvShareDate = null;
    target.tvShareCal = null;
    target.tvShareDistance = null;
    target.lySportShare = null;
    target.ivShare = null;
    target.activityShare = null;

    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
