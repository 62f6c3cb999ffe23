/*
 * Final step of the address picker. It takes "pca", either "province,city,area" from AreaActivity
 * or "province,city,district,detail" plus "zuobiao" from the location route. Each edit of the
 * detail field asks SearchUtil for tips within the city. Tapping a tip fills the field and takes
 * its coordinates. Save requires coordinates and sends the address through BusinessPersonal;
 * onSuccess stores the city, then either pushes user info over Bluetooth or marks a sync as
 * pending, and opens PersonalActivity.
 */
package com.talriza.app.mstarchelper2.functions.personalcenter.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessPersonal;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.adapter.CommonAdapter;
import com.talriza.app.mstarchelper2.common.adapter.ViewHolder;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;
import com.talriza.app.mstarchelper2.functions.musicplayer.utils.NetUtils;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.SearchUtil;
import com.talriza.app.mstarchelper2.functions.personalcenter.ui.PersonalActivity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;
import com.talriza.commonbase.database.bean.UserInfo;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SetAddressActivity extends BaseTitleActivity implements BaseTask.ResponseListener<String> {
    BusinessPersonal businessPersonal;
    EditText detailEdt;
    String pca;
    Button saveBt;
    ListView dataLv;
    CommonAdapter commonAdapter;
    /**
     * One list instance shared by every adapter built in onTextChanged; search results replace its
     * contents in place.
     */
    List<Tip> matchResultList = new ArrayList<>();
    String add[];
    /**
     * Null until a tip is tapped or location coordinates arrive; save refuses to run while it is
     * null.
     */
    LatLonPoint selectedLatLonPoint;
    String changeCity="";
    String mac="";

    @Override
    public void onSuccess(String result) {
        normalPreferencesUtil.put("BELONG_CITY",changeCity);
        // If the watch is connected, the new city is sent now and the sync flag is cleared.
        // Otherwise "SYNC_BELONG_CITY" true records that a send is still owed.
        if (MainService.getInstance().isBTConnected()) {
            notifyWatchAddressChange();
            normalPreferencesUtil.put("SYNC_BELONG_CITY",false);
        } else {
            normalPreferencesUtil.put("SYNC_BELONG_CITY",true);
        }
        startActivity(new Intent(this, PersonalActivity.class));
    }

    private void notifyWatchAddressChange() {
        LoginBean.YonghuBean yonghuBean = TalrizaApp.getInstance().getLoginBean().getYonghu();
        // Built from the logged-in user's fields, the saved city and the step goal as text, then
        // sent by MainService.
        UserInfo userInfo = new UserInfo(123L, yonghuBean.getUseryonghuid() + "", yonghuBean.getNicheng(),
                yonghuBean.getSex(), yonghuBean.getShengri(), yonghuBean.getShengao(), yonghuBean.getTizhong(),
                changeCity, TalrizaApp.getInstance().getLoginBean().getStepgoal() + "");
        userInfo.setCurrentTimeMillis(0L);
        //发送
        MainService.getInstance().sendBtMessage(userInfo);
    }

    @Override
    public void onFail() {

    }


    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mac = normalPreferencesUtil.get("WATCH_MAC");
        pca = getIntent().getStringExtra("pca");
        // pca must be present; an empty string splits to one part, which matches neither the 3 nor
        // the 4 case below.
        add = pca.split(",");
        AutoLinearLayout inTop = (AutoLinearLayout) findViewById(R.id.in_top);
        TextView tvAddressDetail = (TextView) inTop.findViewById(R.id.tv_address_detail);
        if (!TextUtils.isEmpty(pca) && add.length == 3) {
            tvAddressDetail.setText(add[0] + add[1] + add[2]);
        }
        findViewById(R.id.v_devider).setVisibility(View.VISIBLE);
        detailEdt = (EditText) inTop.findViewById(R.id.edt_detail_address);
        detailEdt.setVisibility(View.VISIBLE);
        if (add.length == 4) {
            detailEdt.setText(add[3]);
            detailEdt.setSelection(add[3].length());
            String[] split = getIntent().getStringExtra("zuobiao").split(",");
            selectedLatLonPoint = new LatLonPoint(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
        }
        businessPersonal = new BusinessPersonal(this, this, this);

        topTitleLayout.setTitleContent("地址设置-" + (TalrizaApp.isSetHome ? "家" : "单位"));
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topTitleLayout.getTitleIvRight().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvRight().setImageResource(R.drawable.common_btn_save);
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedLatLonPoint == null) {
                    TextUtils.showInfo(SetAddressActivity.this, "请填写并选择地址详情");
                    return;
                }
                // "0" stores the home address and "1" the work address; the city is add[1].
                businessPersonal.setAddress((TalrizaApp.isSetHome ? "0" : "1"), add[0], add[1], add[2], detailEdt.getText().toString(), selectedLatLonPoint.getLatitude(), selectedLatLonPoint.getLongitude());
                changeCity=add[1];
            }
        });

        dataLv = (ListView) findViewById(R.id.lv_address_data);
        dataLv.setVisibility(View.VISIBLE);
        // commonAdapter is still null here; the first text change builds one and sets it.
        dataLv.setAdapter(commonAdapter);
        detailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //检索地址
                Log.e("resulttt", "---------------------onTextChanged--------------------------------" + pca.split(",")[1]);
                // Every keystroke starts a tip search limited to the city part of pca.
                SearchUtil.getInstance().searchByTips(SetAddressActivity.this, s.toString(), pca.split(",")[1], new SearchUtil.UpdateSearchListListener() {
                    @Override
                    public void onSuccess(List<Tip> addresspoiItems) {
                        Log.e("resulttt", addresspoiItems.size() + "---------------------匹配成功--------------------------------" + addresspoiItems.get(0).getAddress());
                        // removeAll with the list itself empties it before the new tips are added.
                        matchResultList.removeAll(matchResultList);
                        matchResultList.addAll(addresspoiItems);
                        commonAdapter.notifyDataSetChanged();
                        Log.e("resulttt", addresspoiItems.size() + "---------------------匹配成功--------------------------------" + addresspoiItems.get(0).getAddress());
                    }

                    @Override
                    public void onFail() {
                        Logger.d("匹配失败");
                        // No toast when the field is empty, for example after it is cleared.
                        if (TextUtils.isEmpty(detailEdt.getText().toString())) {
                            return;
                        }
                        if (NetUtils.isNetworkAvailable(SetAddressActivity.this)) {
                            Toast.makeText(SetAddressActivity.this.mContext, "匹配失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SetAddressActivity.this.mContext, "网络异常，匹配失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // A new adapter over the same shared list replaces the old one on each edit.
                commonAdapter = new CommonAdapter(SetAddressActivity.this, R.layout.item_address, matchResultList) {
                    @Override
                    public void convert(ViewHolder holder, int position, final Object object) {
                        final Tip tip = (Tip) object;
                        holder.setText(R.id.tv_name, tip.getName());
                        holder.getView(R.id.ly_add_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // setText fires onTextChanged again, which starts a search for the
                                // tip name; the point is set just after.
                                detailEdt.setText(tip.getName());
                                selectedLatLonPoint = ((Tip) object).getPoint();
                            }
                        });
                    }
                };
                dataLv.setAdapter(commonAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_address_base;
    }

}
