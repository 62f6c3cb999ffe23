/*
 * Shows a loading overlay with a progress bar and a message on top of BaseDialog. The constructor
 * inflates the layout, hands it to the inherited initView, then looks up the child views that
 * setText and setFocusable use. show only displays the dialog while the owning activity is not
 * finishing.
 */
package com.talriza.app.mstarchelper2.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    private String text = "";

    /**
     * The view must be inflated and assigned before initView and initDialog, since initDialog
     * finds its children in it.
     */
    public LoadingDialog(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(
                R.layout.dialog_gradient_blue_loading, null);
        initView(view);
        initDialog();
    }

    /**
     * Field initialisers run before the constructor body, so isFocusable is already false here,
     * and every new loading dialog gets a transparent hud background.
     */
    private void initDialog() {
        hudMain = (RelativeLayout) view.findViewById(R.id.hudMain);
        hudMain.setVisibility(View.VISIBLE);
        dialogView = (LinearLayout) view.findViewById(R.id.dialogView);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        setFocusable(isFocusable);
        dialog.getWindow();
    }

    RelativeLayout hudMain = null;
    LinearLayout dialogView = null;
    ProgressBar progress = null;
    TextView messageTextView = null;

    private boolean isFocusable = false;

    public String getText() {
        return text;
    }

    /**
     * Both stores the text and updates the view at once, so getText returns what is currently
     * displayed.
     */
    public void setText(String text) {
        this.text = text;
        messageTextView.setText(text);
    }


    public void dismiss() {
        super.dissmiss();
    }

    /**
     * The inherited context must be an Activity, because it is cast for the finishing check.
     */
    @Override
    public void show() {
        if(!((Activity) context).isFinishing()) {
            super.show();
        }
    }

    public boolean isFocusable() {
        return isFocusable;
    }

    /**
     * The background is changed only when the flag is false; setting it back to true does not
     * restore the earlier background.
     */
    public void setFocusable(boolean focusable) {
        isFocusable = focusable;
        if(!isFocusable)
            hudMain.setBackgroundColor(Color.parseColor("#00ffffff"));
    }
}
