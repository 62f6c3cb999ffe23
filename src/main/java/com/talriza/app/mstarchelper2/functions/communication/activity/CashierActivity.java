/*
 * Shows a checkout screen for one order, lets the user pick Alipay or WeChat Pay, and starts the
 * chosen payment. A tap on the pay button asks the server, through BusinessCommunication, for
 * payment data, and the reply reaches aLiPayListener or weChatPayListener depending on the chosen
 * method. The Alipay path runs PayTask on a worker thread and hands its result string back to
 * mHandler, which shows a toast on the handler's own thread. The WeChat path builds a PayReq from
 * the server fields and sends it to the WeChat client.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessCommunication;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.WeChatPay;
import com.talriza.app.mstarchelper2.functions.communication.alipay.PayResult;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CashierActivity extends BaseTitleActivity {

    @BindView(R.id.rl_cashier_wechatpay)
    RelativeLayout mRelativeLayoutWeChat;
    @BindView(R.id.rl_cashier_alipay)
    RelativeLayout mRelativeLayoutALiPay;
    @BindView(R.id.iv_cashier_alipay)
    ImageView mImageViewALiPay;
    @BindView(R.id.iv_cashier_wechatpay)
    ImageView mImageViewWeChat;
    @BindView(R.id.btn_cashier_pay)
    Button mButtonPay;
    @BindView(R.id.tv_cashier_dingdanhao)
    TextView mTextViewDingDanHao;
    @BindView(R.id.tv_cashier_amount)
    TextView mTextViewAmount;

    /**
     * True while Alipay is selected and false for WeChat. It must change together with payWay (1
     * for Alipay, 2 for WeChat), and both start on Alipay.
     */
    private boolean payStatus = true;
    private int payWay = 1;
    private String orderid, id, amount;
    private BusinessCommunication businessCommunication;
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding must run before the lines below touch the bound text views, which are still null
        // until then.
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("收银台");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The id extra, not orderid, is the one sent to the server on pay, while orderid is only
        // displayed. A missing amount extra is null, which string concatenation shows as "¥null".
        orderid = getIntent().getStringExtra("orderid");
        id = getIntent().getStringExtra("id");
        amount = getIntent().getStringExtra("amount");
        mTextViewAmount.setText("¥"+amount);
        mTextViewDingDanHao.setText(orderid);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_cashier;
    }
    BaseTask.ResponseListener<String> aLiPayListener = new BaseTask.ResponseListener<String>() {
        @Override
        public void onSuccess(String result) {
            // Expects the server reply to hold at least two comma-separated parts and takes the
            // second as the Alipay order string. For a reply "a,b,c", orderInfo is "b".
            String[] ss = result.split(",");
            Log.d("dyxPay","result:"+result);
            Log.d("dyxPay","result:"+ss[1]);
            final String orderInfo = ss[1];
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(CashierActivity.this);
                    String result = alipay.pay(orderInfo, true);
                    Log.d("dyxPay", result);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
        @Override
        public void onFail() {
        }
    };
    BaseTask.ResponseListener<WeChatPay> weChatPayListener = new BaseTask.ResponseListener<WeChatPay>() {
        @Override
        public void onSuccess(WeChatPay weChatPay) {
            // Registers the app ID from the server reply with the WeChat API before sending the
            // request. Every PayReq field is copied as-is from the same reply.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(CashierActivity.this, weChatPay.getAppid(),false);

        // 将该app注册到微信
            boolean isseccess = msgApi.registerApp(weChatPay.getAppid());
            Toast.makeText(CashierActivity.this,"isseccess:"+isseccess,Toast.LENGTH_SHORT).show();
            PayReq request = new PayReq();
            request.appId = weChatPay.getAppid();
            request.partnerId = weChatPay.getPartnerid();
            request.prepayId = weChatPay.getPrepayid();
            request.packageValue = weChatPay.getPackagename();
            request.nonceStr= weChatPay.getNoncestr();
            request.timeStamp= weChatPay.getTimestamp();
            request.sign= weChatPay.getSign();
            msgApi.sendReq(request);
        }
        @Override
        public void onFail() {
        }
    };
    /**
     * This field is initialised while the activity is constructed, and the no-argument constructor
     * ties it to that thread's looper, so handleMessage runs there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    PayResult payResult = new PayResult(( String ) msg.obj);
                    // The names are crossed. resultStatus holds getResult() and is only appended
                    // to the failure toast, while resultStatu holds getResultStatus() and picks
                    // the branch: "9000" gives the success toast, "8000" the pending toast, and
                    // anything else the failure toast.
                    String resultStatus = payResult.getResult();
                    String resultStatu = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatu, "9000")){
                        Toast.makeText(CashierActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.equals(resultStatu, "8000")){
                        Toast.makeText(CashierActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    }else {
                        Log.d("DaiZhiFuActivity",resultStatu);
                        Toast.makeText(CashierActivity.this, "支付失败"+resultStatus, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        };
    };
    @OnClick({R.id.rl_cashier_wechatpay, R.id.rl_cashier_alipay, R.id.btn_cashier_pay})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_cashier_wechatpay:
                // The guard makes a tap on the row that is already selected do nothing. Otherwise
                // both flags switch and the two icons swap between active and normal.
                if (payStatus) {
                    payStatus = false;
                    payWay = 2;
                    mImageViewALiPay.setImageResource(R.drawable.icon_zhifu_normal);
                    mImageViewWeChat.setImageResource(R.drawable.icon_zhifu_active);
                }
                break;
            case R.id.rl_cashier_alipay:
                if (!payStatus) {
                    payWay = 1;
                    payStatus = true;
                    mImageViewALiPay.setImageResource(R.drawable.icon_zhifu_active);
                    mImageViewWeChat.setImageResource(R.drawable.icon_zhifu_normal);
                }
                break;
            case R.id.btn_cashier_pay:
                // A new BusinessCommunication is built on every tap, bound to the listener that
                // parses that method's reply. payWay is only ever set to 1 or 2, so exactly one of
                // the two blocks runs.
                if (payWay==1) {
                    businessCommunication = new BusinessCommunication(mContext, aLiPayListener);
                    businessCommunication.getPayOrder(app.getLoginBean().getToken(), payWay, id);
                }
                if (payWay==2){
                    businessCommunication = new BusinessCommunication(mContext, weChatPayListener);
                    businessCommunication.getWeChatPayOrder(app.getLoginBean().getToken(), payWay, id);
                }
                break;
        }
    }

}
