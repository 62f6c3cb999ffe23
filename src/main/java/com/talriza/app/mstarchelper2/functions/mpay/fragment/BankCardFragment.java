/*
 * Lists the user's bound bank cards and links out to the add-card and card-detail screens. Each
 * time the fragment resumes it asks BusinessBankCard for the list. On success the static mList is
 * replaced and a new MyAdapter is installed, or the empty-state layout is shown when the list is
 * empty. MyAdapter is static and reads mList directly, so the list must be set before the adapter
 * is attached, and the success callback does it in that order. Row taps look the card up by
 * position and pass its id to DetailsOfBankCardActivity.
 */
package com.talriza.app.mstarchelper2.functions.mpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessBankCard;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bankcard.BankCardListActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bankcard.DetailsOfBankCardActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bean.RCard;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class BankCardFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = "BankCardFragment";
    private Button plus_bank_card;
    private ListView mListView;
    private MyAdapter mAdapter;
    private AutoLinearLayout ll_bg;
    /**
     * Static so that the static MyAdapter can read it; null until the first successful load, and
     * replaced, not mutated, on each load.
     */
    private static List<RCard> mList;
    public static BankCardFragment getInstance(int id) {
        BankCardFragment fragment = new BankCardFragment();
        fragment.flag = id;
        return fragment;
    }

    private int flag;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_card, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the add-card or
        // detail screens started below.
        getBankCardList();
    }

    private void getBankCardList() {
        new BusinessBankCard(getContext(), ((BaseActivity)getActivity()), new BaseTask.ResponseListener<List<RCard>>() {
            @Override
            public void onSuccess(List<RCard> mRCards) {
            	// Assumes a non-null list; a null response would throw here.
            	Log.e(TAG,"银行卡长度："+mRCards.size());
                mList = mRCards;
                if (mList.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    ll_bg.setVisibility(View.GONE);
                    // A fresh adapter is attached on each load, so no notifyDataSetChanged call is
                    // needed.
                    mAdapter = new MyAdapter();
                    mListView.setAdapter(mAdapter);
                }else {
                    // An empty result hides the list and shows the empty-state background.
                    mListView.setVisibility(View.GONE);
                    ll_bg.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFail() {

            }
        }).getBankCardList();
    }

    /**
     * Must run before any load callback, since onSuccess touches mListView and ll_bg; onCreateView
     * calls it before onResume can start a load.
     */
    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.mListView);
        ll_bg = (AutoLinearLayout) view.findViewById(R.id.ll_bg);
        plus_bank_card = (Button) view.findViewById(R.id.plus_bank_card);
        plus_bank_card.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == plus_bank_card) {
            Intent intent = new Intent(getActivity(), BankCardListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), DetailsOfBankCardActivity.class);
        // No header views are added to this list, so position indexes the adapter directly.
        intent.putExtra("id", ((RCard)mAdapter.getItem(position)).getId());
        startActivity(intent);
    }

    public static class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }
        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_bank_card_item, null);
            ImageView ivCard = ((ImageView) convertView.findViewById(R.id.ivCard));
            TextView tvCard = ((TextView) convertView.findViewById(R.id.tvCard));
            RCard card = (RCard)getItem(position);
            Log.e(TAG,"http://cards.example:8081/"+card.getBankbackurl());
            // The image path comes from bankbackurl appended to a fixed server base; on a load
            // error the fallback drawable is shown.
            Glide.with(parent.getContext())
                    .load("http://cards.example:8081/"+card.getBankbackurl())
                    .asBitmap()
                    .error(R.drawable.zhifu_bg_kayaanceng)
                    .fitCenter()
                    .into(ivCard);
            // For bnum "6222" and anum "1234" the text reads "6222 **** **** **** 1234".
            tvCard.setText(card.getBnum() + " **** **** **** " + card.getAnum());
            return convertView;
        }
    }

}
