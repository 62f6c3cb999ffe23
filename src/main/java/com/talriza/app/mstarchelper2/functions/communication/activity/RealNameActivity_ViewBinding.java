/*
 * Binds five views in the activity's layout to the activity's fields and sends clicks on each of
 * them to the activity's single onClick method, then undoes all of it in unbind. The constructor
 * finds each view by id under the source view, casts it into the matching target field, keeps its
 * own reference to it, and attaches a debouncing click listener. unbind may run only once after
 * construction: it clears target first, so a second call throws. It then nulls the activity's
 * fields and removes the listeners through the kept references.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.app.mstarchelper2.R;

public class RealNameActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to tell that bindings were
     * already cleared.
     */
    private RealNameActivity target;

    /**
     * Kept apart from the activity's fields so that unbind can still reach each view to remove its
     * listener after those fields are nulled.
     */
    private View shouChiView;
    private View zhengMianView;
    private View fanMianView;
    private View zhengMianZhaoView;
    private View tiJiaoView;

    @UiThread
    public RealNameActivity_ViewBinding(RealNameActivity target) {
        // Searches from the window's decor view, so any id in the activity's content is found; the
        // content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception that carries this description when the id is
        // absent, so a missing view stops binding at once.
        view = Utils.findRequiredView(source, R.id.iv_realname_shouchi, "field 'mImageViewShouChi' and method 'onClick'");
        target.mImageViewShouChi = Utils.castView(view, R.id.iv_realname_shouchi, "field 'mImageViewShouChi'", ImageView.class);
        shouChiView = view;
        // The debouncing listener ignores a click that comes while an earlier one is still being
        // debounced, so fast repeated taps don't run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five views share one handler, so onClick has to tell them apart by the id of
                // p0.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_realname_zhengmian, "field 'mImageViewZhengMian' and method 'onClick'");
        target.mImageViewZhengMian = Utils.castView(view, R.id.iv_realname_zhengmian, "field 'mImageViewZhengMian'", ImageView.class);
        zhengMianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_realname_fanmian, "field 'mImageViewFanMian' and method 'onClick'");
        target.mImageViewFanMian = Utils.castView(view, R.id.iv_realname_fanmian, "field 'mImageViewFanMian'", ImageView.class);
        fanMianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_realname_zhengmianzhao, "field 'mImageViewZhengMianZhao' and method 'onClick'");
        target.mImageViewZhengMianZhao = Utils.castView(view, R.id.iv_realname_zhengmianzhao, "field 'mImageViewZhengMianZhao'", ImageView.class);
        zhengMianZhaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_realname_tijiao, "field 'buttonTiJiao' and method 'onClick'");
        target.buttonTiJiao = Utils.castView(view, R.id.btn_realname_tijiao, "field 'buttonTiJiao'", Button.class);
        tiJiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RealNameActivity realNameActivity = target;
        // Makes a second unbind fail loudly rather than hitting the already-nulled view references
        // below.
        if (realNameActivity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        realNameActivity.mImageViewShouChi = null;
        realNameActivity.mImageViewZhengMian = null;
        realNameActivity.mImageViewFanMian = null;
        realNameActivity.mImageViewZhengMianZhao = null;
        realNameActivity.buttonTiJiao = null;
        // Removing each listener drops the anonymous listener's hold on the activity, since every
        // listener captured target.
        shouChiView.setOnClickListener(null);
        shouChiView = null;
        zhengMianView.setOnClickListener(null);
        zhengMianView = null;
        fanMianView.setOnClickListener(null);
        fanMianView = null;
        zhengMianZhaoView.setOnClickListener(null);
        zhengMianZhaoView = null;
        tiJiaoView.setOnClickListener(null);
        tiJiaoView = null;
    }
}
