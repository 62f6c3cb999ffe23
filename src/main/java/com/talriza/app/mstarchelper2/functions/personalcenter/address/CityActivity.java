/*
 * Second step of the address picker. It receives a province index and name from ProvinceActivity
 * and lists that province's cities from AddressUtil. Tapping a city passes the row position as
 * "cityNum" and "province,city" as "province_city" to AreaActivity. Each step adds one
 * comma-separated part.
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
 * 选择城市列表
 */
public class CityActivity extends BaseTitleActivity {


    AutoLinearLayout provinceAl;

    /**
     * Index into the unsorted province list from AddressUtil, not the row position in
     * ProvinceActivity's sorted list; it defaults to 0 when missing.
     */
    int provinceNum;

    String province;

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
        provinceNum = getIntent().getIntExtra("provinceNum", 0);
        province = getIntent().getStringExtra("province");
        AutoLinearLayout inTop = (AutoLinearLayout) findViewById(R.id.in_top);
        // Holds the same view as inTop, the header container.
        provinceAl = (AutoLinearLayout) findViewById(R.id.in_top);
        TextView tvAddressDetail = (TextView) inTop.findViewById(R.id.tv_address_detail);
        tvAddressDetail.setText(province);

        ListView dataLv = (ListView) findViewById(R.id.lv_address_data);
        dataLv.setAdapter(new CommonAdapter(this, R.layout.item_address, AddressUtil.getInstance().getCityList(provinceNum)) {
            @Override
            public void convert(ViewHolder holder, final int position, final Object object) {
                holder.setText(R.id.tv_name, object.toString());
                holder.getView(R.id.ly_add_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(CityActivity.this, AreaActivity.class);
                        // The adapter gets getCityList's result without reordering, so the row
                        // position is also the city's index for AreaActivity's getAreaList.
                        intent.putExtra("cityNum", position);
                        // For example, province "P" and city "C" give "P,C"; AreaActivity later
                        // appends the area as a third part.
                        intent.putExtra("province_city",province+","+object.toString());
                        startActivity(intent);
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
