/*
 * Shows a phone account's details. The number and address come from the intent, and a server query
 * by phone number fills in the balance and builds two tabs. The tabs hold an AccountFragment given
 * eight package figures and a PhoneRechargeFragment given the phone number. Because the tabs are
 * created only when the reply arrives, the tab layout stays empty if the query fails. A progress
 * dialog covers the wait and is hidden on either outcome.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessCommunication;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.PersonInFo;
import com.talriza.app.mstarchelper2.functions.communication.fragment.AccountFragment;
import com.talriza.app.mstarchelper2.functions.communication.fragment.PhoneRechargeFragment;
import com.talriza.app.mstarchelper2.functions.communication.widget.TabEntity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class PersonalInFoActivity extends BaseTitleActivity {

    @BindView(R.id.tv_personinfo_tel)
    TextView mTextViewTel;
    @BindView(R.id.tv_personinfo_address)
    TextView mTextViewAddress;
    @BindView(R.id.commontl_person)
    CommonTabLayout mTabLayout;
    @BindView(R.id.tv_personinfo_yue)
    TextView mTextViewYuE;
    /**
     * Eight package values in a fixed order that AccountFragment receives by position: 0 to 3 from
     * the getters ending in ly, 4 to 7 from those ending in th.
     */
    private List<String> taoCanData = new ArrayList<>();

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Both titles are empty, so the tabs show icons only. This array and the two icon arrays must
     * stay the same length, because the loop indexes all three with the same i.
     */
    private String[] mTitles = {"", ""};
    private int[] mIconUnselectIds = {
            R.drawable.icon_chaxun_normal, R.drawable.icon_chongzhi_normal
    };
    private int[] mIconSelectIds = {
            R.drawable.icon_chaxun_active, R.drawable.icon_chongzhi_active
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String phone;
    BusinessCommunication businessCommunication;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("通讯服务");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phone = getIntent().getStringExtra("tel");
        String address = getIntent().getStringExtra("address");
        mTextViewTel.setText(phone);
        mTextViewAddress.setText(address);
        businessCommunication = new BusinessCommunication(mContext, personListener);
        // The query is asynchronous; showHd opens the dialog that personListener closes on success
        // or failure.
        businessCommunication.getPersonData(app.getLoginBean().getToken(), phone);
        showHd("获取数据中....");
    }

    @Override

    public int getContentViewLayoutResId() {
        return R.layout.activity_personal_info;
    }

    /**
     * 网络请求监听
     * 个人业务查询
     */
    BaseTask.ResponseListener<PersonInFo> personListener = new BaseTask.ResponseListener<PersonInFo>() {
        @Override
        public void onSuccess(PersonInFo personInFo) {
            Log.d("PersonalInFoActivity", personInFo.toString());
            hideHd();
            mTextViewYuE.setText(personInFo.getAmounts());
            // Inserting at indices 0 through 7 into the empty list simply appends the values in
            // that order.
            taoCanData.add(0, personInFo.getPacinremainly());
            taoCanData.add(1, personInFo.getPacinusely());
            taoCanData.add(2, personInFo.getPacallly());
            taoCanData.add(3, personInFo.getPacoutuesly());
            taoCanData.add(4, personInFo.getPacinremainth());
            taoCanData.add(5, personInFo.getPacinuseth());
            taoCanData.add(6, personInFo.getPacallth());
            taoCanData.add(7, personInFo.getPacoutuseth());
            // Fragment order must match the tab order built below: index 0 is the account tab and
            // index 1 is recharge.
            mFragments.add(AccountFragment.getInstance(mTitles[0], taoCanData));
            mFragments.add(PhoneRechargeFragment.getInstance(mTitles[1], phone));
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }
            // Given the fl_person container, CommonTabLayout shows mFragments there and switches
            // between them as tabs change, pairing entities and fragments by index.
            mTabLayout.setTabData(mTabEntities, PersonalInFoActivity.this, R.id.fl_person, mFragments);

        }

        @Override
        public void onFail() {
            // Only the dialog is hidden; the balance and the tabs stay unset.
            hideHd();
        }
    };
}
