package com.talriza.app.mstarchelper2.functions.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;

import java.util.Calendar;

public class AboutActivity extends BaseTitleActivity {

    @BindView(R.id.about_brand)
    TextView aboutBrand;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding has to come first, because aboutBrand stays null until ButterKnife fills it.
        ButterKnife.bind(this);

        topTitleLayout.setTitleContent(getResources().getString(R.string.app_name));
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.setTopTitleRl().setBackgroundColor(getResources().getColor(R.color.top_bg));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        aboutBrand.setText("copyright©2012-"+ Calendar.getInstance().get(Calendar.YEAR));
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_about;
    }
}
