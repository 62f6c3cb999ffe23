/*
 * Shows the user's transit cards and routes each card's buttons to the open, recharge and records
 * screens. On resume it reloads the list through BusinessMpay and separately asks the server
 * whether an NFCMessage must be sent through MainService. Rows come from a CommonAdapter over
 * busCardsList, and each row's controls depend on the card's state. NFCMessage replies from
 * BleServer pass through updateUIHandler: type 1 triggers a reload, and any other type shows its
 * text as a toast. The listener is registered in onCreateView and removed in onDestroy, together
 * with pending handler messages.
 */
package com.talriza.app.mstarchelper2.functions.mpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessMpay;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.adapter.CommonAdapter;
import com.talriza.app.mstarchelper2.common.adapter.ViewHolder;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.common.entity.BusCard;
import com.talriza.app.mstarchelper2.common.entity.BuscardSeid;
import com.talriza.app.mstarchelper2.common.entity.IsSend;
import com.talriza.app.mstarchelper2.functions.mpay.CheckCityActivity;
import com.talriza.app.mstarchelper2.functions.mpay.RechargeOpenActivity;
import com.talriza.app.mstarchelper2.functions.mpay.RechargeRecordsActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.message.transmite.NFCMessage;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CardFragment extends Fragment {
    int flag;

    @BindView(R.id.lv_cards)
    ListView lvCards;
    @BindView(R.id.iv_bg_no_net)
    ImageView ivBgNoNet;
    private Unbinder unbinder;
    CommonAdapter commonAdapter;
    /**
     * The adapter holds this same instance, so updates must change it in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    List<BusCard> busCardsList = new ArrayList<>();
    public static final int QUERY_BANCK = 101;
    public static final int QUERY_BUS = 102;

    public static CardFragment getInstance(int id) {
        CardFragment fragment = new CardFragment();
        fragment.flag = id;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        getCommonAdapter();
        View headView = inflater.inflate(R.layout.card_headview, null);
        // The header takes ListView position 0, before the first card row, and is added before
        // setAdapter.
        lvCards.addHeaderView(headView);
        lvCards.setAdapter(commonAdapter);
        BleServer.getInstance().setOnReceiveMessageListener(mCommonTransmitListener, NFCMessage.class);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The card reload and the isSend check are independent requests, so their callbacks may
        // arrive in either order.
        updateCard();
        Logger.d("$$$$$$$$$$$检查是否需要发送指令$$$$$$$$$");
        checkIsSend();
    }

    /**
     * 更新appID下用户多餐list
     */
    private void updateCard() {
        new BusinessMpay(getContext(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<BuscardSeid>() {
            @Override
            public void onSuccess(BuscardSeid s) {
                // The seid from the response is stored in the app-wide static field before the
                // list is replaced.
                TalrizaApp.seid = s.getSeid();
                // Removing all of the list's own elements empties it while keeping the same
                // instance for the adapter.
                busCardsList.removeAll(busCardsList);
                busCardsList.addAll(s.getList());
                commonAdapter.notifyDataSetChanged();
                // unbind in onDestroyView nulls ivBgNoNet, so a response that arrives after the
                // view is gone must not touch it.
                if (ivBgNoNet != null) {
                    ivBgNoNet.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail() {
                if (ivBgNoNet != null) {
                    ivBgNoNet.setVisibility(View.VISIBLE);
                }
            }
        }).getCardList();
    }

    private void checkIsSend() {
        new BusinessMpay(getContext(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<IsSend>() {
            @Override
            public void onSuccess(IsSend s) {
                // Only a true flag sends anything: an NFCMessage of type 0 with a null payload,
                // sent through MainService.
                if (s.getFlag()) {
                    Logger.d("需要发指令,腕表尤为执行完的指令");
                    MainService.getInstance().sendBtMessage(new NFCMessage(0, null));
                }
            }

            @Override
            public void onFail() {

            }
        }).isSend();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and the retry click listener; the null checks in the load
        // callbacks depend on this.
        unbinder.unbind();
    }

    /**
     * Builds the adapter, stores it in commonAdapter as a side effect and returns it; onCreateView
     * calls it once per view.
     */
    public CommonAdapter getCommonAdapter() {
        commonAdapter = new CommonAdapter(getContext(), R.layout.item_card_list, busCardsList) {
            @Override
            public void convert(ViewHolder holder, int position, Object o) {
                BusCard busCard = (BusCard) o;
                String imgUrl = "http://cards.example/" + busCard.getAndroidimgurl();
                Glide.with(CardFragment.this.getContext())
                        .load(imgUrl)
                        .asBitmap()
                        .error(R.drawable.zhifu_bg_kayaanceng)
                        .fitCenter()
                        .into((ImageView) holder.getView(R.id.iv_card_bg));
                View rlOpen = holder.getView(R.id.rly_open);
                ImageView useStsImageView = (ImageView) holder.getView(R.id.iv_use_state);
                // Tapping the hint opens city selection marked as coming from the hint, whatever
                // the card's state.
                holder.getView(R.id.tv_card_hint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), CheckCityActivity.class)
                                .putExtra("CARD_From_Hint_OR_BT", "hint"));

                    }
                });
                rlOpen.setOnClickListener(null);
                rlOpen.setVisibility(View.GONE);
                useStsImageView.setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_card_hint).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_left_bt).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_recharge_bt).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_left_bt).setClickable(false);
                holder.getView(R.id.iv_recharge_bt).setClickable(false);
                // Values outside 0 to 4 keep the defaults above, and so does state 3, so its
                // buttons show but cannot be clicked.
                switch (busCard.getState()) {
                    // State 0 swaps the state icon and hint for the open panel; the open button
                    // carries the card in its tag for mOnClickListener.
                    case 0:
                        //未开通
                        rlOpen.setVisibility(View.VISIBLE);
                        useStsImageView.setVisibility(View.GONE);
                        holder.getView(R.id.tv_card_hint).setVisibility(View.GONE);
                        holder.getView(R.id.iv_opencard_bt).setOnClickListener(mOnClickListener);
                        holder.getView(R.id.iv_opencard_bt).setTag(busCard);
                        break;
                    case 1:
                        // Each bind of a state-1 row issues another isSend request, in addition to
                        // the one from onResume.
                        Logger.d("$$$$$$$$$$$检查是否需要发送指令$$$$$$$$$");
                        checkIsSend();
                        useStsImageView.setImageResource(R.drawable.zhifu_icon_kaitongzhong);
                        break;
                    // Only state 2 makes the recharge and records buttons clickable and gives them
                    // the card tag and the shared listener.
                    case 2:
                        useStsImageView.setImageResource(R.drawable.zhifu_icon_yikaitong);
                        //已开通
                        holder.getView(R.id.iv_recharge_bt).setClickable(true);
                        holder.getView(R.id.iv_left_bt).setClickable(true);
                        holder.getView(R.id.iv_recharge_bt).setOnClickListener(mOnClickListener);
                        holder.getView(R.id.iv_left_bt).setOnClickListener(mOnClickListener);
                        holder.getView(R.id.iv_recharge_bt).setTag(busCard);
                        holder.getView(R.id.iv_left_bt).setTag(busCard);
                        break;
                    case 3:
                        break;
                    // State 4 leaves only the card image visible among these controls: icon, hint
                    // and both buttons are hidden.
                    case 4:
                        useStsImageView.setVisibility(View.GONE);
                        holder.getView(R.id.iv_recharge_bt).setVisibility(View.GONE);
                        holder.getView(R.id.iv_left_bt).setVisibility(View.GONE);
                        holder.getView(R.id.tv_card_hint).setVisibility(View.GONE);
                        break;

                }

            }
        };
        return commonAdapter;
    }

    /**
     * Shared by the open, recharge and records buttons. It reads the card from the view's tag, so
     * every view that convert gives this listener also gets a card tag.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BusCard busCard = (BusCard) v.getTag();
            // The detail screens get the card's androidsecond image, not the list image.
            String imgurl = "http://cards.example/" + busCard.getAndroidsecond();
            switch (v.getId()) {
                case R.id.iv_left_bt:
                    // Appending "" turns the card type into a String extra; the card number goes
                    // in as whatever type getCardno returns.
                    Intent intent = new Intent(getContext(), RechargeRecordsActivity.class)
                            .putExtra("CARD_COVER_URL", imgurl)
                            .putExtra("CARD_TYPE", busCard.getCardtype() + "")
                            .putExtra("CARD_NO", busCard.getCardno());
                    startActivity(intent);
                    break;
                case R.id.iv_recharge_bt:
                    Logger.d("卡片页busCard.getCardno()" + busCard.getCardno());
                    intent = new Intent(getContext(), RechargeOpenActivity.class);
                    // Here the card number is also appended to "", so a null number arrives as the
                    // text "null".
                    intent.putExtra("MPAY_PAGE_TITLE", "充值")
                            .putExtra("CARD_COVER_URL", imgurl)
                            .putExtra("CARD_TYPE", busCard.getCardtype() + "")
                            .putExtra("CARD_NO", busCard.getCardno() + "");
                    startActivity(intent);
                    break;

                case R.id.iv_opencard_bt:
                    intent = new Intent(getContext(), RechargeOpenActivity.class);
                    // Cards whose name contains the given text go to city selection marked "BT"
                    // instead. The extras below are added after that choice, so either target
                    // receives them.
                    if (busCard.getCardname().contains("全国")) {
                        intent = new Intent(getActivity(), CheckCityActivity.class);
                        intent.putExtra("CARD_From_Hint_OR_BT", "BT");
                    }
                    // If the fee getter returns a fractional type, the (int) cast drops the
                    // fraction, so 5.8 becomes 5.
                    intent.putExtra("MPAY_PAGE_TITLE", "开卡")
                            .putExtra("CARD_COVER_URL", imgurl)
                            .putExtra("CARD_TYPE", busCard.getCardtype() + "")
                            .putExtra("CARD_OPEN_FEE", (int) busCard.getShouxufei());
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        BleServer.getInstance().removeReceiveMessageListener(mCommonTransmitListener);
        // Dropping queued handler messages means replies that were already posted are not handled
        // after destruction; the listener is unregistered in the same step.
        updateUIHandler.removeCallbacksAndMessages(null);
    }

    CommonTransmitListener<NFCMessage> mCommonTransmitListener = new CommonTransmitListener<NFCMessage>() {
        @Override
        public void onReadData(NFCMessage message, String s) {
            // The message travels through the Handler with its type, so each toast shows its own
            // text.
            updateUIHandler.obtainMessage(message.getType(), message).sendToTarget();
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages posted from onReadData are handled there.
     */
    Handler updateUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For example, a message of type 1 reloads the card list, while a message of type 2 is
            // shown as a toast with its getMessage text.
            if (msg.what == 1) {
                Logger.d("收到腕表开公交卡成功=========================");
                updateCard();
            } else {
                Toast.makeText(getContext(), ((NFCMessage) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @OnClick(R.id.iv_bg_no_net)
    public void onViewClicked() {
        ivBgNoNet.setVisibility(View.GONE);
        updateCard();
    }
}
