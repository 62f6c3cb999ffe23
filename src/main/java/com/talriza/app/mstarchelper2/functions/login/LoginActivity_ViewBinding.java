/*
 * Connects LoginActivity's view fields and its two click handlers to the inflated layout, and
 * detaches them again. The constructor looks up each id in source and casts it into the matching
 * field. For six views it installs a debouncing listener. Taps on edname and edpass go to
 * onViewClicked, and taps on rllogin, tvregister, tvfindPsd and iv_pwd_visiable go to OnClick.
 * unbind clears the nine fields and the six listeners, and can run only once.
 */
package com.talriza.app.mstarchelper2.functions.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.AutoLinearLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each clickable view is held here so unbind can remove its listener after the activity fields
   * are already null.
   */
  private View edNameClickView;
  private View edPassClickView;
  private View rlLoginClickView;
  private View tvRegisterClickView;
  private View tvFindPsdClickView;
  private View ivPwdVisiableClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type throws instead of leaving
    // the field null.
    target.tvappame = Utils.findRequiredViewAsType(source, R.id.tvappame, "field 'tvappame'", TextView.class);
    // The description string is used only in the exception message when this lookup fails.
    view = Utils.findRequiredView(source, R.id.edname, "field 'edname' and method 'onViewClicked'");
    target.edname = Utils.castView(view, R.id.edname, "field 'edname'", EditText.class);
    edNameClickView = view;
    // The debounced tap reaches onViewClicked, which sets isClick for the keyboard scroll in
    // LoginActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edpass, "field 'edpass' and method 'onViewClicked'");
    target.edpass = Utils.castView(view, R.id.edpass, "field 'edpass'", EditText.class);
    edPassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login, register, find-password and visibility views all share OnClick, which branches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.rllogin, "field 'rllogin' and method 'OnClick'");
    target.rllogin = Utils.castView(view, R.id.rllogin, "field 'rllogin'", RelativeLayout.class);
    rlLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvregister, "field 'tvregister' and method 'OnClick'");
    target.tvregister = Utils.castView(view, R.id.tvregister, "field 'tvregister'", TextView.class);
    tvRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvfindPsd, "field 'tvfindPsd' and method 'OnClick'");
    target.tvfindPsd = Utils.castView(view, R.id.tvfindPsd, "field 'tvfindPsd'", TextView.class);
    tvFindPsdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The field name mIvShowPwd differs from the id iv_pwd_visiable; both must match LoginActivity
    // and the layout.
    view = Utils.findRequiredView(source, R.id.iv_pwd_visiable, "field 'mIvShowPwd' and method 'OnClick'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_pwd_visiable, "field 'mIvShowPwd'", ImageView.class);
    ivPwdVisiableClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The content layout and scroll view get no listener, so no click view is kept for them.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", AutoLinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled first, and the listeners are then detached through the held
    // views rather than through those fields.
    target.tvappame = null;
    target.edname = null;
    target.edpass = null;
    target.rllogin = null;
    target.tvregister = null;
    target.tvfindPsd = null;
    target.mIvShowPwd = null;
    target.mContent = null;
    target.scrollView = null;

    edNameClickView.setOnClickListener(null);
    edNameClickView = null;
    edPassClickView.setOnClickListener(null);
    edPassClickView = null;
    rlLoginClickView.setOnClickListener(null);
    rlLoginClickView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    tvFindPsdClickView.setOnClickListener(null);
    tvFindPsdClickView = null;
    ivPwdVisiableClickView.setOnClickListener(null);
    ivPwdVisiableClickView = null;
  }
}
