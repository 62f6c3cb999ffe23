package com.talriza.app.mstarchelper2.functions.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;

/**
 * The cities where the nationwide transport card works. Opened from a card's hint it only lists
 * them; opened from the card's open button ("CARD_From_Hint_OR_BT" "BT") its button goes on to
 * open the card, passing the card extras along.
 */
public class CheckCityActivity extends BaseTitleActivity {

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_check_city;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        topTitleLayout.setTitleContent("支持城市");
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.getAllTitleRl().setBackgroundColor(getResources().getColor(R.color.top_bg));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView cities = (ListView) findViewById(R.id.lv_check_city);
        cities.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.mpay_check_cities)));
        View openButton = findViewById(R.id.btn_check_city_open);
        if ("BT".equals(getIntent().getStringExtra("CARD_From_Hint_OR_BT"))) {
            openButton.setVisibility(View.VISIBLE);
            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CheckCityActivity.this, RechargeOpenActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            openButton.setVisibility(View.GONE);
        }
    }
}
