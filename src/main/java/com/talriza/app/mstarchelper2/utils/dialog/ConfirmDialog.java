/*
 * Builds a centred, dimmed modal dialog from layout resources and routes button taps to a
 * caller-supplied callback. It offers a two-button confirm, a one-button notice and an upgrade
 * prompt that uses image buttons. Each show method replaces both the held dialog and the listener,
 * so one instance tracks only the last dialog it built, and dismiss closes that one. setSystem and
 * setOutCancel are read only when a dialog is built, so they must be called before showing.
 * onClick reports cancel for left or centre taps and confirm for right taps, then closes the
 * dialog.
 */
package com.talriza.app.mstarchelper2.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.AppManager;
import com.zhy.autolayout.AutoLinearLayout;

public class ConfirmDialog implements View.OnClickListener {

    /**
     * When true, the showDia and showDiaOnce methods ignore the passed context and use
     * AppManager's current activity instead; upgradeDia never reads this flag.
     */
    boolean isSystem = false;
    /**
     * Controls both tap-outside and back-key cancelling, but only the two-button showDia reads it;
     * the other variants always allow cancelling.
     */
    boolean outCancel = true;
    /**
     * Each show method overwrites this reference, so an earlier dialog that is still on screen can
     * no longer be closed through this instance.
     */
    Dialog dialog;

