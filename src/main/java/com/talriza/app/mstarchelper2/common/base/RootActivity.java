/*
 * Alternative base screen without a title bar. It keeps a soft keyboard manager, a single loading
 * dialog and resources pinned to a default configuration. Subclasses set their layout through
 * layout() after this onCreate has run.
 */
package com.talriza.app.mstarchelper2.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.utils.dialog.LoadingDialog;

public abstract class RootActivity extends FragmentActivity {
    public Context context = this;
    public TalrizaApp app = null;
    public InputMethodManager imm = null;
    RootActivity me = null;
    LoadingDialog loading = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (TalrizaApp) getApplication();
        me = this;
        context = this;
        // Window features must be requested before any content view is set, so layout() has to
        // come after this onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);    //去掉标题栏
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);    //启用软键盘输入法
    }

    public void layout(int resId) {
        setContentView(resId);    //设置布局文件
    }

    /**
     * Any exception from the keyboard calls is swallowed, so a failed show or hide has no effect.
     */
    public void input(View view, boolean isInput) {
        try {
            if (isInput) {
                imm.showSoftInput(view, 0);    //开启软键盘输入法
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);    //关闭软键盘输入法
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // 这句是关键代码  系统对字体大小进行适配，字体不会因为系统字体的变化而发生字体的变化
        Configuration c = new Configuration();
        c.setToDefaults();
        res.updateConfiguration(c, res.getDisplayMetrics());
        return res;
    }

    public void showHd(String message) {
        // An existing dialog is dismissed even if hidden, then replaced.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(context);
        loading.setText(message);
        loading.show();

    }

    public void hideHd() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
