/*
 * Shows a full-screen alert dialog with a block of SMS text and a confirm button that closes it.
 * The text must be passed to setSmsContent before the dialog is first shown, because onCreate
 * reads it only once. onCreate inflates the given layout, stretches the window to the display
 * size, and sets window flags so the screen turns on, stays on and shows over the lock screen. On
 * G7 products the button is enlarged and tinted with the current primary colour.
 */
package com.talriza.commonbase.notification.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talriza.commonbase.R;
import com.talriza.commonbase.application.image.BitmapDrawableUtils;
import com.talriza.commonbase.application.watch.ThemeUtils;

/**
 * Sms Dialog
 */
public class SmsDialog extends AlertDialog {
    private static final String TAG = "SmsDialog";
    private int mLayoutId;
    /**
     * Starts empty so the text view shows blank text, not null, when no content was set.
     */
    private String smsContent=  "";

    /**
     * The layout must contain ib_confirm and tv_sms_content, because onCreate casts and uses both
     * without null checks.
     */
    public SmsDialog(Context context, int resourceLayout){
        super(context);
        mLayoutId  =  resourceLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(),mLayoutId,null);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        DisplayMetrics smsDialog = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        Log.d(TAG, "onCreate: " + window);
        if (null!=window){
            WindowManager.LayoutParams params = window.getAttributes();
            // Takes the display's raw pixel size, so a 320x320 screen gives a 320x320 window.
            params.height = smsDialog.heightPixels;
            params.width = smsDialog.widthPixels;
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            int flag = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

            // The same value is used as the mask, so only these three flag bits change.
            window.setFlags(flag, flag);
        }

        ImageButton ibConfirm = (ImageButton) findViewById(R.id.ib_confirm);
        ViewGroup.LayoutParams imageBtnParams = ibConfirm.getLayoutParams();
        // Sizes are raw pixels, not dp: 60 by default, and 78 on G7 below.
        imageBtnParams.width = 60;
        imageBtnParams.height = 60;
        ibConfirm.setLayoutParams(imageBtnParams);
        ibConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        if (ThemeUtils.isProductG7()) {
            imageBtnParams.width = 78;
            imageBtnParams.height = 78;
            ibConfirm.setLayoutParams(imageBtnParams);

           // Both states are tinted with the primary colour, then combined into one pressed/normal
           // selector.
           Drawable tintPressedDrawable = BitmapDrawableUtils.getTintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.g7_sms_ok_pressed), BitmapDrawableUtils.getStateList(ThemeUtils.getCurrentPrimaryColor()));
            Drawable tintDefaultDrawable = BitmapDrawableUtils.getTintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.g7_sms_ok_normal), BitmapDrawableUtils.getStateList(ThemeUtils.getCurrentPrimaryColor()));
            ibConfirm.setBackground(BitmapDrawableUtils.generatePressedSelector(tintPressedDrawable, tintDefaultDrawable));
        }

        TextView tvSmsContent = (TextView) findViewById(R.id.tv_sms_content);
        tvSmsContent.setText(smsContent);
        Log.d(TAG, "onCreate: " + smsContent);
    }

    public void setSmsContent(String content){
        this.smsContent = content;
    }
}
