/*
 * Finds the views of an OpenCardInFoActivity by resource id, stores them in its fields and sends
 * clicks on eight of them to the activity's single onClick method. Either constructor fills
 * everything at once, and unbind undoes it: it nulls the activity's fields and detaches the eight
 * listeners. Each of the eight clickable views is also kept in a private field here, so unbind can
 * reach it after the activity's own fields are cleared. A lookup that finds no view, or a view of
 * the wrong class, fails inside the constructor, and the quoted field name in each call goes into
 * that error message.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class OpenCardInFoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is non-null from construction until unbind, and unbind uses the null
   * value to detect a second call.
   */
  private OpenCardInFoActivity target;

  /**
   * These eight fields hold the views that got click listeners, in the order they were bound, so
   * unbind can remove each listener without going through the activity.
   */
  private View realNameLayoutView;
  private View pushButtonView;
  private View startDayView;
  private View endDayView;
  private View smsCodeView;
  private View imageCodeView;
  private View yueDuImageView;
  private View ruWangView;

  /**
   * Binds an activity to its whole window.
   */
  @UiThread
  public OpenCardInFoActivity_ViewBinding(OpenCardInFoActivity target) {
    // Searching from the window's decor view lets any id in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCardInFoActivity_ViewBinding(final OpenCardInFoActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and used twice, as the typed field and as the click target; the
    // text names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.ll_opencardinfo_shiming, "field 'mLinearLayoutRealName' and method 'onClick'");
    target.mLinearLayoutRealName = Utils.castView(view, R.id.ll_opencardinfo_shiming, "field 'mLinearLayoutRealName'", LinearLayout.class);
    realNameLayoutView = view;
    // Every listener forwards the clicked view itself, so target.onClick must tell the eight
    // sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are looked up and cast in one call and are not kept here,
    // because unbind has no listener to remove from them.
    target.mTextViewRealName = Utils.findRequiredViewAsType(source, R.id.tv_opencardinfo_shiming, "field 'mTextViewRealName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_opencardinfo_tijiao, "field 'mButtonPush' and method 'onClick'");
    target.mButtonPush = Utils.castView(view, R.id.btn_opencardinfo_tijiao, "field 'mButtonPush'", Button.class);
    pushButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eight views from here on are read or filled by the activity only, with no listener
    // attached.
    target.mTextViewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_opencardinfo_phonenumber, "field 'mTextViewPhoneNumber'", TextView.class);
    target.mTextViewPhoneTaoCan = Utils.findRequiredViewAsType(source, R.id.tv_opencardinfo_phonetaocan, "field 'mTextViewPhoneTaoCan'", TextView.class);
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_name, "field 'mEditTextName'", EditText.class);
    target.mEditTextCustNum = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_custnum, "field 'mEditTextCustNum'", EditText.class);
    target.mEditTextAddress = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_address, "field 'mEditTextAddress'", EditText.class);
    target.mEditTextCustOffice = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_custoffice, "field 'mEditTextCustOffice'", EditText.class);
    target.mEditTextPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_phonenumber, "field 'mEditTextPhoneNum'", EditText.class);
    target.mEditTextImageCode = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_imagecode, "field 'mEditTextImageCode'", EditText.class);
    target.mEditTextSMSCode = Utils.findRequiredViewAsType(source, R.id.et_opencardinfo_smscode, "field 'mEditTextSMSCode'", EditText.class);
    // The start and end day views are text views that react to clicks as well as showing a value.
    view = Utils.findRequiredView(source, R.id.tv_opencardinfo_startday, "field 'mTextViewStartDay' and method 'onClick'");
    target.mTextViewStartDay = Utils.castView(view, R.id.tv_opencardinfo_startday, "field 'mTextViewStartDay'", TextView.class);
    startDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opencardinfo_endday, "field 'mTextViewEndDay' and method 'onClick'");
    target.mTextViewEndDay = Utils.castView(view, R.id.tv_opencardinfo_endday, "field 'mTextViewEndDay'", TextView.class);
    endDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opencardinfo_smscode, "field 'mTextViewSMSCode' and method 'onClick'");
    target.mTextViewSMSCode = Utils.castView(view, R.id.tv_opencardinfo_smscode, "field 'mTextViewSMSCode'", TextView.class);
    smsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opencardinfo_imagecode, "field 'mImageViewCode' and method 'onClick'");
    target.mImageViewCode = Utils.castView(view, R.id.iv_opencardinfo_imagecode, "field 'mImageViewCode'", ImageView.class);
    imageCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opencardinfo_tongyi, "field 'mImageViewYueDu' and method 'onClick'");
    target.mImageViewYueDu = Utils.castView(view, R.id.iv_opencardinfo_tongyi, "field 'mImageViewYueDu'", ImageView.class);
    yueDuImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opencardinfo_ruwang, "field 'mTextViewRuWang' and method 'onClick'");
    target.mTextViewRuWang = Utils.castView(view, R.id.tv_opencardinfo_ruwang, "field 'mTextViewRuWang'", TextView.class);
    ruWangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May be called only once; a second call throws IllegalStateException, because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OpenCardInFoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference before the activity's fields are cleared.
    this.target = null;

    // Nulling every bound field stops the activity from holding views after unbind; code in the
    // activity that touches these fields afterwards gets null.
    target.mLinearLayoutRealName = null;
    target.mTextViewRealName = null;
    target.mButtonPush = null;
    target.mTextViewPhoneNumber = null;
    target.mTextViewPhoneTaoCan = null;
    target.mEditTextName = null;
    target.mEditTextCustNum = null;
    target.mEditTextAddress = null;
    target.mEditTextCustOffice = null;
    target.mEditTextPhoneNum = null;
    target.mEditTextImageCode = null;
    target.mEditTextSMSCode = null;
    target.mTextViewStartDay = null;
    target.mTextViewEndDay = null;
    target.mTextViewSMSCode = null;
    target.mImageViewCode = null;
    target.mImageViewYueDu = null;
    target.mTextViewRuWang = null;

    // Removing each listener drops the anonymous class that captures target, so the views stop
    // holding a reference to the activity.
    realNameLayoutView.setOnClickListener(null);
    realNameLayoutView = null;
    pushButtonView.setOnClickListener(null);
    pushButtonView = null;
    startDayView.setOnClickListener(null);
    startDayView = null;
    endDayView.setOnClickListener(null);
    endDayView = null;
    smsCodeView.setOnClickListener(null);
    smsCodeView = null;
    imageCodeView.setOnClickListener(null);
    imageCodeView = null;
    yueDuImageView.setOnClickListener(null);
    yueDuImageView = null;
    ruWangView.setOnClickListener(null);
    ruWangView = null;
  }
}
