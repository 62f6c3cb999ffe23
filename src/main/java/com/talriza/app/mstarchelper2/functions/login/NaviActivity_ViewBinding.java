/*
 * Binds a NaviActivity's pager, bottom layout and bottom image button to views found under a root
 * view, and sends debounced clicks on that button to onBtnBottomClick. unbind later clears those
 * fields and removes the listener.
 */
package com.talriza.app.mstarchelper2.functions.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.AutoLinearLayout;

public class NaviActivity_ViewBinding implements Unbinder {

    private NaviActivity target;

    private View view2131296384;

    @UiThread
    public NaviActivity_ViewBinding(NaviActivity target) {
        // Uses the window's decor view as the root, so all three ids must be present in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NaviActivity_ViewBinding(final NaviActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.lyt_bottom, "field 'mLinearLayout'", AutoLinearLayout.class);
        // The button is looked up once and kept in a field: it serves both the mBtnBottom field
        // and the click method, and unbind needs it to detach the listener.
        view2131296384 = Utils.findRequiredView(source, R.id.btn_welcome, "field 'mBtnBottom' and method 'onBtnBottomClick'");
        target.mBtnBottom = Utils.castView(view2131296384, R.id.btn_welcome, "field 'mBtnBottom'", ImageView.class);
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // call onBtnBottomClick twice.
        view2131296384.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBottomClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NaviActivity target = this.target;
        // Because target is nulled just below, a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mLinearLayout = null;
        target.mBtnBottom = null;

        // Removing the listener drops its reference to target, so the button no longer reaches the
        // activity.
        view2131296384.setOnClickListener(null);
        view2131296384 = null;
    }
}
