/*
 * Binds RegisterActivity's four inputs and two text views to views found under a root view. It
 * sends debounced clicks from tvgetCode, tvregister, ivgetimgCode and iv_imgcode_update to the
 * single OnClick method, which tells them apart by id. Each clicked view is kept in a field so
 * unbind can remove its listener, and unbind also nulls the activity's view fields; it may run
 * only once.
 */
package com.talriza.app.mstarchelper2.functions.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class RegisterActivity_ViewBinding implements Unbinder {

    private RegisterActivity target;

    private View view2131297198;

    private View view2131297203;

    private View view2131296665;

    private View view2131296608;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // With the decor view as the root, every bound id must exist in the window's content or
        // the lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        target.edphone = Utils.findRequiredViewAsType(source, R.id.edphone, "field 'edphone'", EditText.class);
        target.edpass = Utils.findRequiredViewAsType(source, R.id.edpass, "field 'edpass'", EditText.class);
        target.edpasss = Utils.findRequiredViewAsType(source, R.id.edpasss, "field 'edpasss'", EditText.class);
        target.edcode = Utils.findRequiredViewAsType(source, R.id.edcode, "field 'edcode'", EditText.class);
        // tvgetCode and tvregister each serve as both a field and a click source, so each is found
        // once and then cast.
        view2131297198 = Utils.findRequiredView(source, R.id.tvgetCode, "field 'tvgetCode' and method 'OnClick'");
        target.tvgetCode = Utils.castView(view2131297198, R.id.tvgetCode, "field 'tvgetCode'", TextView.class);
        view2131297198.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view2131297203 = Utils.findRequiredView(source, R.id.tvregister, "field 'tvregister' and method 'OnClick'");
        target.tvregister = Utils.castView(view2131297203, R.id.tvregister, "field 'tvregister'", TextView.class);
        view2131297203.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The two image views are bound only for clicks, so no activity field receives them.
        view2131296665 = Utils.findRequiredView(source, R.id.ivgetimgCode, "method 'OnClick'");
        view2131296665.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view2131296608 = Utils.findRequiredView(source, R.id.iv_imgcode_update, "method 'OnClick'");
        view2131296608.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Clearing target first makes a second call throw instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edphone = null;
        target.edpass = null;
        target.edpasss = null;
        target.edcode = null;
        target.tvgetCode = null;
        target.tvregister = null;

        // Removing each listener drops its reference to target, so the views no longer reach the
        // activity.
        view2131297198.setOnClickListener(null);
        view2131297198 = null;
        view2131297203.setOnClickListener(null);
        view2131297203 = null;
        view2131296665.setOnClickListener(null);
        view2131296665 = null;
        view2131296608.setOnClickListener(null);
        view2131296608 = null;
    }
}
