/*
 * Connects FindPsdActivity's view fields and its OnClick handler to the inflated layout, and later
 * disconnects them. The constructor finds each view by id and casts it into the activity's field.
 * For tvgetCode and tv_save it also installs a debouncing listener that forwards to
 * target.OnClick. unbind undoes all of this and can run only once.
 */
package com.talriza.app.mstarchelper2.functions.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class FindPsdActivity_ViewBinding implements Unbinder {
  private FindPsdActivity target;

  private View tvgetCodeClickView;
  private View tvSaveClickView;

  @UiThread
  public FindPsdActivity_ViewBinding(FindPsdActivity target) {
    // With no source view given, lookups search the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPsdActivity_ViewBinding(final FindPsdActivity target, View source) {
    this.target = target;

    View view;
    target.edphone = Utils.findRequiredViewAsType(source, R.id.edphone, "field 'edphone'", EditText.class);
    target.edpass = Utils.findRequiredViewAsType(source, R.id.edpass, "field 'edpass'", EditText.class);
    target.edpasss = Utils.findRequiredViewAsType(source, R.id.edpasss, "field 'edpasss'", EditText.class);
    target.edcode = Utils.findRequiredViewAsType(source, R.id.edcode, "field 'edcode'", EditText.class);
    // Each clickable view is kept in its own field so unbind can still detach its listener after
    // the activity's fields are nulled.
    view = Utils.findRequiredView(source, R.id.tvgetCode, "field 'tvgetCode' and method 'OnClick'");
    target.tvgetCode = Utils.castView(view, R.id.tvgetCode, "field 'tvgetCode'", TextView.class);
    tvgetCodeClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'OnClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPsdActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edphone = null;
    target.edpass = null;
    target.edpasss = null;
    target.edcode = null;
    target.tvgetCode = null;
    target.tvSave = null;

    tvgetCodeClickView.setOnClickListener(null);
    tvgetCodeClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
  }
}