    public void setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }

    /**
     * Only button taps reach this callback: every show method sets a null cancel listener, so a
     * back key or outside tap closes the dialog without calling either method.
     */
    public interface MOnClickListener {
        void onCancal();
        void onConfirm();
    }

    MOnClickListener mOnClickListener;

    public void setmOnClickListener(MOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    private boolean isFocusable = true;


    /**
     * The image and text views at each position share one outcome. For example, a tap on iv_right
     * or tv_right both call onConfirm, while left and centre both call onCancal.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
            case R.id.tv_left:
                if (mOnClickListener != null) {
                    mOnClickListener.onCancal();
                }
                break;
            case R.id.iv_center:
            case R.id.tv_center:
                if (mOnClickListener != null) {
                    mOnClickListener.onCancal();
                }
                break;
            case R.id.iv_right:
            case R.id.tv_right:
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirm();
                }
                break;
        }
        // This runs after the callback for every click, even with no listener, so the dialog is
        // still showing while the listener runs.
        dismiss();
    }

    /**
     * Two-button variant: the left text reports onCancal, the right reports onConfirm, and resID
     * becomes the background of the content panel. The context, or the current activity when
     * isSystem is set, must be an Activity, because it is cast for the owner and for the finishing
     * check.
     */
    public void showDia(Context context, int resID, String left, String right, String content, MOnClickListener onClickListener) {
        // The swap happens before anything uses the context, so the dialog, the inflater and the
        // owner all refer to the same activity.
        if (isSystem) {
            context = AppManager.getAppManager().currentActivity();
        }
        setmOnClickListener(onClickListener);
        dialog = new Dialog(context, R.style.dialog_no_back);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dia_view = inflater.inflate(R.layout.dialog_confirm, null);
        AutoLinearLayout rly_content = (AutoLinearLayout) dia_view.findViewById(R.id.rly_content);
        rly_content.setBackgroundResource(resID);
        TextView tv_content = (TextView) dia_view.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) dia_view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) dia_view.findViewById(R.id.tv_right);

        tv_left.setText(left);
        tv_right.setText(right);
        tv_content.setText(content);

        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the window behind to half, which takes effect together with FLAG_DIM_BEHIND added
        // below.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(dia_view);
        // outCancel is read here at build time, so calling setOutCancel later only affects dialogs
        // built after that call.
        dialog.setCanceledOnTouchOutside(outCancel);
        dialog.setCancelable(outCancel);
        dialog.setOnCancelListener(null);
        dialog.setOwnerActivity((Activity) context);
        // When the activity is already finishing, nothing is shown, yet the field still holds this
        // new dialog and the listener is already replaced.
        if(!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * One-button variant on the same layout: the left and right views are hidden and only the
     * centre shows, whose tap reports onCancal, not onConfirm. Cancelling is always allowed here,
     * whatever outCancel says.
     */
    public void showDia(Context context, int resID, String center, String content, MOnClickListener onClickListener) {
        if (isSystem) {
            context = AppManager.getAppManager().currentActivity();
        }
        setmOnClickListener(onClickListener);
        dialog = new Dialog(context, R.style.dialog_no_back);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dia_view = inflater.inflate(R.layout.dialog_confirm, null);
        AutoLinearLayout rly_content = (AutoLinearLayout) dia_view.findViewById(R.id.rly_content);
        rly_content.setBackgroundResource(resID);
        TextView tv_content = (TextView) dia_view.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) dia_view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) dia_view.findViewById(R.id.tv_right);
        TextView tv_center = (TextView) dia_view.findViewById(R.id.tv_center);

        tv_left.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        tv_center.setVisibility(View.VISIBLE);

        tv_center.setText(center);
        tv_content.setText(content);
        tv_content.setVisibility(View.VISIBLE);

        tv_center.setOnClickListener(this);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(dia_view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(null);
        dialog.setOwnerActivity((Activity) context);
        if(!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Same wiring and cancel rules as the one-button showDia, except that it inflates
     * dialog_confirm_once, which must contain the same view ids or the lookups below return null.
     */
    public void showDiaOnce(Context context, int resID, String center, String content, MOnClickListener onClickListener) {
        if (isSystem) {
            context = AppManager.getAppManager().currentActivity();
        }
        setmOnClickListener(onClickListener);
        dialog = new Dialog(context, R.style.dialog_no_back);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dia_view = inflater.inflate(R.layout.dialog_confirm_once, null);
        AutoLinearLayout rly_content = (AutoLinearLayout) dia_view.findViewById(R.id.rly_content);
        rly_content.setBackgroundResource(resID);
        TextView tv_content = (TextView) dia_view.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) dia_view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) dia_view.findViewById(R.id.tv_right);
        TextView tv_center = (TextView) dia_view.findViewById(R.id.tv_center);

        tv_left.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        tv_center.setVisibility(View.VISIBLE);

        tv_center.setText(center);
        tv_content.setText(content);
        tv_content.setVisibility(View.VISIBLE);

        tv_center.setOnClickListener(this);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(dia_view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(null);
        dialog.setOwnerActivity((Activity) context);
        if(!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * When isUpgrade is true, the old-version text shows with left (cancel) and right (confirm)
     * image buttons; when false, the new-version text shows with only the centre image, which
     * reports onCancal. It skips the isSystem swap, so the given context itself must be an
     * Activity.
     */
    public void upgradeDia(boolean isUpgrade, Context context, MOnClickListener onClickListener) {
        setmOnClickListener(onClickListener);
        dialog = new Dialog(context, R.style.dialog_no_back);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dia_view = inflater.inflate(R.layout.dialog_upgrade, null);
        ImageView iv_left = (ImageView) dia_view.findViewById(R.id.iv_left);
        ImageView iv_right = (ImageView) dia_view.findViewById(R.id.iv_right);
        ImageView iv_center = (ImageView) dia_view.findViewById(R.id.iv_center);
        TextView tv_content = (TextView) dia_view.findViewById(R.id.tv_content);
        if (isUpgrade) {
            tv_content.setText(R.string.home_is_oldversioin);
            iv_left.setOnClickListener(this);
            iv_right.setOnClickListener(this);
        } else {
            tv_content.setText(R.string.home_is_newversion);
            iv_center.setOnClickListener(this);
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            iv_center.setVisibility(View.VISIBLE);
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(dia_view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOwnerActivity((Activity) context);
        dialog.setOnCancelListener(null);
        if(!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Does nothing before the first show; after that, it closes whichever dialog was built last.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
