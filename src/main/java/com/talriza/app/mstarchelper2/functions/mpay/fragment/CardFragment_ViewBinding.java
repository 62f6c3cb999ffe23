/*
 * Butter Knife binding for CardFragment: the constructor finds the list and the no-network image
 * in the source view, stores them in the fragment's fields, and gives the image a debounced click
 * that calls onViewClicked. unbind reverses this, nulling both fields and removing the click
 * listener.
 */
package com.talriza.app.mstarchelper2.functions.mpay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class CardFragment_ViewBinding implements Unbinder {
  private CardFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131296579;

  @UiThread
  public CardFragment_ViewBinding(final CardFragment target, View source) {
    this.target = target;

    View view;
    target.lvCards = Utils.findRequiredViewAsType(source, R.id.lv_cards, "field 'lvCards'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_bg_no_net, "field 'ivBgNoNet' and method 'onViewClicked'");
    target.ivBgNoNet = Utils.castView(view, R.id.iv_bg_no_net, "field 'ivBgNoNet'", ImageView.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCards = null;
    target.ivBgNoNet = null;

    view2131296579.setOnClickListener(null);
    view2131296579 = null;
  }
}
