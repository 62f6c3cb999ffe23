/*
 * Shows the order held in the static order field and lets the user pay it with Alipay or WeChat
 * Pay. The confirm button asks the server, through BusinessMpay, for payment parameters. Alipay's
 * blocking PayTask runs on a worker thread and hands its result to mHandler, while the WeChat
 * result arrives later as a broadcast caught by MyBroadCastRecevier. Both success paths end in
 * sendOK, which reports the payment to the server, tells the watch over MainService to start its
 * card service, and opens CardManagerActivity. payType, set by changeState, chooses the path, and
 * its codes 1 and 2 are also the method codes sent to the server.
 */
package com.talriza.app.mstarchelper2.functions.mpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.talriza.app.mstarchelper2.Manifest;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessMpay;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.Order;
import com.talriza.app.mstarchelper2.common.entity.WeChatPay;
import com.talriza.app.mstarchelper2.functions.communication.alipay.PayResult;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.commonbase.communication.message.transmite.NFCMessage;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class RechargeDetailActivity extends BaseTitleActivity {


    @BindView(R.id.tv_detail_sys)
    TextView tvDetailSys;
    @BindView(R.id.tv_detail_no)
    TextView tvDetailNo;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_amount)
    TextView tvDetailAmount;
    @BindView(R.id.ck_card)
    CheckBox ckCard;
    @BindView(R.id.ck_ali)
    CheckBox ckAli;
    @BindView(R.id.ck_weixin)
    CheckBox ckWeixin;
    /**
     * Index of the selected method in allType: 0 card, 1 Alipay, 2 WeChat. It starts at 0, which
     * the confirm switch has no case for, so confirming before choosing a method does nothing.
     */
    int payType;
    /**
     * Static so that RechargeOpenActivity can store the order it received before starting this
     * page; null means there is nothing to show or pay.
     */
    public static Order order;

    /**
     * The list order must match payType and the changeState arguments, because changeState reaches
     * each box by its position.
     */
    List<CheckBox> allType = new ArrayList<>();

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTop();
        // These must be added after ButterKnife.bind, otherwise the list would hold null boxes.
        allType.add(ckCard);
        allType.add(ckAli);
        allType.add(ckWeixin);
        initOrder();

    }

    private void initOrder() {
        // With no order, the detail views keep their layout text and the confirm button later
        // breaks out without paying.
        if (order == null)
            return;
        tvDetailSys.setText(order.getSubject());
        tvDetailAmount.setText("￥" + order.getAmount());
        tvDetailName.setText(order.getBody());
        tvDetailNo.setText(order.getOrderid());
    }

    private void initTop() {
        topTitleLayout.setTitleContent("收银台");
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


    @OnClick({R.id.tv_card, R.id.tv_ali, R.id.tv_weixin, R.id.ly_recharge_ok_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_recharge_ok_bt:
                if (order == null)
                    break;
                switch (payType) {
                    case 1:

                        // For Alipay, the server response is a comma-separated string whose second
                        // field is the order string passed to PayTask.
                        new BusinessMpay(this, this, new BaseTask.ResponseListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // Only the text between the first and second comma is used: for
                                // "a,b,c", orderInfo is "b". A response with no comma has no
                                // split[1] and throws here.
                                String[] split = data.split(",");
                                Log.d("dyxPay", "result:" + data);
                                Log.d("dyxPay", "result:" + split[1]);
                                final String orderInfo = split[1];  // 填写从服务器获取的订单
                                // PayTask.pay blocks until the Alipay flow ends, so it runs on its
                                // own thread and passes the raw result string to mHandler instead
                                // of touching views here.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(RechargeDetailActivity.this);
                                        // 调用支付接口，获取支付结果
                                        String result = alipay.pay(orderInfo, true);

                                        Log.d("dyxPay", result);
                                        Message msg = new Message();
                                        // what = 1 is the only case mHandler acts on.
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);

                                    }
                                }).start();
                            }

                            @Override
                            public void onFail() {

                            }
                        }).aliPay(order.getOrderid(), "1");
                        break;
                    case 2:
                        // For WeChat, the server returns the prepay fields, which are copied one
                        // to one into a PayReq and sent through the WeChat OpenSDK.
                        new BusinessMpay(this, this, new BaseTask.ResponseListener<WeChatPay>() {
                            @Override
                            public void onSuccess(WeChatPay weChatPay) {
                                IWXAPI api = WXAPIFactory.createWXAPI(RechargeDetailActivity.this, weChatPay.getAppid(), false);
                                // The result of registerApp is only shown in a toast; the request
                                // is sent whether or not registration succeeded.
                                boolean isseccess = api.registerApp(weChatPay.getAppid());
                                Toast.makeText(RechargeDetailActivity.this, "isseccess:" + isseccess, Toast
                                        .LENGTH_SHORT).show();
                                PayReq req = new PayReq();
//appid
                                req.appId = weChatPay.getAppid();
//商户号
                                req.partnerId = weChatPay.getPartnerid();
//预支付交易id
                                req.prepayId = weChatPay.getPrepayid();
//扩展字段
                                req.packageValue = weChatPay.getPackagename();
//随机串
                                req.nonceStr = weChatPay.getNoncestr();
//时间戳
                                req.timeStamp = weChatPay.getTimestamp();
//签名
                                req.sign = weChatPay.getSign();
                                // sendReq only hands the request over to WeChat; the outcome comes
                                // back later as a broadcast, not as a return value.
                                api.sendReq(req);
                                // The receiver is created and registered once per activity. A
                                // later WeChat payment reuses it instead of registering a second
                                // one that onDestroy could not unregister.
                                if (myBroadCastRecevier != null) return;
                                myBroadCastRecevier = new MyBroadCastRecevier();

                                // 注册 BroadcastReceiver，等待微信支付结果
                                IntentFilter intentFilter = new IntentFilter("com.talriza.app.mstarchelper2" +
                                        ".functions.communication.wxpay");
                                // Requiring the app's PAY_RESULT permission means only senders
                                // that hold it can deliver to this receiver.
                                registerReceiver(myBroadCastRecevier, intentFilter, Manifest.permission.PAY_RESULT, null);
                            }

                            @Override
                            public void onFail() {

                            }
                        }).weixinPay(order.getOrderid(), "2");
                        break;
                }

                break;
            case R.id.tv_card:
                changeState(0);

                break;
            case R.id.tv_ali:

                changeState(1);
                break;
            case R.id.tv_weixin:
                changeState(2);

                break;
        }
    }

    /**
     * Built with the default constructor while the activity is constructed on the main thread, so
     * handleMessage runs there and can show toasts for results posted from the Alipay worker
     * thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 is treated as success and triggers sendOK with Alipay's code 1.
                    // Status 8000 is only reported as pending, and any other status is reported as
                    // a failure with the result text appended.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 这里做的是支付宝支付成功后的动作
                        sendOK("1");


                        Toast.makeText(RechargeDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(RechargeDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）

                        Log.d("DaiZhiFuActivity", resultStatus);
                        Toast.makeText(RechargeDetailActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();

                    }
                    break;
            }
        }
    };

    /**
     * 后台确认支付成功
     */
    private void sendOK(String pay) {
        // Reports the paid order and its method code (1 Alipay, 2 WeChat) to the server. Only on
        // success does it signal the watch with an NFCMessage of type 0, close this page and open
        // CardManagerActivity. onFail does nothing here, so this page stays open.
        new BusinessMpay(this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                //通知蓝牙开公交卡
                Logger.d("通知腕表,启动公交开卡服务=========================");
                MainService.getInstance().sendBtMessage(new NFCMessage(0, null));
                finish();
                startActivity(new Intent(RechargeDetailActivity.this, CardManagerActivity.class));
            }

            @Override
            public void onFail() {

            }
        }).payOk(order, pay);
    }

    /**
     * Tapping the method that is already checked unchecks it; tapping another one checks it and
     * unchecks the rest, so at most one box is checked. Example: with Alipay checked, tapping
     * WeChat gives i = 2, so box 2 is set and boxes 0 and 1 are cleared.
     */
    private void changeState(int i) {
        payType = i;
        if (allType.get(i).isChecked()) {
            allType.get(i).setChecked(false);
        } else {
            for (int x = 0; x < allType.size(); x++) {
                if (x == i) {
                    allType.get(x).setChecked(true);
                } else {
                    allType.get(x).setChecked(false);
                }
            }
        }

    }

    /**
     * Any broadcast that matches the wxpay filter counts as a completed WeChat payment; the
     * intent's contents are not read before sendOK("2") is called.
     */
    class MyBroadCastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendOK("2");

        }
    }

    /**
     * Stays null until the first WeChat payment, and also serves as the registered flag checked
     * before registering and in onDestroy.
     */
    private MyBroadCastRecevier myBroadCastRecevier;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister only when registered, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        if (myBroadCastRecevier != null) {
            unregisterReceiver(myBroadCastRecevier);
        }
    }

}
