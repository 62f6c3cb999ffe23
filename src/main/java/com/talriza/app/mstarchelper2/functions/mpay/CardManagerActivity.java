package com.talriza.app.mstarchelper2.functions.mpay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.ViewFindUtils;
import com.talriza.app.mstarchelper2.functions.mpay.fragment.BankCardFragment;
import com.talriza.app.mstarchelper2.functions.mpay.fragment.CardFragment;

import java.util.ArrayList;

/**
 * The payment hub: a tab of the transport cards on the watch and a tab of the bound bank cards.
 */
public class CardManagerActivity extends BaseTitleActivity {
    private String[] queryTitle = {"交通卡", "银行卡"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_card_manager;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        topTitleLayout.setTitleContent("M 支付");
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.getAllTitleRl().setBackgroundColor(getResources().getColor(R.color.top_bg));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SegmentTabLayout tabLayout = ViewFindUtils.find(getWindow().getDecorView(), R.id.tl_card_query);
        // The fragment order must match queryTitle.
        fragmentList.add(CardFragment.getInstance(CardFragment.QUERY_BUS));
        fragmentList.add(BankCardFragment.getInstance(CardFragment.QUERY_BANCK));
        tabLayout.setTabData(queryTitle, this, R.id.fl_card_list, fragmentList);
    }
}
