/*
 * Shows a prepaid order built from intent extras and, on tap, either completes it without payment
 * or fetches payment details and opens the payment screen. The choice compares the yuChongZhi
 * extra with the exact text "0.00". A match calls getZhiFuOrderNoMoney with noMoneyListener, which
 * closes the open-card screens and this one and then opens the review screen. Any other value
 * calls getZhiFuOrder with this activity as listener, and its onSuccess starts PayMentActivity. A
 * public static field holds the latest instance, and onDestroy clears it.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessCommunication;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.ZhiFuOrder;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

public class ConfirmOrderActivity extends BaseTitleActivity implements BaseTask.ResponseListener<ZhiFuOrder> {
    @BindView(R.id.btn_confirmorder_immediatepay)
    Button mButtonImmediatePay;
    @BindView(R.id.tv_confirmorder_dingdan)
    TextView mTextViewDingDan;
    @BindView(R.id.tv_confirmorder_time)
    TextView mTextViewTime;
    @BindView(R.id.tv_confirmorder_phone)
    TextView mTextViewPhone;
    @BindView(R.id.tv_confirmorder_taocan)
    TextView mTextViewTaoCan;
    @BindView(R.id.tv_confirmorder_yucun)
    TextView mTextViewYuCun;
    @BindView(R.id.tv_confirmorder_zhifu)
    TextView mTextViewZhiFu;
    @BindView(R.id.tv_confirmorder_laidian)
    TextView mTextViewLaiDian;
    /**
     * Set in onCreatOverride to the newest instance. onDestroy clears it only if it still points
     * at that instance, so destroying an older copy does not drop a newer one.
     */
    public static ConfirmOrderActivity instence ;


    private BusinessCommunication mBusinessCommunication;

    /**
     * These start as empty strings but are replaced by the intent extras in initView, where a
     * missing extra leaves null.
     */
    private String yuChongZhi="",createTime="", taoCanName = "", tel = "", orderId = "";
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        instence = this;
        topTitleLayout.setTitleContent("确认订单");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        yuChongZhi = getIntent().getStringExtra("yuChongZhi");
        createTime = getIntent().getStringExtra("createTime");
        taoCanName = getIntent().getStringExtra("taoCanName");
        tel = getIntent().getStringExtra("tel");
        orderId = getIntent().getStringExtra("orderId");
        String laiDian = getIntent().getStringExtra("laidian");
        Log.d("COrderActivity",yuChongZhi);
        Log.d("COrderActivity",createTime);
        Log.d("COrderActivity",taoCanName);
        Log.d("COrderActivity",tel);
        Log.d("COrderActivity",orderId);
        mTextViewDingDan.setText(orderId);
        mTextViewTaoCan.setText(taoCanName);
        mTextViewPhone.setText(tel);
        mTextViewTime.setText(createTime);
        mTextViewLaiDian.setText(laiDian);
        // Both the prepaid and the to-pay views show the same yuChongZhi value, so for "50.00"
        // each reads "¥ 50.00元".
        mTextViewYuCun.setText("¥ "+yuChongZhi+"元");
        mTextViewZhiFu.setText("¥ "+yuChongZhi+"元");
        // yuChongZhi must be present, since equals is called on it. Only the exact text "0.00"
        // counts as zero, so "0" or "0.0" take the paid path, and a match here only changes the
        // button background.
        if (yuChongZhi.equals("0.00")){
            mButtonImmediatePay.setBackgroundResource(R.drawable.communication_btn_tijiao_sel);
        }
    }
    BaseTask.ResponseListener<String> noMoneyListener = new BaseTask.ResponseListener<String>() {
        @Override
        public void onSuccess(String s) {
            // Expects a reply with at least two comma-separated parts and shows the second as a
            // toast. For "1,done" it shows "done".
            String[] ss = s.split(",");
            Toast.makeText(mContext,""+ss[1],Toast.LENGTH_SHORT).show();
            // OpenCardActivity.instence and OpenCardInFoActivity.instence are null once their
            // screens are destroyed. After they are closed, this screen finishes and the review
            // screen opens.
            if (OpenCardActivity.instence != null) OpenCardActivity.instence.finish();
            if (OpenCardInFoActivity.instence != null) OpenCardInFoActivity.instence.finish();
            // finish does not stop this method, so the review screen below still opens.
            finish();
            Intent intent = new Intent(mContext,OpenCardReviewActivity.class);
            startActivity(intent);
        }

        @Override
        public void onFail() {
            hideHd();
        }
    };
    @OnClick(R.id.btn_confirmorder_immediatepay)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_confirmorder_immediatepay:
                // hideHd is called in onSuccess and onFail below. The zero-amount path finishes the
                // screen on success and hides the dialog on failure.
                showHd("");
                if (yuChongZhi.equals("0.00")){
                    mBusinessCommunication = new BusinessCommunication(mContext,noMoneyListener);
                    mBusinessCommunication.getZhiFuOrderNoMoney(app.getLoginBean().getToken(),orderId);
                }else {
                    mBusinessCommunication = new BusinessCommunication(mContext, this);
                    mBusinessCommunication.getZhiFuOrder(app.getLoginBean().getToken(),orderId);
                }
                break;
        }
    }

    @Override
    public void onSuccess(ZhiFuOrder zhiFuOrder) {
        hideHd();
        Intent intent = new Intent(this,PayMentActivity.class);
        // Prefixing "" turns the reply's amount and id into text for the extras. This screen is
        // not finished, so it stays beneath the payment screen.
        intent.putExtra("amount",""+zhiFuOrder.getAmount());
        intent.putExtra("alipayId",""+zhiFuOrder.getId());
        intent.putExtra("orderId",orderId);
        startActivity(intent);
    }

    @Override
    public void onFail() {
        hideHd();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instence == this) {
            instence = null;
        }
    }
}
