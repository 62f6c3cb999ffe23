/*
 * Connects HomeActivity's views and side-menu clicks to the activity. The constructor looks up
 * fourteen view fields by id, each required to exist with the stated type. It attaches a
 * debouncing listener to six views, and each listener passes the clicked view to target.onClick,
 * so that single method tells the items apart by the view it receives. This object keeps
 * references to those six views so that unbind can remove their listeners after nulling the
 * activity's fields.
 */
package com.talriza.app.mstarchelper2.functions.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoLinearLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on it to detect a second call.
   */
  private HomeActivity target;

  /**
   * The clickable views are held here and not in the activity, so unbind can detach listeners even
   * from views that have no activity field.
   */
  private View tvHomeSideItemBindView;
  private View tvHomeSideItemUnbindView;
  private View tvHomeSideItemLocationView;
  private View lyHomeSideTopView;
  private View tvHomeSideItemUpgradeView;
  private View tvHomeSideItemAboutView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches from the window's decor view, so the content layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable lookup, before its reference is saved in a field.
    View view;
    // The failure message names both the field and the method, so a missing id reports both users
    // of the view.
    view = Utils.findRequiredView(source, R.id.tv_home_side_item_bind, "field 'tvHomeSideItemBind' and method 'onClick'");
    target.tvHomeSideItemBind = Utils.castView(view, R.id.tv_home_side_item_bind, "field 'tvHomeSideItemBind'", TextView.class);
    tvHomeSideItemBindView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until its reset runs on
    // the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_side_item_unbind, "field 'tvHomeSideItemUnbind' and method 'onClick'");
    target.tvHomeSideItemUnbind = Utils.castView(view, R.id.tv_home_side_item_unbind, "field 'tvHomeSideItemUnbind'", TextView.class);
    tvHomeSideItemUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no click handler and are only looked up and cast.
    target.ivHomeSideTopTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_home_side_top_touxiang, "field 'ivHomeSideTopTouxiang'", ImageView.class);
    target.tvHomeSideTopUsername = Utils.findRequiredViewAsType(source, R.id.tv_home_side_top_username, "field 'tvHomeSideTopUsername'", TextView.class);
    target.tvVision = Utils.findRequiredViewAsType(source, R.id.tv_vision, "field 'tvVision'", TextView.class);
    target.lyBannerContainer = Utils.findRequiredViewAsType(source, R.id.ly_banner_container, "field 'lyBannerContainer'", AutoLinearLayout.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'homeBanner'", Banner.class);
    target.tvHomeBattery = Utils.findRequiredViewAsType(source, R.id.tv_home_battery, "field 'tvHomeBattery'", TextView.class);
    target.tvHomeStep = Utils.findRequiredViewAsType(source, R.id.tv_home_top_step, "field 'tvHomeStep'", TextView.class);
    target.tvHomeBatteryLabel = Utils.findRequiredViewAsType(source, R.id.tv_home_battery_label, "field 'tvHomeBatteryLabel'", TextView.class);
    target.tvHomeStepLabel = Utils.findRequiredViewAsType(source, R.id.tv_home_step_label, "field 'tvHomeStepLabel'", TextView.class);
    target.ivHomeBlueConnect = Utils.findRequiredViewAsType(source, R.id.iv_home_blue_connect, "field 'ivHomeBlueConnect'", ImageView.class);
    target.tvHomeConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_home_Connect_status, "field 'tvHomeConnectStatus'", TextView.class);
    target.progressConnect = Utils.findRequiredViewAsType(source, R.id.progress_connect, "field 'progressConnect'", ProgressBar.class);
    // The next four views get only a listener; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.tv_home_side_item_location, "method 'onClick'");
    tvHomeSideItemLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A container view that routes to the same onClick as the text items.
    view = Utils.findRequiredView(source, R.id.ly_home_side_top, "method 'onClick'");
    lyHomeSideTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_side_item_upgrade, "method 'onClick'");
    tvHomeSideItemUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_side_item_about, "method 'onClick'");
    tvHomeSideItemAboutView = view;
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
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeSideItemBind = null;
    target.tvHomeSideItemUnbind = null;
    target.ivHomeSideTopTouxiang = null;
    target.tvHomeSideTopUsername = null;
    target.tvVision = null;
    target.lyBannerContainer = null;
    target.homeBanner = null;
    target.tvHomeBattery = null;
    target.tvHomeStep = null;
    target.tvHomeBatteryLabel = null;
    target.tvHomeStepLabel = null;
    target.ivHomeBlueConnect = null;
    target.tvHomeConnectStatus = null;
    target.progressConnect = null;

    // Listeners are removed after the fields are nulled. Each saved view is non-null here because
    // the constructor either set all six or threw.
    tvHomeSideItemBindView.setOnClickListener(null);
    tvHomeSideItemBindView = null;
    tvHomeSideItemUnbindView.setOnClickListener(null);
    tvHomeSideItemUnbindView = null;
    tvHomeSideItemLocationView.setOnClickListener(null);
    tvHomeSideItemLocationView = null;
    lyHomeSideTopView.setOnClickListener(null);
    lyHomeSideTopView = null;
    tvHomeSideItemUpgradeView.setOnClickListener(null);
    tvHomeSideItemUpgradeView = null;
    tvHomeSideItemAboutView.setOnClickListener(null);
    tvHomeSideItemAboutView = null;
  }
}
