/*
 * Wraps an Android Dialog built with the FullDialog style and lets callers fill it with a view
 * sized to the screen minus the status bar. Show, dismiss and cancel settings pass straight to the
 * wrapped dialog. ui() posts a message to a handler, so a dismiss requested from another thread
 * runs on the thread that created this object. It also offers a foreground check and a float
 * parser that falls back to zero.
 */
package com.talriza.app.mstarchelper2.common.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.utils.ViewUtil;

import java.util.List;

/**
 * 内层弹出框的基类，包含一些内层弹出框的公共方法
 */
public class BaseDialog {

    DialogInterface.OnKeyListener onKeyListener;
    public Context context = null;
    public Dialog dialog = null;
    public View view = null;

    public static final int UI_DISMISS = 1;    //设置弹出窗口隐藏


    public BaseDialog(Context c) {
        context = c;
        dialog = new Dialog(context, R.style.FullDialog);
    }

    /**
     * 获取status bar 高度
     *
     * @param context
     * @return
     */
    public int getStatusBarHeight(Context context) {
        // Reads the internal dimen id by reflection and resolves it with this dialog's context;
        // any failure along the way is caught and 0 is returned.
        int c = 0, statusBarHeight = 0;
        try {
            Class<?> aClass = Class.forName("com.android.internal.R$dimen"); //获取res/values/dimens.xml中定义的dimen.定义为status_bar_height
            Object o = aClass.newInstance();
            String s = aClass.getField("status_bar_height").get(o).toString();
            c = Integer.parseInt(s);
            statusBarHeight = this.context.getResources().getDimensionPixelSize(c); //通过R.dimen.statu_height 来获取      statu_height的高度
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * dialog 设置监听
     *
     * @param onKeyListener
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        // Setting a key listener also makes the dialog non-cancelable, so back presses and outside
        // touches no longer close it on their own.
        dialog.setOnKeyListener(onKeyListener);
        dialog.setCancelable(false);
    }

    public void initView(View view) {
        int width = ViewUtil.GetScreenWidth(context); //获取屏幕   宽
        // Example: a 1920 px tall screen with a 72 px status bar gives a content view 1848 px
        // tall.
        int height = ViewUtil.GetScreenHeight(context) - getStatusBarHeight(context); //获取屏幕  高-statu_height的高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    /**
     * 显示弹出框
     */
    public void show() {
        if (context != null) {
            dialog.show();
        }
    }

    /**
     * App在前台运行
     *
     * @return true 前台运行
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched; the app counts as foreground when that task's top activity
        // belongs to this package.
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        String packageName = tasksInfo.get(0).topActivity.getPackageName();
        if (packageName != null && packageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 隐藏弹出框
     */
    public void dissmiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Unparseable or null text is caught and yields 0; for example "abc" gives 0.0f and "2.5"
     * gives 2.5f.
     */
    public float parseFloat(String str) {
        float result = 0;
        try {
            result = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 采用Handler，刷新UI
     * @param what   1： 隐藏弹出框
     */
    public void ui(int what) {
        uiHandler.sendEmptyMessage(what);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * UI_DISMISS messages sent through ui() are handled there; any other what value is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {    //用来刷新UI的
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UI_DISMISS) {
                dissmiss();
            }
        }
    };
}
