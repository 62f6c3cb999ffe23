/*
 * Wires CalendarActivity's year label and back-arrow image to their views through Butter Knife's
 * Unbinder contract, and clears both fields again on unbind.
 */
package com.talriza.app.mstarchelper2.functions.sport.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Using the window's decor view as the source lets the activity be bound from its whole
    // content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view has
    // another type.
    target.tvCurrYear = Utils.findRequiredViewAsType(source, R.id.tv_curr_year, "field 'tvCurrYear'", TextView.class);
    target.titleIvLeftBack = Utils.findRequiredViewAsType(source, R.id.title_iv_left_back, "field 'titleIvLeftBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrYear = null;
    target.titleIvLeftBack = null;
  }
}
