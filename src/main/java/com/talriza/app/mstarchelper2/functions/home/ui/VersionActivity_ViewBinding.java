/*
 * Binds VersionActivity's annotated view fields to views found under a source view and sends
 * upgrade-button clicks to onViewClicked. unbind later nulls those fields and detaches the
 * listener; it may be called only once.
 */
package com.talriza.app.mstarchelper2.functions.home.ui;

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
import com.zhy.autolayout.AutoRelativeLayout;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  private View ivUpgradeBtView;

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionActivity_ViewBinding(final VersionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.tvVersionState = Utils.findRequiredViewAsType(source, R.id.tv_version_state, "field 'tvVersionState'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.tvUpgradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_title, "field 'tvUpgradeTitle'", TextView.class);
    target.tvVisionContent = Utils.findRequiredViewAsType(source, R.id.tv_vision_content, "field 'tvVisionContent'", TextView.class);
    target.lyVerisonContentBar = Utils.findRequiredViewAsType(source, R.id.ly_verison_content_bar, "field 'lyVerisonContentBar'", AutoLinearLayout.class);
    target.lyUpdateContent = Utils.findRequiredViewAsType(source, R.id.ly_update_content, "field 'lyUpdateContent'", AutoLinearLayout.class);
    // This id backs both a field and a click handler, so the raw view is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_upgrade_bt, "field 'ivUpgradeBt' and method 'onViewClicked'");
    target.ivUpgradeBt = Utils.castView(view, R.id.iv_upgrade_bt, "field 'ivUpgradeBt'", ImageView.class);
    // Kept so unbind can remove the click listener.
    ivUpgradeBtView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the current click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
    target.hudMain = Utils.findRequiredViewAsType(source, R.id.hudMain, "field 'hudMain'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionState = null;
    target.tvVersionCode = null;
    target.tvUpgradeTitle = null;
    target.tvVisionContent = null;
    target.lyVerisonContentBar = null;
    target.lyUpdateContent = null;
    target.ivUpgradeBt = null;
    target.messageTextView = null;
    target.hudMain = null;

    // Detaching the listener stops the button from holding on to the activity through the
    // anonymous handler.
    ivUpgradeBtView.setOnClickListener(null);
    ivUpgradeBtView = null;
  }
}
