/*
 * Shows images full screen in a pager, built from the BigImageBean in the "data" extra and opened
 * at the "pos" extra, with an "n/total" counter. Tapping the container closes the screen.
 */
package com.talriza.app.mstarchelper2.functions.feedbackandhelp.widget;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;

/**
 * 大图显示界面
 */

public class BigImageDetailActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView numTv;
    private PictureViewPagerAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_youjipicturedetail;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.image_detail_vp);
        numTv = (TextView) findViewById(R.id.image_detail_image_num_tv);
        findViewById(R.id.image_detail_linearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new PictureViewPagerAdapter(this);
        Intent intent = getIntent();
        // Falls back to 0, the first page, when no "pos" extra is given.
        int pos = intent.getIntExtra("pos", 0);
        // The "data" extra must be present with a non-null file list, because sizes are read from
        // it below.
        BigImageBean entity = (BigImageBean) intent.getSerializableExtra("data");
        adapter.setBigImageBean(entity);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pos);
        int showPos = pos + 1;
        // Clamps the 1-based counter to the total. For example, pos 5 with 3 files gives showPos
        // 6, shown as "3/3". With 0 files the counter reads "0/0".
        showPos = showPos >= entity.getFileList().size() ? entity.getFileList().size() : showPos;
        numTv.setText(showPos + "/" + entity.getFileList().size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, and position + 1 is added as an int before the string
                // concatenation. Page 0 of 4 therefore shows "1/4", not "01/4".
                numTv.setText(position + 1 + "/" + entity.getFileList().size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
}
