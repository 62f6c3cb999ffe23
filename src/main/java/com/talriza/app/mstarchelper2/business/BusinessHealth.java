/*
 * Requests step, sleep and heart-rate data by date for the logged-in user. Each method builds a
 * map from the token captured at construction, usually a caller-given riqi date and sometimes a
 * type. It then starts a BaseTask bound to the activity and listener and shows a loading hint
 * through that activity.
 */
package com.talriza.app.mstarchelper2.business;

import android.content.Context;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

public class BusinessHealth {
    /**
     * Set from TalrizaApp in the constructor; there is no setter, so a later token change needs a
     * new instance.
     */
    String token = "";
    BaseTask.ResponseListener responseListener;
    Context mContext;
    BaseActivity activity;

    public BusinessHealth(Context mContext, BaseActivity mActivity, BaseTask.ResponseListener responseListener) {
        this.token = TalrizaApp.getToken();
        this.mContext = mContext;
        this.responseListener = responseListener;
        this.activity = mActivity;
    }

    /**
     * 获取分享步数
     */
    public void getShareStep(String riqi) {
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("token", token);
        requestParam.put("riqi", riqi);
        // The task is created and given its listener before the hint is shown.
        new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getShareStep(requestParam)).handleResponse(responseListener);
        showLoading("查询中");
    }

   /**
    * Same shape as getShareStep, sent to the sleep endpoint.
    */
   public void getShareSleep(String riqi){
       Map<String,String> requestParam = new HashMap<>();
       requestParam.put("token",token);
       requestParam.put("riqi",riqi);
       new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getShareSleep(requestParam)).handleResponse(responseListener);
       showLoading("查询中");
   }

    /**
     * 获取昨日统计信息
     */
    public void getShowYe() {
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("token",token);
        // This method takes no date; it formats the current device time with the pattern
        // yyyy-MM-dd, a four-digit year and two-digit month and day.
        String riqi = DateUtils.formatDate(System.currentTimeMillis(),"yyyy-MM-dd");
        requestParam.put("riqi",riqi);
        new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getShowYe(requestParam)).handleResponse(responseListener);
        showLoading("查询中");
    }


    /**
     * 获取今日详情
     */
    public void getDayStep(String riqi){

        Map<String,String> requestParam = new HashMap<>();
        requestParam.put("token",token);
        requestParam.put("riqi",riqi);
        // The day view sends a fixed type of "0", while getStatisticsStep sends the caller's type.
        requestParam.put("type","0");
        new BaseTask<>(mContext,activity,RetroFactory.getJsonService().getDayStep(requestParam)).handleResponse(responseListener);

        showLoading("查询中");
    }
    /**
     * 获取历史步数详情
     * @param type
     * @param riqi
     */
    public void getStatisticsStep(int type,String riqi){
        Map<String,String> param =new HashMap<>();
        param.put("token",token);
        // type goes out as decimal text, so 1 is sent as "1".
        param.put("type",type+"");
        param.put("riqi",riqi);
        new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getStatisticsStep(param)).handleResponse(responseListener);
        showLoading("查询中");
    }

    /**获取今日睡眠信息
     *
     * @param riqi
     */
    public void getDaySleep(String riqi){
        Map<String,String> requestParam =new HashMap<>();
        requestParam.put("token",token);
        requestParam.put("type","0");
        requestParam.put("riqi",riqi);
        // getDaySleep, getStatisticsSleep, getDayHeat and getStatisticsHeat pass the extra int
        // 1004 to BaseTask; the step, share and yesterday requests do not.
        new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getDaySleep(requestParam),1004).handleResponse(responseListener);
        showLoading("查询中");

    }

    /**
     * 历史睡眠统计信息
     */
    public void getStatisticsSleep(int type,String riqi){
        Map<String,String> param =new HashMap<>();
        param.put("token",token);
        param.put("type",type+"");
        param.put("riqi",riqi);
        new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getStatisticsSleep(param),1004).handleResponse(responseListener);
        showLoading("查询中");

    }

    /**
     * 获取今日心率信息
     * @param riqi
     */
    public void getDayHeat(String riqi){
        Map<String,String> param = new HashMap<>();
        param.put("token",token);
        // getDayHeat also fixes type at "0", like getDayStep and getDaySleep.
        param.put("type","0");
        param.put("riqi",riqi);

        new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getDayHeat(param),1004).handleResponse(responseListener);
        showLoading("查询中");


    }

    /**
     * 获取历史心率信息
     * @param type
     * @param riqi
     */
    public void getStatisticsHeat(int type,String riqi){

        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("token",token);
        requestParam.put("type",type + "");
        requestParam.put("riqi",riqi);
        new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getStatisticsHeat(requestParam),1004).handleResponse(responseListener);
        showLoading("查询中");

    }

    /**
     * Dereferences activity without a check, so every instance needs a non-null BaseActivity or
     * each request throws after its task is created.
     */
    private void showLoading(String tip) {
        activity.showHd(tip);
    }

}
