/*
 * Third step of the address picker. It reads the chosen city's index and its "province,city" text
 * from the intent, then lists the areas that AddressUtil returns for that index. Tapping an area
 * opens SetAddressActivity with the three-part string "province,city,area" as the "pca" extra. The
 * title says home or work, depending on TalrizaApp.isSetHome.
 */
package com.talriza.app.mstarchelper2.functions.personalcenter.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.adapter.CommonAdapter;
import com.talriza.app.mstarchelper2.common.adapter.ViewHolder;
import com.talriza.app.mstarchelper2.common.address.AddressUtil;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 选择区县列表
 */
public class AreaActivity extends BaseTitleActivity {


    AutoLinearLayout provinceAl;
    /**
     * Position of the chosen city in CityActivity's list, used as the index for getAreaList; it is
     * 0 when the extra is absent.
     */
    int cityNum;
    String province_city;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {

        topTitleLayout.setTitleContent("地址设置"+(TalrizaApp.isSetHome? "家":"单位"));
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cityNum = getIntent().getIntExtra("cityNum", 0);
        province_city = getIntent().getStringExtra("province_city");

        AutoLinearLayout inTop = (AutoLinearLayout) findViewById(R.id.in_top);
        TextView tvAddressDetail = (TextView) inTop.findViewById(R.id.tv_address_detail);
        // Drops the separators for display, so "P,C" shows as "PC".
        tvAddressDetail.setText(province_city.replace(",",""));

        ListView dataLv = (ListView) findViewById(R.id.lv_address_data);
        dataLv.setAdapter(new CommonAdapter(this, R.layout.item_address, AddressUtil.getInstance().getAreaList(cityNum)) {
            @Override
            public void convert(ViewHolder holder, final int position, final Object object) {
                holder.setText(R.id.tv_name, object.toString());
                holder.getView(R.id.ly_add_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appends the area, so "P,C" and area "A" become "P,C,A".
                        // SetAddressActivity fills its header only when the string splits into
                        // exactly three parts.
                        startActivity(new Intent(AreaActivity.this,SetAddressActivity.class).putExtra("pca",province_city+","+object.toString()));

                    }
                });
            }
        });

    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_address_base;
    }


}
