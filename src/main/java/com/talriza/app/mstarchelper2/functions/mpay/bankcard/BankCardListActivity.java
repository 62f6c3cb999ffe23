/*
 * Shows the banks available for card binding as a list fetched through
 * BusinessBankCard.getOpenBankCardList. When the request succeeds, the result is stored in the
 * static mList and a new MyAdapter is attached. The static nested adapter reads that same field,
 * so the list has to be assigned before the adapter is created. The layout comes from
 * getContentViewLayoutResId for BaseActivity to use. The next button opens PrintBankCardActivity
 * and the back icon closes the screen.
 */
package com.talriza.app.mstarchelper2.functions.mpay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessBankCard;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bean.Rbank;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

import java.util.List;

public class BankCardListActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "BankCardListActivity";
    private ListView mListView;
    private Button btnNext;
    private ImageView iv_left;
    /**
     * Static so the static MyAdapter can reach it, which also means every instance of this
     * activity shares one list.
     */
    private static List<Rbank> mList;
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initTop sets a listener on iv_left, which initView
        // assigns.
        initView();
        initTop();

        getData();
    }

    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        mListView = (ListView) findViewById(R.id.mListView);
        btnNext = (Button) findViewById(R.id.btnNext);

        btnNext.setOnClickListener(this);

    }

    private void initTop() {
        iv_left.setOnClickListener(this);
    }

    private void getData() {
        new BusinessBankCard(this, this, new BaseTask.ResponseListener<List<Rbank>>() {
            @Override
            public void onSuccess(List<Rbank> list) {
                Log.e(TAG, "列表：" + list.size());
                // The list is stored before the adapter is built, because getCount and getItem
                // read mList directly.
                mList = list;
                mAdapter = new MyAdapter();
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void onFail() {

            }
        }).getOpenBankCardList();

    }

    @Override
    public void onClick(View v) {
        if (v == btnNext) {
            startActivity(new Intent(this, PrintBankCardActivity.class));
        } else if (v == iv_left) {
            finish();
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_bank_card_list;
    }


    /**
     * Backs each row with the Rbank at the same index in mList and keeps no data of its own.
     */
    public static class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // The cast in getView relies on every entry being an Rbank, which holds because mList
            // is a List<Rbank>.
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_bank_card_list_item, null);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            ImageView ivChuXu = (ImageView) view.findViewById(R.id.tvChuXu);
            ImageView ivXinyong = (ImageView) view.findViewById(R.id.tvXinyong);
            Rbank rbank = (Rbank) getItem(position);
            tvName.setText(rbank.getBankname());
            // A flag of 0 hides an icon and any other value shows it, so creditcardok=1 with
            // depositcardok=0 shows only the credit icon; INVISIBLE keeps the icon's space so rows
            // stay aligned.
            if (rbank.getCreditcardok() == 0) {
                ivXinyong.setVisibility(View.INVISIBLE);
            } else {
                ivXinyong.setVisibility(View.VISIBLE);
            }
            if (rbank.getDepositcardok() == 0) {
                ivChuXu.setVisibility(View.INVISIBLE);
            } else {
                ivChuXu.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }


}
