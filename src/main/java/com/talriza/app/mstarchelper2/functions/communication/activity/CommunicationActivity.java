/*
 * Shows an otherwise static screen from its layout, with a title bar whose back arrow finishes the
 * activity.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;

public class CommunicationActivity extends BaseTitleActivity {
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("通讯服务");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        // Makes the back arrow visible and gives it a listener that only finishes this activity,
        // the only action this screen defines.
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_communication;
    }
}
