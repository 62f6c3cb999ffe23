/*
 * Base screen that subclasses extend by supplying a layout id. onCreate makes the status and
 * navigation bars translucent on API 19 and up, locks portrait, registers the activity with the
 * application's manager, refreshes the shared preferences helper and then inflates the layout. It
 * also owns at most one loading dialog at a time: showHd replaces it, hideHd dismisses it, and
 * onDestroy closes it so it does not outlive the window.
 */
package com.talriza.app.mstarchelper2.common.base;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.app.mstarchelper2.utils.dialog.LoadingDialog;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Current loading dialog; null until the first showHd call.
     */
    LoadingDialog loading = null;
    public TalrizaApp app = null;

    public abstract int getContentViewLayoutResId();

    /**
     * Static, so it is shared by all instances; each onCreate reassigns it to the "public_share"
     * preferences.
     */
    public static PreferencesUtil normalPreferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are added before the layout is set further down in this method.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        app = (TalrizaApp) getApplication();
        TalrizaApp.getInstance().getAppManager().addActivity(this);
        normalPreferencesUtil = PreferencesUtil.getInstance(this, "public_share");
        setContentView(getContentViewLayoutResId());
    }

    public void showHd(String message) {
        if (isFinishing()) {
            return;      //防止 android.view.WindowLeaked 异常
        }
        // Only a dialog still on screen is dismissed here; a hidden one is simply replaced.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this);
        loading.setText(message);
        loading.show();

    }

    public void showHd(String message, boolean isOpen) {
        if (isFinishing()) {
            return;      //防止 android.view.WindowLeaked 异常
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this);
        // Returning false for the back key leaves it to the dialog's normal handling, while
        // returning true swallows every other key.
        loading.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    return true;
                }
            }
        });
        loading.setText(message);
        loading.show();

    }

    public void hideHd() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public boolean isShowing() {
        if (loading != null) {
            return loading.isShowing();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before super.onDestroy keeps it from outliving the activity's window.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroy();
    }


}
