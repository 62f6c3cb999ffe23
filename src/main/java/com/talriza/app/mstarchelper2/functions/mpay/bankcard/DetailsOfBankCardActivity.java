/*
 * Shows one bank card's details and lets the user call the bank, open its website or remove the
 * card. getData reads the "id" extra and requests an RCardInfo, and setInfo fills the views and
 * stores phone and webUrl for later taps. onClick sends the phone and remove taps through one
 * confirm dialog, whose boolean picks between dialing and removeBankCard. Removal reuses the same
 * id and finishes the screen once the server replies with success.
 */
package com.talriza.app.mstarchelper2.functions.mpay.bankcard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessBankCard;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bean.RCardInfo;
import com.talriza.app.mstarchelper2.functions.mpay.utils.DialogUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.xyzlf.share.library.util.ToastUtil;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 功能描述： 银行卡详情
 */

public class DetailsOfBankCardActivity extends BaseTitleActivity implements View.OnClickListener {

    public static final String TAG = "DetailsOfBankCardActivity";
    private ImageView ivBankCard;
    private TextView tvName;
    private ImageView ivPhone;
    private AutoRelativeLayout rlWangZhan;
    private TextView tvSheBei;
    private TextView tvShiTi;
    private Button btnRemove;

    /**
     * webUrl and phone stay null until the detail request succeeds, so tapping before then passes
     * null into the website intent and the dial text.
     */
    private String webUrl;
    private String phone;
    /**
     * Set in getData and read again by removeBankCard, so both requests target the same card.
     */
    private String id;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        initTop();
        initView();
        getData();
    }


    private void initTop() {
        topTitleLayout.setTitleContent("详情");
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.getAllTitleRl().setBackgroundColor(getResources().getColor(R.color.black));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        ivBankCard = (ImageView) findViewById(R.id.ivBankCard);
        tvName = (TextView) findViewById(R.id.tvName);
        ivPhone = (ImageView) findViewById(R.id.ivPhone);
        rlWangZhan = (AutoRelativeLayout) findViewById(R.id.rlWangZhan);
        tvSheBei = (TextView) findViewById(R.id.tvSheBei);
        tvShiTi = (TextView) findViewById(R.id.tvShiTi);
        btnRemove = (Button) findViewById(R.id.btnRemove);

        ivPhone.setOnClickListener(this);
        rlWangZhan.setOnClickListener(this);
        btnRemove.setOnClickListener(this);

    }

    private void getData() {
        id = getIntent().getStringExtra("id");
        // The detail request gets the application context as its first argument, while
        // removeBankCard passes the activity.
        new BusinessBankCard(getApplicationContext(), this, new BaseTask.ResponseListener<RCardInfo>() {
            @Override
            public void onSuccess(RCardInfo rCardInfo) {
                setInfo(rCardInfo);
            }

            @Override
            public void onFail() {

            }
        }).getDetailsOfBankCard(id);
    }

    private void setInfo(RCardInfo cardInfo) {
        tvName.setText(cardInfo.getBankname());
        phone = cardInfo.getBankphone();
        // The logo path is appended to a fixed server base address, and the default card icon is
        // shown if loading fails.
        Glide.with(this).load("http://api.example:8081/" + cardInfo.getBanklogo()).asBitmap().error(R.drawable.bank_card_default_icon).fitCenter().into(ivBankCard);
        webUrl = cardInfo.getBankweb();
        Log.e(TAG, "url：" + cardInfo.getBanklogo());
        // Only the stored tail of the card number is shown after a mask, so an anum of "1234"
        // displays as "****1234".
        tvShiTi.setText("****" + cardInfo.getAnum());
        tvSheBei.setText(cardInfo.getImei());
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_details_of_bank_card;
    }

    @Override
    public void onClick(View v) {
        if (v == ivPhone) {
            // The hotline number goes on a second line of the prompt, and false sends the confirm
            // tap to callPhone.
            showDialog("是否确认拨打服务热线\n" + phone, false);
        } else if (v == rlWangZhan) {
            Intent intent = new Intent(this, BankWebActivity.class);
            intent.putExtra("url", webUrl);
            startActivity(intent);
        } else if (v == btnRemove) {
            showDialog("是否确认移除此银行卡片", true);
        }
    }

    /**
     * 删除此银行卡
     */
    private void removeBankCard() {
        new BusinessBankCard(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, s);
                ToastUtil.showToast(DetailsOfBankCardActivity.this, s, true);
                // Finishing only after success returns the user to the previous screen, with the
                // server's message shown as a toast.
                finish();
            }

            @Override
            public void onFail() {

            }
        }).removeBankCard(id);
    }

    /**
     * 拨号
     */
    private void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showDialog(String message, boolean isRemoved) {
        DialogUtils.getInstance().showDialog(this, "取消", "确认", message, new DialogUtils.ConfirmListener() {
            @Override
            public void callBack() {
                // The flag captured from the caller decides the confirm action: true removes the
                // card and false dials the hotline.
                if (isRemoved) {
                    removeBankCard();
                } else {
                    callPhone();
                }
            }
        });
    }


}
