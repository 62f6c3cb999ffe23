/*
 * Runs a card-opening form in which the user picks a phone number through PickNumberActivity, gets
 * or types an ICCID, chooses one of two packages and a prepaid amount, and sends the checked
 * values to OpenCardInFoActivity. Creation fires two BusinessCommunication requests: one fills the
 * ICCID field, and one loads the two packages, whose listener then applies the launching intent's
 * values when its "homeflg" extra is 1. The chosen package and amount live in fields that taoCanA,
 * taoCanB and the grid listener overwrite and the next-button branch of onClick reads.
 * buttonBackground recomputes the next button's look from the number, the ICCID and the amount.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessCommunication;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.CommunicationTaoCan;
import com.talriza.app.mstarchelper2.functions.communication.adapter.TagAdapter;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class OpenCardActivity extends BaseTitleActivity {
    @BindView(R.id.ll_kaika_xuanhao)
    LinearLayout mLinearLayoutXuanHao;
    @BindView(R.id.btn_kaika_next)
    Button mButtonNext;
    @BindView(R.id.et_opencard_iccid)
    EditText mEditTextIccid;

    @BindView(R.id.tv_opencarditema_taocantype)
    TextView mTextViewTaoCanTypeA;
    @BindView(R.id.tv_opencarditema_taocaninfo)
    TextView mTextViewTaoCanInFoA;
    @BindView(R.id.ll_opencarditema_bg)
    LinearLayout mLinearLayoutBgA;
    @BindView(R.id.iv_opencarditema_icon)
    ImageView mImageViewIconA;

    @BindView(R.id.tv_opencarditemb_taocantype)
    TextView mTextViewTaoCanTypeB;
    @BindView(R.id.tv_opencarditemb_taocaninfo)
    TextView mTextViewTaoCanInFoB;
    @BindView(R.id.ll_opencarditemb_bg)
    LinearLayout mLinearLayoutBgB;
    @BindView(R.id.iv_opencarditemb_icon)
    ImageView mImageViewIconB;


    @BindView(R.id.tv_opencard_phonenumber)
    TextView mTextViewPhoneNum;
    @BindView(R.id.gv_opencard)
    GridView mGridView;
    @BindView(R.id.iv_opencard_tishi)
    ImageView mImageViewTiShi;

    /**
     * Adapter for the six amount tags, whose positions 0 to 5 map to amounts both in the grid
     * click listener and in getData.
     */
    private TagAdapter mJinETagAdapter;
    private List<String> mData;
    private String phone;
    private String iccId;
    /**
     * taoCanAId and taoCanBId stay empty until the package request succeeds, so until then
     * selecting a package leaves packageId empty and the next button refuses with a toast.
     */
    private String taoCanAId = "";
    private String taoCanBId = "";
    private String packageAName;
    private String packageBName;
    private String packageId = "";
    private String taoCanName;
    /**
     * The amount forwarded to the next screen. It starts at "20" to match position 0, which
     * initJinEData preselects. Grid clicks store whole numbers such as "50", while getData stores
     * the intent's form, such as "50.00".
     */
    private String yuChongZhi = "20";
    private String taoCanFeiYong;
    private String feiYongB;
    private String feiYongA;

    /**
     * Static handle to the latest instance. It is set in onCreatOverride and cleared in onDestroy
     * only while it still points to this activity, so an older instance finishing does not clear a
     * newer one.
     */
    public static OpenCardActivity instence;
    /**
     * 0 for a fresh flow; 1 when launched with "homeflg" 1, which prefills the package, phone and
     * amount from intent extras and forwards the customer extras.
     */
    private int flg = 0;
    private BusinessCommunication businessCommunication;

    /**
     * Expects at least two entries, with index 0 as package A and index 1 as package B; both
     * entries fill the info texts and the stored ids, names and fees.
     */
    BaseTask.ResponseListener<List<CommunicationTaoCan>> taoCanListener = new BaseTask.ResponseListener<List<CommunicationTaoCan>>() {
        @Override
        public void onSuccess(List<CommunicationTaoCan> ls) {
            taoCanAId = ls.get(0).getPackid();
            taoCanBId = ls.get(1).getPackid();
            packageAName = ls.get(0).getPackname();
            packageBName = ls.get(1).getPackname();
            feiYongA = ls.get(0).getFeiyong();
            feiYongB = ls.get(1).getFeiyong();

            // In the fresh flow package A becomes the default selection, but only in the fields;
            // the highlight is not changed here. In the prefill flow getData chooses instead.
            if (flg == 0) {
                packageId = taoCanAId;
                taoCanName = packageAName;
                taoCanFeiYong = feiYongA;
            }
            // One line of fee, calls, voice, data and SMS, joined with full-width punctuation.
            mTextViewTaoCanInFoA.setText(
                    ls.get(0).getFeiyong()
                            + "，" + ls.get(0).getLaidian()
                            + "，" + "语音：" + ls.get(0).getYuyin()
                            + "；" + "流量：" + ls.get(0).getLiuliang()
                            + "；" + "短信：" + ls.get(0).getDuanxin() + "。");
            mTextViewTaoCanInFoB.setText(
                    ls.get(1).getFeiyong()
                            + "，" + ls.get(1).getLaidian()
                            + "，" + "语音：" + ls.get(1).getYuyin()
                            + "；" + "流量：" + ls.get(1).getLiuliang()
                            + "；" + "短信：" + ls.get(1).getDuanxin() + "。");
            // getData has to run after the ids above are stored, because taoCanA and taoCanB copy
            // taoCanAId and taoCanBId into packageId; called earlier, they would select empty ids.
            getData();
        }

        @Override
        public void onFail() {

        }
    };

    /**
     * Does nothing unless flg is 1. The raw packageId read from the intent only chooses A or B;
     * taoCanA or taoCanB then replaces it with the id the server returned.
     */
    private void getData() {
        if (flg == 1) {
            packageId = getIntent().getStringExtra("homePackageid");
            phone = getIntent().getStringExtra("homeTel");
            yuChongZhi = getIntent().getStringExtra("homeYuChongZhi");
            Log.d("OpenCardActivity", packageId);
            Log.d("OpenCardActivity", phone);
            Log.d("OpenCardActivity", yuChongZhi);
            mTextViewPhoneNum.setText(phone);

            // "1" selects A and any other value selects B. For example "2" calls taoCanB, and
            // packageId becomes taoCanBId.
            if (packageId.equals("1")) {
                taoCanA();
            } else {
                taoCanB();
            }
            // Only these exact strings move the highlight. "30.00" selects position 1, while "30"
            // matches none and leaves the highlight where it was. yuChongZhi keeps the intent's
            // form and is forwarded unchanged.
            if (yuChongZhi.equals("20.00")) {
                mJinETagAdapter.setSelectedPosition(0);
            }
            if (yuChongZhi.equals("30.00")) {
                mJinETagAdapter.setSelectedPosition(1);
            }

            if (yuChongZhi.equals("50.00")) {
                mJinETagAdapter.setSelectedPosition(2);
            }
            if (yuChongZhi.equals("100.00")) {
                mJinETagAdapter.setSelectedPosition(3);
            }
            if (yuChongZhi.equals("200.00")) {
                mJinETagAdapter.setSelectedPosition(4);
            }
            if (yuChongZhi.equals("0.0")) {
                mJinETagAdapter.setSelectedPosition(5);
            }

        }
    }

    /**
     * The response is split on commas and the second field goes into the ICCID box; for example
     * "a,b" shows "b".
     */
    BaseTask.ResponseListener<String> iccidListener = new BaseTask.ResponseListener<String>() {
        @Override
        public void onSuccess(String s) {
            Log.d("dyxOpenCrad", s);
            // hideHd runs in both outcomes, closing what initView opened with showHd.
            hideHd();
            String[] ss = s.split(",");
            mEditTextIccid.setText(ss[1]);
        }

        @Override
        public void onFail() {
            hideHd();
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_opencard;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding must come before initView, which reads mTextViewPhoneNum and sets up mGridView.
        ButterKnife.bind(this);
        instence = this;
        topTitleLayout.setTitleContent("开卡");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenCardActivity.this.finish();
            }
        });
        initView();
    }

    private void initView() {


        // phone starts as whatever text the layout shows, which is what the number picker receives
        // before any number is chosen.
        phone = mTextViewPhoneNum.getText().toString().trim();


        flg = getIntent().getIntExtra("homeflg", 0);

        // Each request gets its own BusinessCommunication tied to its own listener; the field ends
        // up holding the second one, and the two replies may arrive in either order.
        businessCommunication = new BusinessCommunication(OpenCardActivity.this, iccidListener);
        businessCommunication.getIccid(app.getLoginBean().getToken());
        showHd("查询ICCID中····");

        businessCommunication = new BusinessCommunication(OpenCardActivity.this, taoCanListener);
        businessCommunication.getTaoCan(app.getLoginBean().getToken());
        // Creates mJinETagAdapter, which getData later uses from the package callback.
        initJinEData();

    }

    private void initJinEData() {
//初始化数据
        mData = new ArrayList<String>();
        // The order of labels fixes the position-to-amount mapping used by the click listener and
        // by getData.
        mData.add("20元");
        mData.add("30元");
        mData.add("50元");
        mData.add("100元");
        mData.add("200元");
        mData.add("暂不充值");
        mJinETagAdapter = new TagAdapter(OpenCardActivity.this, mData);
        mGridView.setAdapter(mJinETagAdapter);
        // Matches the initial yuChongZhi of "20".
        mJinETagAdapter.setSelectedPosition(0);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mJinETagAdapter.setSelectedPosition(position);


                // Position 5, the no-top-up tag, stores "0", so after any click yuChongZhi is
                // non-empty. The grid click does not call buttonBackground.
                if (position == 0) {
                    yuChongZhi = "20";
                }
                if (position == 1) {
                    yuChongZhi = "30";
                }

                if (position == 2) {
                    yuChongZhi = "50";
                }
                if (position == 3) {
                    yuChongZhi = "100";
                }
                if (position == 4) {
                    yuChongZhi = "200";
                }
                if (position == 5) {
                    yuChongZhi = "0";
                }

            }
        });
    }

    @OnClick({R.id.ll_kaika_xuanhao, R.id.btn_kaika_next, R.id.ll_opencarditema_bg, R.id.ll_opencarditemb_bg, R.id.iv_opencard_tishi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_kaika_xuanhao:
                // Passes the current phone text to the picker; request code 2001 is the one
                // onActivityResult acts on.
                Intent intent = new Intent(OpenCardActivity.this, PickNumberActivity.class);
                intent.putExtra("phone", phone);
                startActivityForResult(intent, 2001);
                break;
            case R.id.btn_kaika_next:
                // Both fields are read again at click time because the ICCID may have been edited
                // after buttonBackground last ran.
                phone = mTextViewPhoneNum.getText().toString().trim();
                iccId = mEditTextIccid.getText().toString().trim();

                // The checks run in this order: number, ICCID, amount, package. The first failure
                // shows a toast and stops.
                if (phone.equals("尚未选择号码")) {
                    Toast.makeText(mContext, "您还未选择手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (iccId.length() > 0) {

                } else {
                    Toast.makeText(mContext, "您还未输入ICCID", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (yuChongZhi.length() > 0) {

                } else {
                    Toast.makeText(mContext, "您尚未选择预存金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // packageId is empty until the package list has arrived and a package has been
                // selected.
                if (packageId == null || packageId.length() == 0) {
                    Toast.makeText(mContext, "您尚未选择套餐", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent2 = new Intent(OpenCardActivity.this, OpenCardInFoActivity.class);
                intent2.putExtra("tel", phone);
                intent2.putExtra("iccid", iccId);
                intent2.putExtra("packageId", packageId);
                intent2.putExtra("yuChongZhi", yuChongZhi);
                intent2.putExtra("taoCanName", taoCanName);
                intent2.putExtra("taoCanFeiYong", taoCanFeiYong);
                // flg is forwarded so the next screen sees the same mode. In mode 1 the customer
                // fields and the three image extras of the launching intent are copied through
                // unchanged.
                intent2.putExtra("homeflg", flg);
                if (flg == 1) {
                    intent2.putExtra("homeCustName", getIntent().getStringExtra("homeCustName"));
                    intent2.putExtra("homeCustNum", getIntent().getStringExtra("homeCustNum"));
                    intent2.putExtra("homeCustAddress", getIntent().getStringExtra("homeCustAddress"));
                    intent2.putExtra("homeCustoffice", getIntent().getStringExtra("homeCustoffice"));
                    intent2.putExtra("homeStartDay", getIntent().getStringExtra("homeStartDay"));
                    intent2.putExtra("homeEndDay", getIntent().getStringExtra("homeEndDay"));
                    intent2.putExtra("homeCustTel", getIntent().getStringExtra("homeCustTel"));
                    intent2.putExtra("homeImage1", getIntent().getStringExtra("homeImage1"));
                    intent2.putExtra("homeImage2", getIntent().getStringExtra("homeImage2"));
                    intent2.putExtra("homeImage3", getIntent().getStringExtra("homeImage3"));
                }
                Log.d("dyx----", phone);
                Log.d("dyx----", iccId);
                Log.d("dyx----", packageId);
                Log.d("dyx----", yuChongZhi);
                startActivity(intent2);
                break;
            case R.id.ll_opencarditema_bg:
                taoCanA();
                break;
            case R.id.ll_opencarditemb_bg:
                taoCanB();
                break;
            case R.id.iv_opencard_tishi:
                showPopwindow();
                break;
        }
    }

    /**
     * Selects package B by copying its id, name and fee into the fields the next button reads. It
     * marks B with near-black text and the selected icon and background, greys A to rgb 153, then
     * refreshes the button. taoCanA mirrors this for A.
     */
    private void taoCanB() {
        packageId = taoCanBId;
        taoCanName = packageBName;
        taoCanFeiYong = feiYongB;
        mTextViewTaoCanTypeB.setTextColor(Color.rgb(1, 1, 1));
        mTextViewTaoCanInFoB.setTextColor(Color.rgb(1, 1, 1));
        mImageViewIconB.setImageResource(R.drawable.communication_icon_b_sel);
        mLinearLayoutBgB.setBackgroundResource(R.drawable.shape_opencard_taocana);

        mTextViewTaoCanTypeA.setTextColor(Color.rgb(153, 153, 153));
        mTextViewTaoCanInFoA.setTextColor(Color.rgb(153, 153, 153));
        mImageViewIconA.setImageResource(R.drawable.communication_icon_a);
        mLinearLayoutBgA.setBackgroundResource(R.drawable.shape_opencard_taocan);
        buttonBackground();
    }

    private void taoCanA() {

        packageId = taoCanAId;
        taoCanName = packageAName;
        taoCanFeiYong = feiYongA;


        mTextViewTaoCanTypeA.setTextColor(Color.rgb(1, 1, 1));
        mTextViewTaoCanInFoA.setTextColor(Color.rgb(1, 1, 1));
        mImageViewIconA.setImageResource(R.drawable.communication_icon_a_sel);
        mLinearLayoutBgA.setBackgroundResource(R.drawable.shape_opencard_taocana);


        mTextViewTaoCanTypeB.setTextColor(Color.rgb(153, 153, 153));
        mTextViewTaoCanInFoB.setTextColor(Color.rgb(153, 153, 153));
        mImageViewIconB.setImageResource(R.drawable.communication_icon_b);
        mLinearLayoutBgB.setBackgroundResource(R.drawable.shape_opencard_taocan);
        buttonBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only if no newer instance has replaced it.
        if (instence == this) {
            instence = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        // Every result with data is read as a number from PickNumberActivity. Only request 2001
        // updates the number view.
        String number = data.getStringExtra("number");

        // Other request codes are ignored.
        switch (requestCode) {
            case 2001:
                mTextViewPhoneNum.setText(number);
                // A picked number can be the last missing input, so the button look is refreshed.
                buttonBackground();
                break;
        }
    }

    /**
     * Uses the selected drawable only when the number is not the placeholder, the ICCID is
     * non-empty and the amount is non-empty; the package is not checked here. It runs after
     * package selection and number picking, not on ICCID edits or grid clicks.
     */
    private void buttonBackground() {
        phone = mTextViewPhoneNum.getText().toString().trim();
        iccId = mEditTextIccid.getText().toString().trim();

        if (phone.equals("尚未选择号码")) {
            mButtonNext.setBackgroundResource(R.drawable.communication_btn_xiayibu_nol);
        } else {

            if (iccId.length() > 0) {
                if (yuChongZhi.length() > 0) {

                    mButtonNext.setBackgroundResource(R.drawable.communication_btn_xiayibu_sel);
                } else {
                    mButtonNext.setBackgroundResource(R.drawable.communication_btn_xiayibu_nol);
                }

            } else {
                mButtonNext.setBackgroundResource(R.drawable.communication_btn_xiayibu_nol);

            }
        }
    }

    /**
     * 点击弹出Popwindow
     */
    private void showPopwindow() {
        // A fresh popup is inflated on each tap, with a fixed size of 700 by 600 pixels.
        View view = View.inflate(mContext, R.layout.popwindow_view, null);

        final PopupWindow window = new PopupWindow(view,
                700, 600);

        // A transparent background together with focusable and outside-touchable lets a tap
        // outside the popup dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        //xoff,yoff基于anchor的左下角进行偏移。
        int offsetX = 0;
        int offsetY = 20;
        window.showAsDropDown(mImageViewTiShi, offsetX, offsetY);
    }
}
