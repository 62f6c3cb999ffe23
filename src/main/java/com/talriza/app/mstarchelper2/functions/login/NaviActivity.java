package com.talriza.app.mstarchelper2.functions.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 首次启动的引导页：左右滑动翻页，底部圆点指示当前页，底部按钮进入登录页，之后不再显示。
 */
public class NaviActivity extends BaseTitleActivity {
    private static final int[] PAGES = {R.drawable.navi_page_1, R.drawable.navi_page_2, R.drawable.navi_page_3};

    ViewPager mViewPager;
    AutoLinearLayout mLinearLayout;
    ImageView mBtnBottom;

    private final List<View> pageViews = new ArrayList<>();

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_navi;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.getAllTitleRl().setVisibility(View.GONE);
        for (int page : PAGES) {
            ImageView pageView = new ImageView(this);
            pageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageView.setImageResource(page);
            pageViews.add(pageView);
            // One dot per page; the selected dot marks the page on screen.
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.navi_dot);
            dot.setPadding(10, 0, 10, 0);
            mLinearLayout.addView(dot);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            mLinearLayout.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * 进入登录页；IS_FIRST 置为 false，下次启动不再显示引导页。
     */
    public void onBtnBottomClick(View view) {
        firstPreferencesUtil.put("IS_FIRST", false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
