/*
 * Binds RecordActivity's annotated view fields to views looked up by id and routes clicks on
 * ck_sync to onViewClicked; unbind clears the fields and the listener. Each lookup is required, so
 * a missing id makes construction throw.
 */
package com.talriza.app.mstarchelper2.functions.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.MyMediaPlayer;
import com.zhy.autolayout.AutoRelativeLayout;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  private View ckSyncView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Searches for ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ck_sync, "field 'ckSync' and method 'onViewClicked'");
    target.ckSync = Utils.castView(view, R.id.ck_sync, "field 'ckSync'", CheckBox.class);
    // Kept so unbind can detach the click listener.
    ckSyncView = view;
    // ButterKnife's debouncing listener drops a click that comes while an earlier one is still
    // being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlyParent = Utils.findRequiredViewAsType(source, R.id.rly_parent, "field 'rlyParent'", AutoRelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", FrameLayout.class);
    target.myplayer = Utils.findRequiredViewAsType(source, R.id.myplayer, "field 'myplayer'", MyMediaPlayer.class);
    target.ivBgNofile = Utils.findRequiredViewAsType(source, R.id.iv_bg_nofile, "field 'ivBgNofile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind throws; nulling target first is what marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ckSync = null;
    target.rlyParent = null;
    target.empty = null;
    target.myplayer = null;
    target.ivBgNofile = null;

    ckSyncView.setOnClickListener(null);
    ckSyncView = null;
  }
}
