/*
 * Contact-sync prompt without a back arrow. Its single tap target, tv_sync, opens SyncNaviActivity
 * and finishes this screen so it does not stay on the back stack.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;

public class SyncActivity extends BaseTitleActivity {
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_sync;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("手表同步联系人");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        // Set to GONE rather than merely unclickable, so the title bar shows no way back from this
        // step.
        topTitleLayout.getTitleIvReturn().setVisibility(View.GONE);
    }


    @OnClick(R.id.tv_sync)
    public void onViewClicked() {
        startActivity(new Intent(this, SyncNaviActivity.class));
        finish();
    }
}
