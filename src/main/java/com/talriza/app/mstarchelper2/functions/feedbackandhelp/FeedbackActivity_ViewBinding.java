/*
 * Binds FeedbackActivity's view fields by id and routes taps on the feedback image to its onClick,
 * using Butter Knife's helpers. The constructor sets up the fields and the listener, and unbind
 * releases both.
 */
package com.talriza.app.mstarchelper2.functions.feedbackandhelp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View yijianView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Looks views up in the activity's decor view, so the content layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field when the id is missing or
        // the view has the wrong type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_feedback, "field 'mProgressBar'", ProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.iv_feedback_yijian, "field 'mImageViewYiJian' and method 'onClick'");
        target.mImageViewYiJian = Utils.castView(view, R.id.iv_feedback_yijian, "field 'mImageViewYiJian'", ImageView.class);
        // Kept so that unbind can detach the click listener later.
        yijianView = view;
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession before it
        // forwards a tap to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgressBar = null;
        target.mImageViewYiJian = null;

        yijianView.setOnClickListener(null);
        yijianView = null;
    }
}
