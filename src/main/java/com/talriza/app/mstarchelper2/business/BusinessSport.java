/*
 * Sends the sport screens' queries: day and week detail, month list and month detail, sport
 * curves, cycling coordinates, the two share requests and the latest record. Each method puts the
 * sport id or time plus the constructor-captured token into a map, tags a BaseTask with an int
 * that is distinct within this class, and routes the result to the shared ResponseListener. Every
 * query then shows the same loading message through the activity, which must be non-null.
 */
package com.talriza.app.mstarchelper2.business;

import android.content.Context;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 运动的业务请求类
 */

public class BusinessSport {

    BaseTask.ResponseListener responseListener;
    Context mContext;
    BaseActivity activity;
    /**
     * Captured once in the constructor from TalrizaApp.
     */
    String token = "";

    public BusinessSport(Context context, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.token = TalrizaApp.getToken();
        this.mContext = context;
        this.responseListener = responseListener;
        this.activity = activity;
    }

    /**
     * 获取周运动List
     */
    public void getDayList(int index, String monMonday) {
        Map params = new HashMap();
        params.put("time", monMonday);
        params.put("token", token);
        params.put("type", index + "");
        // Uses the same getDaySportDetail endpoint as getSearchDaySportData, but adds type (index
        // as a string) and uses the tag 1021 instead of 1020.
        BaseTask baseTaskDayList = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getDaySportDetail(params), 1021);
        baseTaskDayList.handleResponse(responseListener);
        showLoading("查询中");
    }

    /**
     * 获取日详情
     *
     * @param date 时间
     */
    public void getSearchDaySportData(String date) {
        Map params = new HashMap();
        params.put("time", date);
        params.put("token", token);
        // Sends only the time and token; tagged 1020 to keep it separate from the week list's
        // 1021.
        BaseTask baseTaskSearchDay = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getDaySportDetail(params), 1020);
        baseTaskSearchDay.handleResponse(responseListener);
        showLoading("查询中");
    }

    /**
     * 获取月列表
     */
    public void getMonthList() {
        Map params = new HashMap();
        params.put("token", token);
        // Tagged 1022; the request carries only the token.
        BaseTask baseTaskMonthList = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getMonthList(params), 1022);
        baseTaskMonthList.handleResponse(responseListener);
        showLoading("查询中");
    }

    /**
     * 获取月详情
     *
     * @param date 时间
     */
    public void getMonthDataList(String date) {
        Map params = new HashMap();
        // date is split on "-": for x-y-z the year is x, the month is y, and z is ignored. A
        // string with no "-" throws ArrayIndexOutOfBoundsException on the month line.
        params.put("year", date.split("-")[0]);
        params.put("month", date.split("-")[1]);
        params.put("token", token);
        BaseTask baseTaskMonthDatalist = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getMonthDataList(params), 1023);
        baseTaskMonthDatalist.handleResponse(responseListener);
        showLoading("查询中");
    }

    /**
     * 获取运动曲线
     *
     * @param sportsId 唯一标识
     */
    public void getCureves(String sportsId) {
        Map params = new HashMap();
        params.put("sportsid", sportsId);
        params.put("token", token);
        // Built without an int tag, unlike the other queries in this class.
        BaseTask baseTaskCureves = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getCurves(params));
        baseTaskCureves.handleResponse(responseListener);
        showLoading("查询中");
    }

    /**
     * 获取骑行坐标点
     *
     * @param sportsId 唯一标识
     */
    public void getCoordinateList(String sportsId) {
        Map params = new HashMap();
        params.put("sportsid", sportsId);
        params.put("token", token);
        // Tagged 1024; it uses the key sportsid, like getCureves.
        BaseTask baseTaskCoordinateList = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getCoordinateList(params), 1024);
        baseTaskCoordinateList.handleResponse(responseListener);
        showLoading("查询中");
    }

    /**
     * 步行分享
     */
    public void shareSport(String sportId) {
        Map params = new HashMap();
        // The share calls use the key sportid, not sportsid. shareSport is tagged 1028 and
        // shareCycling 1029.
        params.put("sportid", sportId);
        params.put("token", token);
        BaseTask baseTaskShareSport = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().shareSport(params), 1028);
        baseTaskShareSport.handleResponse(responseListener);
        showLoading("查询中");
    }

    /**
     * 骑行分享
     */
    public void shareCycling(String sportId) {
        Map params = new HashMap();
        params.put("sportid", sportId);
        params.put("token", token);
        BaseTask baseTaskShareCycling = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().shareCycling(params), 1029);
        baseTaskShareCycling.handleResponse(responseListener);
        showLoading("查询中");
    }

    /**
     * 最近运动记录
     */
    public void getLastSport() {
        Map params = new HashMap();
        params.put("token", token);
        // Tagged 1031; the request needs only the token.
        BaseTask baseTaskLastSport = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getLastSport(params), 1031);
        baseTaskLastSport.handleResponse(responseListener);
        showLoading("查询中");
    }


    private void showLoading(String msg) {
        // Dereferences activity without a check, so the constructor must receive a non-null
        // activity.
        activity.showHd(msg);
    }

}
