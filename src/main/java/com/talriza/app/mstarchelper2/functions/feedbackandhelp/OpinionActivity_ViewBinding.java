/*
 * Connects an OpinionActivity's view fields to views found under a root view, then routes clicks
 * from six image views and one button to the activity's single onClick(View). The constructor does
 * all of the lookups and listener setup. unbind() later reverses it: it clears the fields and
 * detaches the listeners. The seven View fields hold the clickable views only so that unbind can
 * reach them again. Each lookup is "required", so a layout missing any of these ids makes
 * construction fail, and the quoted description string names the field in that error.
 */
package com.talriza.app.mstarchelper2.functions.feedbackandhelp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  /**
   * Kept so unbind can remove this view's click listener. The same holds for the six View fields
   * below.
   */
  private View view2131296628;

  private View view2131296629;

  private View view2131296630;

  private View view2131296631;

  private View view2131296632;

  private View view2131296633;

  private View view2131296379;

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
    this.target = target;

    View view;
    target.editTextWenTi = Utils.findRequiredViewAsType(source, R.id.et_opinion_wenti, "field 'editTextWenTi'", EditText.class);
    target.editTextQQ = Utils.findRequiredViewAsType(source, R.id.et_opinion_qq, "field 'editTextQQ'", EditText.class);
    target.editTextTel = Utils.findRequiredViewAsType(source, R.id.et_opinion_tel, "field 'editTextTel'", EditText.class);
    target.textViewXianZhi = Utils.findRequiredViewAsType(source, R.id.tv_opinion_textnum, "field 'textViewXianZhi'", TextView.class);
    // The view is looked up once and then cast separately. That is because the same instance is
    // both stored in the target field and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_opinion_add1, "field 'imageViewAddOne' and method 'onClick'");
    target.imageViewAddOne = Utils.castView(view, R.id.iv_opinion_add1, "field 'imageViewAddOne'", ImageView.class);
    view2131296628 = view;
    // Each listener captures the target, so the view holds a reference to the activity until
    // unbind clears it. DebouncingOnClickListener drops extra clicks that arrive before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opinion_add2, "field 'imageViewAddTwo' and method 'onClick'");
    target.imageViewAddTwo = Utils.castView(view, R.id.iv_opinion_add2, "field 'imageViewAddTwo'", ImageView.class);
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opinion_add3, "field 'imageViewAddThree' and method 'onClick'");
    target.imageViewAddThree = Utils.castView(view, R.id.iv_opinion_add3, "field 'imageViewAddThree'", ImageView.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opinion_close1, "field 'imageViewCloseOne' and method 'onClick'");
    target.imageViewCloseOne = Utils.castView(view, R.id.iv_opinion_close1, "field 'imageViewCloseOne'", ImageView.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opinion_close2, "field 'imageViewCloseTwo' and method 'onClick'");
    target.imageViewCloseTwo = Utils.castView(view, R.id.iv_opinion_close2, "field 'imageViewCloseTwo'", ImageView.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opinion_close3, "field 'imageViewCloseThree' and method 'onClick'");
    target.imageViewCloseThree = Utils.castView(view, R.id.iv_opinion_close3, "field 'imageViewCloseThree'", ImageView.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_opinion_tijiao, "field 'buttonTiJiao' and method 'onClick'");
    target.buttonTiJiao = Utils.castView(view, R.id.btn_opinion_tijiao, "field 'buttonTiJiao'", Button.class);
    view2131296379 = view;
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
    OpinionActivity target = this.target;
    // A second unbind call fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later call takes the exception path above.
    this.target = null;

    target.editTextWenTi = null;
    target.editTextQQ = null;
    target.editTextTel = null;
    target.textViewXianZhi = null;
    target.imageViewAddOne = null;
    target.imageViewAddTwo = null;
    target.imageViewAddThree = null;
    target.imageViewCloseOne = null;
    target.imageViewCloseTwo = null;
    target.imageViewCloseThree = null;
    target.buttonTiJiao = null;

    // The listeners are detached so the views stop referencing the activity through the captured
    // target. Each field is nulled after use, so this block can run only once.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
  }
}
