/*
 * Shows a card's balance and its recharge and swipe history, and opens the recharge screen. On
 * creation it covers the screen with a busy overlay and copies the card type, cover URL and number
 * from the intent into static fields. It also sets up two query tabs and asks the server whether a
 * request must first go to the watch over Bluetooth. If it must, an NFCMessage is sent and the
 * watch's reply arrives through the BLE listener and the handler. A reply of type 1, a negative
 * answer or a failed check each lead to a server query that fills in the balance and stores the
 * records statically.
 */
package com.talriza.app.mstarchelper2.functions.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SegmentTabLayout;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessMpay;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.BalanceRecords;
import com.talriza.app.mstarchelper2.common.entity.IsSend;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.ViewFindUtils;
import com.talriza.app.mstarchelper2.functions.mpay.fragment.QueryFragment;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.test.util.ConvertUtils;
import com.talriza.app.mstarchelper2.utils.ToastUtil;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.message.transmite.NFCMessage;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

public class RechargeRecordsActivity extends BaseTitleActivity {


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_recharge_records;
    }

    @BindView(R.id.iv_card_cover)
    ImageView ivCardCover;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.messageTextView)
    TextView messageTextView;
    @BindView(R.id.hudMain)
    AutoRelativeLayout hudMain;
    /**
     * Titles are matched to fragmentList by index, so the two must be filled in the same order.
     */
    private String[] queryTitle = new String[]{"充值记录", "刷卡记录"};
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Being static, these fields outlive the activity and are overwritten by each new instance in
     * onCreatOverride; rechargeRecordsPage0 stays null until a server query succeeds.
     */
    public static BalanceRecords rechargeRecordsPage0;
    private SegmentTabLayout tabLayout;
    private View mDecorView;
    public static String cardType;
    public static String card_cover_url;
    public static String card_no;
    /**
     * Posts the watch message with its type, so the handler shows each message's own text.
     * Posting moves the UI work onto the thread that created the activity.
     */
    CommonTransmitListener mCommonTransmitListener = new CommonTransmitListener<NFCMessage>() {
        @Override
        public void onReadData(NFCMessage s, String macAdress) {
            Log.e("resulttt", s.getMessage()+ "收到腕表开公交卡信息=========================" + s.getType());
            updateUIHandler.obtainMessage(s.getType(), s).sendToTarget();
        }

    };

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        hudMain.setVisibility(View.VISIBLE);
        // Setting even a null click listener makes the overlay clickable, so it swallows taps
        // meant for the views beneath it while the query runs.
        hudMain.setOnClickListener(null);
        messageTextView.setText("查询中···");
        // Clearing the records left by an earlier instance keeps stale data from showing before
        // this card's query returns.
        rechargeRecordsPage0 = null;
        initTop();
        intTab();
        // The extras must be read before the Glide load and checkIsSend, which use the cover URL
        // and the card type.
        cardType = getIntent().getStringExtra("CARD_TYPE");
        card_cover_url = getIntent().getStringExtra("CARD_COVER_URL");
        card_no = getIntent().getStringExtra("CARD_NO");
        // When loading fails, the error drawable is shown instead.
        Glide.with(this).load(card_cover_url).asBitmap().error(R.drawable.zhifu_bg_kayaanceng).fitCenter().into(ivCardCover);
        checkIsSend();
        // The listener is registered here and removed in onDestroy, so watch replies are handled
        // only while the activity lives.
        BleServer.getInstance().setOnReceiveMessageListener(mCommonTransmitListener, NFCMessage.class);
    }

    private void intTab() {
        mDecorView = getWindow().getDecorView();
        tabLayout = ViewFindUtils.find(mDecorView, R.id.tl_query);
        tabLayout.setTabWidth(ConvertUtils.toDp(this, 0));
        tabLayout.setDividerWidth(2f);
        tabLayout.setTextBold(0);
        Log.e("resulttt", tabLayout.getMeasuredHeight() + "=tabLayout高度=" + tabLayout.getIndicatorHeight() / 4f);
        tabLayout.setIndicatorCornerRadius(8);
        fragmentList.add(QueryFragment.getInstance(QueryFragment.QUERY_RECHARGE));//充值记录
        fragmentList.add(QueryFragment.getInstance(QueryFragment.QUERY_DEAL));//刷卡记录
        // setTabData hosts the fragments in the fl_rechange container and switches among them as
        // tabs are picked.
        tabLayout.setTabData(queryTitle, this, R.id.fl_rechange, fragmentList);
    }

    private void initTop() {
        topTitleLayout.setTitleContent("查询");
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

    @OnClick(R.id.lv_recharge_bt)
    public void onViewClicked() {
        Intent intent = new Intent(RechargeRecordsActivity.this, RechargeOpenActivity.class);
        intent.putExtra("MPAY_PAGE_TITLE", "充值");
        intent.putExtra("CARD_COVER_URL", card_cover_url);
        intent.putExtra("CARD_TYPE", cardType);
        // Concatenating with an empty string always passes a String extra, which holds the text
        // null when card_no is null.
        intent.putExtra("CARD_NO", card_no + "");
        startActivity(intent);
    }

    private void checkIsSend() {
        // On success the busy overlay stays up until either the watch's reply or the server query
        // hides it.
        new BusinessMpay(this, this, new BaseTask.ResponseListener<IsSend>() {
            @Override
            public void onSuccess(IsSend isSend) {
                if (isSend.getFlag()) {
                    Log.e("resulttt", "============发指令===========");
                    // The reply arrives later through mCommonTransmitListener, not from this call.
                    MainService.getInstance().sendBtMessage(new NFCMessage(0, null));
                } else {
                    queryFromServer();
                }
            }

            @Override
            public void onFail() {
                Log.e("resulttt", "============直接查询===========");
                hudMain.setVisibility(View.GONE);
                // A failed check still falls back to the server, but the overlay is hidden first
                // and the user is told that live data will refresh later.
                ToastUtil.show(mContext, "实时数据稍后刷新,\n即将查询服务器端最新数据");
                queryFromServer();
            }
        }).isSendForBalance(cardType);
    }

    private void queryFromServer() {
        new BusinessMpay(this, this, new BaseTask.ResponseListener<BalanceRecords>() {
            @Override
            public void onSuccess(BalanceRecords bgBalanceRecords) {
                // Both outcomes hide the overlay; on failure the balance text keeps whatever it
                // showed before.
                hudMain.setVisibility(View.GONE);
                tvFee.setText("余额:" + bgBalanceRecords.getYue() + "元");
                rechargeRecordsPage0 = bgBalanceRecords;
            }

            @Override
            public void onFail() {
                hudMain.setVisibility(View.GONE);
            }
        }).getRecords(cardType, 1, "0");
    }

    Handler updateUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply of type 1 starts a server query and leaves the overlay up until that query
            // finishes; any other type hides the overlay and toasts the text of the NFCMessage
            // carried in msg.obj.
            if (msg.what == 1) {
                Log.e("resulttt", "腕表===查询成功=========================");
                queryFromServer();
            } else {
                hudMain.setVisibility(View.GONE);
                Toast.makeText(RechargeRecordsActivity.this, ((NFCMessage) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        BleServer.getInstance().removeReceiveMessageListener(mCommonTransmitListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
