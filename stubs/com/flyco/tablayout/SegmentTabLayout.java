// Stands in for FlycoTabLayout's SegmentTabLayout: a segmented bar of titles that shows one fragment per tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/** The current tab is filled with the indicator colour; the others show the bar colour. */
public class SegmentTabLayout extends LinearLayout {
    private final float mDensity;
    private float mTabWidth;
    private float mDividerWidth = 1;
    private int mTextBold;
    private float mIndicatorCornerRadius = 3;
    private int mIndicatorColor = Color.parseColor("#3F9AF5");
    private int mBarColor = Color.WHITE;
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private FragmentSwitcher mSwitcher;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /** Width of each tab in px; 0 shares the bar's width equally. */
    public void setTabWidth(float tabWidth) {
        mTabWidth = tabWidth;
        updateTabs();
    }

    /** In dp. */
    public void setDividerWidth(float dividerWidth) {
        mDividerWidth = dividerWidth;
        updateTabs();
    }

    /** 0: no title is bold; otherwise the current tab's title is. */
    public void setTextBold(int textBold) {
        mTextBold = textBold;
        updateTabs();
    }

    /** In dp. */
    public void setIndicatorCornerRadius(float radius) {
        mIndicatorCornerRadius = radius;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        updateTabs();
    }

    public void setmBarColor(int color) {
        mBarColor = color;
        updateTabs();
    }

    /** The indicator fills the bar's height, in px. */
    public float getIndicatorHeight() {
        return getHeight();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** One tab per title; fragment i is shown in the container while tab i is current. */
    public void setTabData(String[] titles, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            addView(tab);
        }
        mCurrentTab = 0;
        mSwitcher = new FragmentSwitcher(activity, containerViewId, fragments);
        updateTabs();
    }

    private void select(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) mListener.onTabReselect(position);
            return;
        }
        mCurrentTab = position;
        mSwitcher.show(position);
        updateTabs();
        if (mListener != null) mListener.onTabSelect(position);
    }

    private void updateTabs() {
        float radius = mIndicatorCornerRadius * mDensity;
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(mBarColor);
        bar.setCornerRadius(radius);
        bar.setStroke(Math.max(1, Math.round(mDensity)), mIndicatorColor);
        setBackground(bar);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(mIndicatorColor);
        divider.setSize(Math.round(mDividerWidth * mDensity), 1);
        setDividerDrawable(divider);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean current = i == mCurrentTab;
            tab.setLayoutParams(mTabWidth > 0 ? new LayoutParams(Math.round(mTabWidth), LayoutParams.MATCH_PARENT)
                    : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(current ? mIndicatorColor : Color.TRANSPARENT);
            fill.setCornerRadius(radius);
            tab.setBackground(fill);
            tab.setTextColor(current ? Color.WHITE : mIndicatorColor);
            tab.getPaint().setFakeBoldText(current && mTextBold != 0);
        }
    }
}
