/*
 * Lets the user pick a top-up amount for one phone number and lists that number's past top-ups.
 * onCreateView restores the title and number from the arguments, then builds the views, which also
 * starts the history request. It then fills the amount grid and attaches the listeners. A grid tap
 * records the amount, and the button sends an order request; on success, the order is passed to
 * CashierActivity.
 */
package com.talriza.app.mstarchelper2.functions.communication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessCommunication;
import com.talriza.app.mstarchelper2.common.entity.PhoneRechargeTime;
import com.talriza.app.mstarchelper2.common.entity.ZhiFuOrder;
import com.talriza.app.mstarchelper2.functions.communication.activity.CashierActivity;
import com.talriza.app.mstarchelper2.functions.communication.adapter.PhoneRechargeAdapter;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeFragment extends Fragment {
   /**
    * phoneNum is sent with both the history request and the recharge request.
    */
   private String mTitle, phoneNum;
   private List<String> mData;
   private GridView mGridView;
   private PhoneRechargeAdapter mAdapter;
    private Button mButton;
    private BusinessCommunication bussiness;
   /**
    * -1 means no amount has been picked yet, and the button refuses to send a request while it
    * holds that value.
    */
   private int money=-1;
    private LinearLayout linearLayoutJiLu;
    public static PhoneRechargeFragment getInstance(String title, String phoneNum){
        PhoneRechargeFragment sf = new PhoneRechargeFragment();
        sf.mTitle = title;
        sf.phoneNum=phoneNum;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("phoneNum", phoneNum);
        sf.setArguments(args);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_person_phonerecharge, null);

        // This runs before initView because initView already sends phoneNum with the history
        // request.
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            phoneNum = args.getString("phoneNum");
        }

        // The order is required: initView creates mData and mAdapter, initData fills them, setData
        // attaches the adapter, and setListener uses mGridView and mButton.
        initView(view);
        initData();
        setData();
        setListener();

        return view;
    }

    private void setListener() {
        mGridView.setSelector(R.drawable.icon_jinekuang_active);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Positions match the labels added in initData, so tapping position 3 ("100元")
                // sets money to 100. Any other position leaves the previous value unchanged.
                if (i == 0) {
                    money = 10;
                }

                if (i == 1) {
                    money = 20;
                }
                if (i == 2) {
                    money=50;
                }

                if (i == 3) {
                   money = 100;

                }
                if (i == 4) {
                    money=200;
                }
                if (i == 5) {
                   money = 500;
                }
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a selection such as 50, a new BusinessCommunication bound to payListener
                // replaces the field, and the request sends phoneNum and 50.
                if(money!=-1) {
                    bussiness = new BusinessCommunication(getActivity(), payListener);
                    bussiness.getPhoneRecharge(phoneNum, money);
                }else{
                    Toast.makeText(getActivity(), "您未选择充值金额", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void setData() {
        mGridView.setAdapter(mAdapter);
        mGridView.setNumColumns(2);
    }

    private void initData() {
         // The order of these labels must match the position-to-amount mapping in the grid click
         // listener.
         mData.add("10元");
         mData.add("20元");
         mData.add("50元");
         mData.add("100元");
         mData.add("200元");
         mData.add("500元");
        mAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        // The list is created before the adapter so the adapter is built on the same list that
        // initData fills.
        mData = new ArrayList<>();
        mGridView = (GridView) view.findViewById(R.id.gv_person_phone);
        mAdapter = new PhoneRechargeAdapter(getActivity(), mData);
        mButton=(Button)view.findViewById(R.id.btn_phonerecharge_chongzhi);
        linearLayoutJiLu=(LinearLayout)view.findViewById(R.id.ll_jilu);
        // The history request starts while the views are still being created; its result is
        // appended to linearLayoutJiLu through jiLuListener.
        bussiness=new BusinessCommunication(getActivity(),jiLuListener);
        bussiness.getPhoneRechargeTime(phoneNum);
    }

    /**
     * On success, starts CashierActivity with the order's orderid and id, plus its amount
     * converted to a string.
     */
    BaseTask.ResponseListener<ZhiFuOrder> payListener = new BaseTask.ResponseListener<ZhiFuOrder>() {
        @Override
        public void onSuccess( ZhiFuOrder zhiFuOrder) {
            Log.d("PhoneRechargeFragment", zhiFuOrder.toString());
            Intent intent=new Intent(getActivity(),CashierActivity.class);
            intent.putExtra("orderid", zhiFuOrder.getOrderid());
            intent.putExtra("id",zhiFuOrder.getId());
            intent.putExtra("amount", "" + zhiFuOrder.getAmount());
            startActivity(intent);
        }

        @Override
        public void onFail() {

        }
    };
    /**
     * Builds one item_chongzhijilu row per history entry, with its date and "充值金额<amount>元", in
     * list order.
     */
    BaseTask.ResponseListener<List<PhoneRechargeTime>> jiLuListener = new BaseTask.ResponseListener<List<PhoneRechargeTime>>() {
        @Override
        public void onSuccess(List<PhoneRechargeTime> list) {
            for (int i=0;i<list.size();i++){
                View jiLuView=View.inflate(getActivity(), R.layout.item_chongzhijilu,null);
                TextView chongzhitime=(TextView)jiLuView.findViewById(R.id.tv_chongzhijilu_time);
                TextView chongzhijine=(TextView)jiLuView.findViewById(R.id.tv_chongzhijilu_jine);
                chongzhitime.setText(list.get(i).getDate());
                chongzhijine.setText("充值金额"+list.get(i).getAmount()+"元");
                // Rows are appended without clearing first, so each success adds rows after any
                // already present.
                linearLayoutJiLu.addView(jiLuView);
            }
        }

        @Override
        public void onFail() {

        }
    };
}
