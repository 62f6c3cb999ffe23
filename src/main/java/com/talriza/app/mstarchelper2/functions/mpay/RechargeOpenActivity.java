/*
 * Lets the user choose a top-up amount for a transit card, either when opening a new card or when
 * topping up an existing one, and creates the order that RechargeDetailActivity then pays. The
 * title extra picks the mode: for opening, the page shows the opening fee; otherwise it shows a
 * loading overlay and refreshes the balance. To refresh, it first asks the server whether the
 * watch should be queried. If so, it messages the watch through MainService and waits for a
 * BleServer reply, which updateUIHandler turns into a server query; if not, it queries the server
 * directly. The confirm button generates an opening or top-up order and passes it on through
 * RechargeDetailActivity's static order field.
 */
package com.talriza.app.mstarchelper2.functions.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessMpay;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.BalanceRecords;
import com.talriza.app.mstarchelper2.common.entity.IsSend;
import com.talriza.app.mstarchelper2.common.entity.Order;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.utils.ToastUtil;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.message.transmite.NFCMessage;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;

public class RechargeOpenActivity extends BaseTitleActivity {
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_recharge_amount)
    TextView tvRechargeAmount;
    @BindView(R.id.rg_recharge_option)
    RadioGroup rgRechargeOption;
    @BindView(R.id.iv_top_card)
    ImageView ivTopCard;
    @BindView(R.id.ck_agree)
    CheckBox ckAgree;
    @BindView(R.id.tv_openfee)
    TextView tvOpenFee;
    @BindView(R.id.rly_open_fee)
    AutoRelativeLayout rlyOpenFee;
    @BindView(R.id.messageTextView)
    TextView messageTextView;
    @BindView(R.id.hudMain)
    AutoRelativeLayout hudMain;

    String title;
    String cardType;
    int openFee;
    String cardNo;
    /**
     * The amount sent with the order; it keeps this default until the user changes the radio
     * selection.
     */
    String rechageAmount = "50";


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_recharge_open;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
    ButterKnife.bind(this);
        title = getIntent().getStringExtra("MPAY_PAGE_TITLE");
        cardType = getIntent().getStringExtra("CARD_TYPE");
        // Defaults to 0 when the extra is absent, which then shows as a zero fee.
        openFee = getIntent().getIntExtra("CARD_OPEN_FEE", 0);
        String url = getIntent().getStringExtra("CARD_COVER_URL");
        // If the cover URL fails to load, the error drawable is shown instead.
        Glide.with(this).load(url).asBitmap().error(R.drawable.zhifu_bg_kayaanceng).fitCenter().into(ivTopCard);

        // The mode is decided by an exact match of the title extra against the card-opening title;
        // any other title, including null, takes the top-up branch.
        if("开卡".equals(title)){
            tvFee.setText("开卡费：" + openFee + "元");
            tvOpenFee.setText("￥" + openFee);
        }else{
            hudMain.setVisibility(View.VISIBLE);
            // Setting even a null listener makes the overlay clickable, so while it is visible it
            // absorbs touches meant for the views beneath it.
            hudMain.setOnClickListener(null);
            messageTextView.setText("查询余额中···");
            rlyOpenFee.setVisibility(View.GONE);
            cardNo = getIntent().getStringExtra
                    ("CARD_NO");
            Logger.d("充值页busCard.getCardno()"+cardNo);
            checkIsSend();
            // The listener is registered only in top-up mode, because only this mode waits for the
            // watch's NFC reply.
            BleServer.getInstance().setOnReceiveMessageListener(mCommonTransmitListener,NFCMessage.class);

        }

        initTop();


        rgRechargeOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_twenty:
                        // Each radio button takes its entry by position from mpay_recharge_option,
                        // so the array needs at least three items in this order.
                        rechageAmount = getResources().getStringArray(R.array.mpay_recharge_option)[0];
                        break;
                    case R.id.rb_fifty:
                        rechageAmount = getResources().getStringArray(R.array.mpay_recharge_option)[1];

                        break;
                    case R.id.rb_hundrand:
                        rechageAmount = getResources().getStringArray(R.array.mpay_recharge_option)[2];
                        break;
                }
                tvRechargeAmount.setText("￥" + rechageAmount);
            }
        });

    }

    private void initTop() {
        topTitleLayout.setTitleContent(title);
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.getAllTitleRl().setBackgroundColor(getResources().getColor(R.color.top_bg));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }




    @OnClick({R.id.lv_recharge_bt,R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_recharge_bt:
                // No order is requested until the agreement box is checked.
                if (!ckAgree.isChecked()) {
                    Toast.makeText(mContext, "请阅读并同意《用户服务协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("resulttt","======================测试支付1======================");
                // On success, the order is stored in RechargeDetailActivity's static field before
                // that page starts, because that page reads the field when it is created.
                BusinessMpay businessMpay = new BusinessMpay(this, this, new BaseTask.ResponseListener<Order>() {
                    @Override
                    public void onSuccess(Order data) {
                        Log.e("resulttt","======================测试支付3======================");
                        RechargeDetailActivity.order = data;
                        startActivity(new Intent(RechargeOpenActivity.this, RechargeDetailActivity.class));
                    }

                    @Override
                    public void onFail() {
                        Log.e("resulttt","======================测试支付2======================");

                    }
                });
                Log.e("resulttt",cardType+"============"+openFee+"==========测试支付0==========="+TalrizaApp.seid+"==========="+rechageAmount);
                if ("开卡".equals(title)) {
                    Log.e("resulttt","======================测试支付4======================");

                    // Opening orders carry the fee as a string (for example, openFee 20 gives
                    // "20"); top-up orders carry the card number instead.
                    businessMpay.generateFirstOrder(cardType, rechageAmount, openFee + "", TalrizaApp.seid);
                } else {
                    Log.e("resulttt","======================测试支付5======================");

                    businessMpay.generateRechargeOrder(cardType, rechageAmount, TalrizaApp.seid, cardNo);
                }

                break;
            case R.id.tv_agreement:
                showXieYi();
                break;
        }
    }

    private void showXieYi() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RechargeOpenActivity.this);
        AlertDialog dialog = builder.create();
        // The custom layout is set after show(), because the dialog builds its own content when
        // first shown and would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_xieyi);
    }


    /**
     * 确认卡内金额是否需要同步
     * true： 开启公交卡服务并等待查询结果，
     * 请求失败: 查询服务器端最新数据并更新公交卡缓存数据
     */
    private void checkIsSend(){
        BusinessMpay aMpay = new BusinessMpay(RechargeOpenActivity.this,
                RechargeOpenActivity.this, new BaseTask.ResponseListener<IsSend>() {
            @Override
            public void onSuccess(IsSend data) {
                //通知蓝牙开公交卡
                if (data.getFlag()) {
                    // The watch is asked to run its card service; the overlay stays up until its
                    // NFCMessage reply reaches updateUIHandler.
                    MainService.getInstance().sendBtMessage(new NFCMessage(0, null));
                } else {
                    queryFromServer();
                }

            }

            @Override
            public void onFail() {
                hudMain.setVisibility(View.GONE);
                // On failure, the overlay is hidden before the server query starts, so the page
                // stays usable while that query runs.
                ToastUtil.show(mContext, "实时数据稍后刷新,\n即将查询服务器端最新数据");
                queryFromServer();

            }
        });
        aMpay.isSendForBalance(cardType);


    }

    /**
     * 查询服务器端余额数据并刷新页面
     */
    private void queryFromServer(){
        BusinessMpay aMpay = new BusinessMpay(RechargeOpenActivity.this,
                RechargeOpenActivity.this, new BaseTask.ResponseListener<BalanceRecords>() {
            @Override
            public void onSuccess(BalanceRecords data) {
                //更新余额到本地，并刷新页面
                hudMain.setVisibility(View.GONE);
                tvFee.setText("余额:" + data.getYue() + "元");
                // The fetched records are shared with RechargeRecordsActivity through its static
                // field.
                RechargeRecordsActivity.rechargeRecordsPage0 = data;

            }
            @Override
            public void onFail() {
                hudMain.setVisibility(View.GONE);
            }
        });
        aMpay.getRecords(cardType,1,"0");

    }

    CommonTransmitListener mCommonTransmitListener = new CommonTransmitListener<NFCMessage>() {

        @Override
        public void onReadData(NFCMessage nfcMessage, String deviceAddress) {
            Log.e("resulttt",nfcMessage.getMessage()+"收到腕表开公交卡信息========================="+nfcMessage.getType());
            // The message type becomes msg.what, so the decision and the view changes happen in
            // the handler on the main thread.
            updateUIHandler.obtainMessage(nfcMessage.getType(), nfcMessage).sendToTarget();

        }

    };


    /**
     * 刷新结果的消息
     */
    Handler updateUIHandler = new Handler() {
        // Type 1 means the watch finished its query, so the fresh balance is fetched from the
        // server; any other type ends the wait and shows the watch's message text.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.e("resulttt","腕表===查询成功=========================");
                queryFromServer();

            } else {
                hudMain.setVisibility(View.GONE);

                Toast.makeText(RechargeOpenActivity.this, ((NFCMessage) msg.obj).getMessage(), Toast
                        .LENGTH_SHORT).show();

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener from the BleServer singleton so that it stops holding, and calling
        // into, this destroyed activity.
        BleServer.getInstance().removeReceiveMessageListener(mCommonTransmitListener);
    }

}
