/*
 * Base for screens that supply a layout id and two setup hooks. onCreate sets the content view,
 * binds ButterKnife, then calls initView before initData, so data setup can use views already
 * found.
 */
package com.talriza.app.mstarchelper2.functions.feedbackandhelp.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 意见详情的基类
 */

public abstract class BaseActivity extends AutoLayoutActivity {
    protected abstract int getLayout();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * 抽象出来专用获取控件的方法
     *
     * @param id 控件的id
     */
    protected <T extends View> T bindView(int id) {
        // Unchecked cast: if T does not match the real view class, the error appears where the
        // result is assigned.
        return (T) findViewById(id);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding has to follow setContentView, because the annotated views exist only after
        // inflation.
        ButterKnife.bind(this);
        initView();
        initData();

    }
}
