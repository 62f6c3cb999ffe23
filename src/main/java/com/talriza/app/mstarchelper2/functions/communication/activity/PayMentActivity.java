/*
 * Lets the user pick Alipay or WeChat Pay and starts that payment for an order whose amount,
 * payment id and order id arrive as intent extras. The confirm button asks BusinessCommunication
 * for a payment order, using the listener for the chosen method. On the Alipay path, PayTask runs
 * on a worker thread and its result string is posted to mHandler on the main thread. On the WeChat
 * path, a PayReq is handed to the WeChat app and the outcome comes back as a broadcast. Both paths
 * finish by calling getZhiFuResult with resultListener, which closes this screen and the order
 * confirmation screen and opens PaySuccessActivity.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.talriza.app.mstarchelper2.Manifest;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessCommunication;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.WeChatPay;
import com.talriza.app.mstarchelper2.functions.communication.alipay.PayResult;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付
 */

public class PayMentActivity extends BaseTitleActivity {

    @BindView(R.id.ll_payment_alipay)
    LinearLayout mLinearLayoutALiPay;
    @BindView(R.id.ll_payment_wechat)
    LinearLayout mLinearLayoutWeChat;
    /**
     * true while Alipay is selected. It only guards the taps, so tapping the option that is
     * already selected changes nothing.
     */
    private boolean payStatus = true;
    /**
     * Payment method sent to the server: 1 for Alipay, 2 for WeChat Pay. onClick changes it
     * together with payStatus.
     */
    private int payWay = 1;
    @BindView(R.id.iv_payment_alipay)
    ImageView mImageViewALiPay;
    @BindView(R.id.iv_payment_wechat)
    ImageView mImageViewWeChat;
    @BindView(R.id.btn_payment_confirmpay)
    Button mButtonConfirmPay;
    @BindView(R.id.tv_payment_jine)
    TextView mTextViewJinE;
    /**
     * Both come from the launching intent. amount is displayed and later sent with the result
     * query; alipayId is sent with both the Alipay and the WeChat order requests.
     */
    private String amount, alipayId;
    /**
     * Registered in onCreatOverride and unregistered in onDestroy, so it lives exactly as long as
     * the activity.
     */
    private MyBroadCastRecevier myBroadCastRecevier;
    /**
     * Used only by the final getZhiFuResult query.
     */
    private String orderId;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("支付");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        amount = getIntent().getStringExtra("amount");
        alipayId = getIntent().getStringExtra("alipayId");
        orderId = getIntent().getStringExtra("orderId");
        Log.d("dyx", amount);
        Log.d("dyx", alipayId);
        Log.d("dyx", orderId);
        mTextViewJinE.setText(amount);
        myBroadCastRecevier = new MyBroadCastRecevier();
        IntentFilter intentFilter = new IntentFilter("com.talriza.app.mstarchelper2.functions.communication.wxpay");
        // Passing PAY_RESULT as the broadcast permission means only senders holding that
        // permission reach this receiver, and only with this exact action string.
        registerReceiver(myBroadCastRecevier, intentFilter, Manifest.permission.PAY_RESULT, null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreatOverride, so the receiver does not outlive the
        // activity.
        unregisterReceiver(myBroadCastRecevier);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_pay_ment;
    }

    @OnClick({R.id.ll_payment_alipay, R.id.ll_payment_wechat, R.id.btn_payment_confirmpay})
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching to Alipay acts only when WeChat is currently selected. The two icons swap
            // so that the chosen option shows the _sel drawable.
            case R.id.ll_payment_alipay:
                if (!payStatus) {
                    payWay = 1;
                    payStatus = true;
                    mImageViewALiPay.setImageResource(R.drawable.communication_icon_zhifuxuanze_sel);
                    mImageViewWeChat.setImageResource(R.drawable.communication_icon_zhifuxuanze_nol);
                }
                break;
            case R.id.ll_payment_wechat:
                if (payStatus) {
                    payStatus = false;
                    payWay = 2;
                    mImageViewALiPay.setImageResource(R.drawable.communication_icon_zhifuxuanze_nol);
                    mImageViewWeChat.setImageResource(R.drawable.communication_icon_zhifuxuanze_sel);
                }
                break;
            case R.id.btn_payment_confirmpay:
                // Each method has its own listener because the replies differ: a string for Alipay
                // and a WeChatPay object for WeChat. A new BusinessCommunication is built per
                // request so it carries the matching listener.
                if (payWay == 1) {
                    businessCommunication = new BusinessCommunication(mContext, aLiPayListener);
                    businessCommunication.getPayOrder(app.getLoginBean().getToken(), payWay, alipayId);
                }
                if (payWay == 2) {
                    businessCommunication = new BusinessCommunication(mContext, weChatPayListener);
                    businessCommunication.getWeChatPayOrder(app.getLoginBean().getToken(), payWay, alipayId);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 支付宝返回的字符串
     */
    BaseTask.ResponseListener<String> aLiPayListener = new BaseTask.ResponseListener<String>() {
        @Override
        public void onSuccess(String s) {
            // The Alipay order string is the second comma-separated field of the reply. For
            // example, "a,orderInfo" yields split[1] = "orderInfo".
            final String[] split = s.split(",");
            Log.d("dyxPay", "result:" + s);
            Log.d("dyxPay", "result:" + split[1]);
            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayMentActivity.this);

                    // PayTask.pay blocks until the user leaves the Alipay payment UI, which is why
                    // it runs on payThread. The true argument lets the SDK show its loading
                    // indicator.
                    String result = alipay.pay(split[1], true);

                    Log.d("dyxPay", result);

                    // This worker thread must not touch views, so the raw result goes to mHandler,
                    // whose what = 1 case parses it.
                    Message msg = new Message();

                    msg.what = 1;

                    msg.obj = result;

                    mHandler.sendMessage(msg);
                }
            };

// 必须异步调用

