/*
 * Finds the tab layout and three text views of PersonalInFoActivity by id in a source view and
 * stores them in the activity's fields. unbind later sets those fields back to null. The binding
 * must be built after the activity's layout is in place, because each lookup requires its view to
 * exist.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.talriza.app.mstarchelper2.R;

public class PersonalInFoActivity_ViewBinding implements Unbinder {
  private PersonalInFoActivity target;

  @UiThread
  public PersonalInFoActivity_ViewBinding(PersonalInFoActivity target) {
    // Searching the window's decor view means the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInFoActivity_ViewBinding(PersonalInFoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name goes into that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.commontl_person, "field 'mTabLayout'", CommonTabLayout.class);
    target.mTextViewTel = Utils.findRequiredViewAsType(source, R.id.tv_personinfo_tel, "field 'mTextViewTel'", TextView.class);
    target.mTextViewAddress = Utils.findRequiredViewAsType(source, R.id.tv_personinfo_address, "field 'mTextViewAddress'", TextView.class);
    target.mTextViewYuE = Utils.findRequiredViewAsType(source, R.id.tv_personinfo_yue, "field 'mTextViewYuE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInFoActivity target = this.target;
    // A second call throws here, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mTextViewTel = null;
    target.mTextViewAddress = null;
    target.mTextViewYuE = null;
  }
}
