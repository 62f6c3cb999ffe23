/*
 * Connects SportShareActivity's @BindView fields to real views. Each constructor looks up every
 * bound id under a source view and casts the result to the field's type, and unbind sets those
 * same fields back to null so the activity stops referencing the views.
 */
package com.talriza.app.mstarchelper2.functions.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SportShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; set to null on unbind, which is how a repeated unbind is
   * detected.
   */
  private SportShareActivity target;

  @UiThread
  public SportShareActivity_ViewBinding(SportShareActivity target) {
    // Uses the window's decor view as the source, so every lookup searches the whole content
    // layout that the activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportShareActivity_ViewBinding(SportShareActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an error whose
    // message includes the field description string passed here.
    target.mapRoute = Utils.findRequiredViewAsType(source, R.id.map_route, "field 'mapRoute'", MapView.class);
    target.ivShareSportTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_share_sport_touxiang, "field 'ivShareSportTouxiang'", ImageView.class);
    target.lyBgTouxiang = Utils.findRequiredViewAsType(source, R.id.ly_bg_touxiang, "field 'lyBgTouxiang'", AutoRelativeLayout.class);
    target.tvShareSportNicheng = Utils.findRequiredViewAsType(source, R.id.tv_share_sport_nicheng, "field 'tvShareSportNicheng'", TextView.class);
    target.tvShareSportDistance = Utils.findRequiredViewAsType(source, R.id.tv_share_sport_distance, "field 'tvShareSportDistance'", TextView.class);
    target.tvShareSportTime = Utils.findRequiredViewAsType(source, R.id.tv_share_sport_time, "field 'tvShareSportTime'", TextView.class);
    target.tvShareSportTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_share_sport_time_length, "field 'tvShareSportTimeLength'", TextView.class);
    target.tvShareSportOther = Utils.findRequiredViewAsType(source, R.id.tv_share_sport_other, "field 'tvShareSportOther'", TextView.class);
    target.tvShareSportKcal = Utils.findRequiredViewAsType(source, R.id.tv_share_sport_kcal, "field 'tvShareSportKcal'", TextView.class);
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.ly_root, "field 'lyRoot'", RelativeLayout.class);
    target.ivSportType = Utils.findRequiredViewAsType(source, R.id.iv_sport_type, "field 'ivSportType'", ImageView.class);
    target.ivShareSportOtherIcon = Utils.findRequiredViewAsType(source, R.id.iv_share_sport_other_icon, "field 'ivShareSportOtherIcon'", ImageView.class);
    target.tvShareSportOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_sport_other_title, "field 'tvShareSportOtherTitle'", TextView.class);
    target.ivShareSportTouxiangBg = Utils.findRequiredViewAsType(source, R.id.iv_share_sport_touxiang_bg, "field 'ivShareSportTouxiangBg'", ImageView.class);
    // Only view fields are assigned; aMap, g7Sport and the other plain fields are set by the
    // activity itself.
    target.ivMapRouteShot = Utils.findRequiredViewAsType(source, R.id.iv_map_route_shot, "field 'ivMapRouteShot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportShareActivity target = this.target;
    // A second unbind call fails immediately, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments mirror the constructor's list field for field; a new binding needs a
    // matching line in both places.
    target.mapRoute = null;
    target.ivShareSportTouxiang = null;
    target.lyBgTouxiang = null;
    target.tvShareSportNicheng = null;
    target.tvShareSportDistance = null;
    target.tvShareSportTime = null;
    target.tvShareSportTimeLength = null;
    target.tvShareSportOther = null;
    target.tvShareSportKcal = null;
    target.lyRoot = null;
    target.ivSportType = null;
    target.ivShareSportOtherIcon = null;
    target.tvShareSportOtherTitle = null;
    target.ivShareSportTouxiangBg = null;
    target.ivMapRouteShot = null;
  }
}