            Thread payThread = new Thread(payRunnable);

            payThread.start();
        }

        @Override
        public void onFail() {

        }
    };
    /**
     * 微信返回的实体
     */
    BaseTask.ResponseListener<WeChatPay> weChatPayListener = new BaseTask.ResponseListener<WeChatPay>() {
        @Override
        public void onSuccess(final WeChatPay weChatPay) {
            //初始化IWXAPI实例
            final IWXAPI iwxapi = WXAPIFactory.createWXAPI(PayMentActivity.this, weChatPay.getAppid(), false);
            //将该app注册到微信
            boolean registerApp = iwxapi.registerApp(weChatPay.getAppid());
            Toast.makeText(PayMentActivity.this, "isseccess:" + registerApp, Toast.LENGTH_SHORT).show();
            // Every PayReq field is copied unchanged from the server reply, including the sign
            // computed over those values.
            PayReq payReq = new PayReq();
            payReq.appId = weChatPay.getAppid();
            payReq.partnerId = weChatPay.getPartnerid();
            payReq.prepayId = weChatPay.getPrepayid();
            payReq.packageValue = weChatPay.getPackagename();
            payReq.nonceStr = weChatPay.getNoncestr();
            payReq.timeStamp = weChatPay.getTimestamp();
            payReq.sign = weChatPay.getSign();
            // sendReq only opens WeChat. The outcome arrives later as the broadcast handled by
            // MyBroadCastRecevier.
            iwxapi.sendReq(payReq);  //最终调起微信支付
        }

        @Override
        public void onFail() {

        }
    };
    /**
     * Reassigned before every request so that it always carries the listener for the call in
     * progress.
     */
    private BusinessCommunication businessCommunication;
    /**
     * 网络请求监听
     * 支付之后返回的实体
     */
    BaseTask.ResponseListener<String> resultListener = new BaseTask.ResponseListener<String>() {
        @Override
        public void onSuccess(String s) {
            Log.d("dyxzhifu", s);
            // instence is a static reference to the order confirmation screen. Finishing it along
            // with this screen leaves neither of them behind PaySuccessActivity in the back stack.
            if (ConfirmOrderActivity.instence != null) ConfirmOrderActivity.instence.finish();
            finish();
            Intent intent = new Intent(PayMentActivity.this, PaySuccessActivity.class);
            startActivity(intent);
        }

        @Override
        public void onFail() {

        }
    };

    /**
     * 支付宝处理
     */
    private Handler mHandler = new Handler() {
        // Created in a field initializer, this Handler belongs to the main thread that builds the
        // activity, so handleMessage may update views and start requests.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only Alipay status "9000" counts as paid. Only then is the server told
                    // through getZhiFuResult, and its reply goes to resultListener.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        businessCommunication = new BusinessCommunication(mContext, resultListener);
                        businessCommunication.getZhiFuResult(app.getLoginBean().getToken(), payWay, orderId, amount);
                        Toast.makeText(PayMentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
// 判断resultStatus 为非“9000”则代表可能支付失败
// “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // For "8000", no result query is sent and the screen stays open.
                            Toast.makeText(PayMentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
// 其他值就可以判断为支付失败

                            Log.d("DaiZhiFuActivity", resultStatus);
                            // Every other status is reported as a failure, with the SDK's result
                            // text appended.
                            Toast.makeText(PayMentActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                default:
                    break;

            }

        }

    };

    /**
     * Handles the wxpay action registered in onCreatOverride. It does not read the intent, so
     * every such broadcast triggers the result query with the stored order data.
     */
    class MyBroadCastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            businessCommunication = new BusinessCommunication(mContext, resultListener);
            businessCommunication.getZhiFuResult(app.getLoginBean().getToken(), payWay, orderId, amount);
        }
    }
}
