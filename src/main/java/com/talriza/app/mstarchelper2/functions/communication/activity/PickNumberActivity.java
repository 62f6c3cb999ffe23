/*
 * Shows phone numbers one page at a time in a two-column grid, lets the user tap one, and returns
 * it to the caller under result code 2001 with the extra "number". onCreatOverride binds the views
 * and sets up the title bar, then initView reads the incoming "phone" extra and requests page 1.
 * Pulling the header or footer changes page and requests it again. numberListener then puts that
 * page into the grid and stops the refresh indicators. The fields phone and count are shared by
 * the tap handler and both title-bar buttons.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessCommunication;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.PhoneNumber;
import com.talriza.app.mstarchelper2.customview.PullToRefreshView;
import com.talriza.app.mstarchelper2.functions.communication.adapter.PickNumberAdapter;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

/**
 * 模块：  选择号码
 */
public class PickNumberActivity extends BaseTitleActivity
        implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    @BindView(R.id.gv_picknumber)
    GridView mGridView;
    @BindView(R.id.pv_picknumber)
    PullToRefreshView mPullToRefreshView;
    private PickNumberAdapter mAdapter;
    /**
     * The page number starts at 1. A header pull lowers it, never below 1, and a footer pull
     * raises it with no upper bound here.
     */
    private int page = 1;
    /**
     * Counts grid taps. It only ever grows and is not reset when the page changes, so confirming
     * works after any single tap.
     */
    private int count = 0;
    /**
     * Placeholder text, which initView replaces with the caller's "phone" extra.
     */
    private String phone = "尚未选择号码";
    BusinessCommunication businessCommunication;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding comes before initView so that mGridView and mPullToRefreshView are set when they
        // are used.
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("选择号码");
        topTitleLayout.setTitleIvRight(R.drawable.communication_icon_queding);
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming needs at least one tap and a phone value other than the placeholder.
                // For example, opening with a number already passed in and tapping nothing leaves
                // count at 0, so only the toast shows.
                if (phone.equals("尚未选择号码") || count == 0) {
                    Toast.makeText(mContext, "您还未选择手机号", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("number", phone);
                    setResult(2001, intent);
                    finish();
                }
            }
        });
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return button skips the checks and sends whatever phone holds: the incoming
                // value or the last tapped number.
                Intent intent = new Intent();
                intent.putExtra("number", phone);
                setResult(2001, intent);
                finish();
            }
        });
        initView();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_picknumber;
    }

    private void initView() {
        phone = getIntent().getStringExtra("phone");
        businessCommunication = new BusinessCommunication(mContext, numberListener);
        // The loading dialog opens after the request is sent and is closed by numberListener on
        // success or failure.
        businessCommunication.getPhoneNumber(app.getLoginBean().getToken(), page);
        showHd("加载中......");
        mGridView.setNumColumns(2);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // The result is preset so the caller still gets code 2001 with the incoming number if the
        // activity finishes without another setResult.
        Intent intent = new Intent();
        intent.putExtra("number", phone);
        setResult(2001, intent);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before the request, so a failed load leaves it on the new number.
        page++;
        businessCommunication.getPhoneNumber(app.getLoginBean().getToken(), page);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // On page 1 no request is sent, so the header indicator is stopped here because no
        // response will arrive to stop it.
        if (page == 1) {
            Toast.makeText(mContext, "这是顶部了", Toast.LENGTH_SHORT).show();
            view.onHeaderRefreshComplete();
        } else {
            // Going back one page, for example from 3 to 2, then reloading that page.
            page--;
            businessCommunication.getPhoneNumber(app.getLoginBean().getToken(), page);
        }
    }


    /*网络请求*/
    BaseTask.ResponseListener<PhoneNumber> numberListener = new BaseTask.ResponseListener<PhoneNumber>() {
        @Override
        public void onSuccess(final PhoneNumber phoneNumbers) {
            hideHd();
            // Each response builds a new adapter, so the grid shows only the current page instead
            // of adding to earlier ones.
            mAdapter = new PickNumberAdapter(mContext,phoneNumbers.getTellist());
            mGridView.setAdapter(mAdapter);
            // Both indicators are completed because either pull, or the first load, may have
            // started this request.
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.onHeaderRefreshComplete();
            // The click listener captures this response, so a tapped position indexes into the
            // current page's list.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    count++;
                    mAdapter.setSelectedPosition(position);
                    phone = phoneNumbers.getTellist().get(position).getTel();
                    Toast.makeText(mContext, phoneNumbers.getTellist().get(position).getTel(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onFail() {
            // On failure the grid keeps the previous page's contents, and only the dialog and the
            // indicators are cleared.
            hideHd();
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    };
}
