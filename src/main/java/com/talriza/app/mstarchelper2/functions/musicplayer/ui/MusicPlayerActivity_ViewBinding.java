/*
 * Binds MusicPlayerActivity's list, title, upload text and two buttons to its fields. Clicks on
 * the upload and back buttons go to its onClick through debouncing listeners. The one-argument
 * constructor searches the window's decor view. unbind nulls all five fields and detaches both
 * listeners, and throws IllegalStateException if called again.
 */
package com.talriza.app.mstarchelper2.functions.musicplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class MusicPlayerActivity_ViewBinding implements Unbinder {
  private MusicPlayerActivity target;

  /**
   * Held so unbind can detach the click listeners after the target reference is cleared.
   */
  private View iv_plus_music_view;
  private View iv_left_view;

  @UiThread
  public MusicPlayerActivity_ViewBinding(MusicPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayerActivity_ViewBinding(final MusicPlayerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is missing or has the wrong view type, naming the
    // field in its message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_plus_music, "field 'iv_plus_music' and method 'onClick'");
    target.iv_plus_music = Utils.castView(view, R.id.iv_plus_music, "field 'iv_plus_music'", ImageView.class);
    iv_plus_music_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, so unbind only nulls this field.
    target.tv_plus_music = Utils.findRequiredViewAsType(source, R.id.tv_plus_music, "field 'tv_plus_music'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    iv_left_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayerActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.iv_plus_music = null;
    target.tv_plus_music = null;
    target.iv_left = null;
    target.tv_title = null;

    iv_plus_music_view.setOnClickListener(null);
    iv_plus_music_view = null;
    iv_left_view.setOnClickListener(null);
    iv_left_view = null;
  }
}
