/*
 * Shows a paged list of balance records for the card type held in RechargeRecordsActivity, in one
 * of two modes chosen by flag: recharge (scene "0") or deal (scene "1"). onCreateView builds the
 * list and its adapter, then fills the first page; in recharge mode it reuses a first page already
 * cached on the activity. Scrolling to the last row while idle requests the next page through
 * BusinessMpay. Each successful response appends rows to rechargeList and updates pageNum and
 * hasNext.
 */
package com.talriza.app.mstarchelper2.functions.mpay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessMpay;
import com.talriza.app.mstarchelper2.common.adapter.CommonAdapter;
import com.talriza.app.mstarchelper2.common.adapter.ViewHolder;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.BalanceRecords;
import com.talriza.app.mstarchelper2.functions.mpay.RechargeRecordsActivity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryFragment extends Fragment {

    public static final int QUERY_RECHARGE = 0;
    public static final int QUERY_DEAL = 1;
    CommonAdapter mCommonAdapter;
    /**
     * Page number the next request asks for; it starts at 1 and is advanced only after a
     * successful response or when the cached first page is reused.
     */
    int  pageNum=1;
    List<BalanceRecords.ChongzhilistBean> rechargeList=new ArrayList<BalanceRecords.ChongzhilistBean>();
    int flag;
    private final int PAGE_SIZE=10;
    /**
     * One past the index of the last visible row, updated on every scroll; when it equals
     * rechargeList.size() the end of the list is on screen.
     */
    int lastItem;
    /**
     * True while the server reports more pages than have been requested so far.
     */
    boolean hasNext=false;
    /**
     * Set while a request is in flight so idle scroll events cannot start a second request for the
     * same page; cleared on both success and failure.
     */
    boolean loading=false;



    /**
     * Stores flag both on the instance and in the arguments Bundle; the Bundle copy survives when
     * the system recreates the fragment with its no-argument constructor, which loses the field.
     */
    public static QueryFragment getInstance(int flag){
        QueryFragment mQueryFragment=new QueryFragment();
        mQueryFragment.flag=flag;
        Bundle args=new Bundle();
        args.putInt("flag",flag);
        mQueryFragment.setArguments(args);
        return mQueryFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView= inflater.inflate(R.layout.fragment_query,null);
        if(getArguments()!=null)
            flag=getArguments().getInt("flag");
        // The adapter must exist before either updateList overload runs, because appending rows
        // calls notifyDataSetChanged on mCommonAdapter.
        initListview(mView);
        switch (flag){
            case QUERY_RECHARGE:
                if(RechargeRecordsActivity.rechargeRecordsPage0==null){
                    updateList("0");
                }else{
                    // The cached response already covers page 1, so the next request must be page
                    // 2; with a page count of 1 the fields stay at pageNum 1 and hasNext false,
                    // and no further page is loaded.
                    if(RechargeRecordsActivity.rechargeRecordsPage0.getPagecount()>1){
                        hasNext=true;
                        pageNum=2;
                    }
                    updateList(RechargeRecordsActivity.rechargeRecordsPage0.getChongzhilist());
                }

                break;
            case QUERY_DEAL:
                updateList("1");
                break;

        }
        return mView;
    }

    private void initListview(View mView) {
        ListView mListView= (ListView) mView.findViewById(R.id.lv_query_list);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.e("resulttt","=============scrollState==========="+scrollState);
                // Load the next page once scrolling stops at the end of the list
                if(lastItem==rechargeList.size() && scrollState == SCROLL_STATE_IDLE ){
                    if(hasNext && !loading)
                        updateList(flag == QUERY_DEAL ? "1" : "0");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem= firstVisibleItem+ visibleItemCount;

            }

        });
        mListView.setAdapter(getCommonAdapter());
    }

    private void updateList(final String mScene) {
        loading=true;

        // The activity is cast to BaseTitleActivity, so the host must be one; the request uses the
        // current pageNum and the card type shared through RechargeRecordsActivity.
        new BusinessMpay(getContext(), (BaseTitleActivity) getActivity(), new BaseTask.ResponseListener<BalanceRecords>() {
            @Override
            public void onSuccess(BalanceRecords mObject) {
                loading=false;
                // Rows are appended before the counters change, so at this point pageNum still
                // equals the page just received.
                updateList(mObject.getChongzhilist());
                Log.e("resulttt","================可以翻页======??============"+mObject.getPagecount());
                // With a page count of 3: page 1 succeeds and pageNum becomes 2, page 2 succeeds
                // and it becomes 3, page 3 succeeds and 3 < 3 fails, so hasNext turns false and
                // scrolling stops requesting.
                if(pageNum < mObject.getPagecount()) {
                    QueryFragment.this.hasNext = true;
                    pageNum++;
                    Log.e("resulttt", "================可以翻页=================");
                } else {
                    QueryFragment.this.hasNext = false;
                }

            }

            @Override
            public void onFail() {
                // pageNum and hasNext are left unchanged, so the next idle scroll at the end
                // retries the same page.
                loading=false;

            }
        }).getRecords(RechargeRecordsActivity.cardType,pageNum,mScene);


    }

    /**
     * Appends rather than replaces, so every page accumulates in the shared rechargeList that the
     * adapter reads.
     */
    private void updateList(List<BalanceRecords.ChongzhilistBean> mlist) {
        rechargeList.addAll(mlist);
        Log.e("resulttt","================rechargeList.size()================="+rechargeList.size());
        mCommonAdapter.notifyDataSetChanged();
    }

    private CommonAdapter getCommonAdapter() {
        mCommonAdapter=new CommonAdapter(getContext(),R.layout.item_query_list,rechargeList) {
            @Override
            public void convert(ViewHolder holder, int position, Object item) {
                BalanceRecords.ChongzhilistBean mChongzhilistBean= (BalanceRecords.ChongzhilistBean) item;
                        String mString=mChongzhilistBean.getCtime()+" ······ 金额 ￥"+mChongzhilistBean.getCchargecount()+" ······ "+mChongzhilistBean.getPaytype();
                // With a non-empty time, recharge rows show its first 11 characters and deal rows
                // show characters 5 to 17; when the time is empty, the untrimmed text in mString
                // is used.
                holder.setText(R.id.tv_record, !TextUtils.isEmpty(mChongzhilistBean.getCtime())? (flag==QUERY_RECHARGE)? (mChongzhilistBean.getCtime().substring(0, 11)+ " ······ 金额 ￥"+mChongzhilistBean.getCchargecount()+" ······ " +mChongzhilistBean.getPaytype()):(mChongzhilistBean.getCtime().substring(5, 18)+ " ······ 金额 ￥"+mChongzhilistBean.getCchargecount()+" ······ " +mChongzhilistBean.getPaytype()):mString);
            }
        };
        return mCommonAdapter;
    }
}
