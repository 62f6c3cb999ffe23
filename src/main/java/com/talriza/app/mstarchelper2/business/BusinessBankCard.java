/*
 * Wraps the bank-card endpoints. Each public method builds a string map that starts with the
 * session token captured at construction. It hands the service call to a new BaseTask that
 * delivers the response to the shared listener. Most then show a loading hint through the activity
 * when one was supplied.
 */
package com.talriza.app.mstarchelper2.business;

import android.content.Context;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

public class BusinessBankCard {
    private Context mContext;
    /**
     * Read once from TalrizaApp in each constructor, so a token that changes later is not seen by
     * this instance.
     */
    private String token = "";

    /**
     * Null when the two-argument constructor is used; showLoading then does nothing.
     */
    private BaseActivity mActivity;
    private BaseTask.ResponseListener responseListener;


    public BusinessBankCard(Context mContext, BaseActivity mActivity, BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.responseListener = responseListener;
        this.token = TalrizaApp.getToken();
    }

    public BusinessBankCard(Context mContext, BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.token = TalrizaApp.getToken();
    }

    /**
     * 获取银行卡列表
     */
    public void getBankCardList(){
        Map<String,String> params = new HashMap<>();
        params.put("token",token);
        // The task is given its listener before the loading hint is requested.
        new BaseTask<>(mContext,mActivity,RetroFactory.getJsonService().getBankCardList(params)).handleResponse(responseListener);
        showLoading("");
    }

    /**获取银行卡详情
     * @param id
     */
    public void getDetailsOfBankCard(String id){
        Map<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("id",id);
        new BaseTask<>(mContext,mActivity,RetroFactory.getJsonService().getDetailsOfBankCard(params)).handleResponse(responseListener);
        showLoading("");
    }

    /**删除银行卡
     *
     * @param id
     */
    public void removeBankCard(String id){
        Map<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("id",id);
        new BaseTask<>(mContext,mActivity,RetroFactory.getJsonService().removeBankCard(params)).handleResponse(responseListener);
        showLoading("");
    }

    /**
     * 获取已开通银行卡列表
     */
    public void getOpenBankCardList(){
        Map<String,String> param = new HashMap<>();
        param.put("token",token);
        new BaseTask<>(mContext,mActivity,RetroFactory.getJsonService().getOpenBankCardList(param)).handleResponse(responseListener);
        showLoading("");
    }

    /**
     * 查询银行卡信息
     */
    public void checkBankCard(String cardNum){
        Map<String,String> param = new HashMap<>();
        param.put("token",token);
        param.put("cardNum",cardNum);
        // Only this request passes the extra int 100 to BaseTask.
        new BaseTask<>(mContext,mActivity,RetroFactory.getJsonService().checkBankCard(param),100).handleResponse(responseListener);
        showLoading("");
    }

    /**
     * 添加银行卡
     */
    public void addBankCard(String name,String cardNum,String number,String password,String expirydate){
        // Keys are sent exactly as written, so cardnum here and cardNum in checkBankCard are
        // different keys.
        Map<String,String> param = new HashMap<>();
        param.put("token", token);
        param.put("name", name);
        param.put("cardnum", cardNum);
        param.put("shouji", number);
        param.put("mima", password);
        param.put("expirydate", expirydate);
        // No showLoading call follows, so no loading hint appears for this request.
        new BaseTask<>(mContext,mActivity,RetroFactory.getJsonService().addBankCard(param)).handleResponse(responseListener);
    }


    /**
     * Does nothing when no activity was given; every caller here passes an empty tip.
     */
    private void showLoading(String tip) {
        if (mActivity != null)
            mActivity.showHd(tip);
    }
}
