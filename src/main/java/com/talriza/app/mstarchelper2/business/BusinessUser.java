package com.talriza.app.mstarchelper2.business;

import android.content.Context;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关业务：登录、注册、短信验证码、找回密码、绑定/解绑腕表、同步方式
 * <br/>回传状态码（str 类型的结果以 "状态码,信息" 交给监听器）：register:1003, smsCode:1004, forgetPwd:1006
 */
public class BusinessUser {
    String token = "";
    BaseTask.ResponseListener responseListener;
    BaseActivity activity;
    Context mContext;

    public BusinessUser(Context context, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.token = TalrizaApp.getToken();
        this.mContext = context;
        this.activity = activity;
        this.responseListener = responseListener;
    }

    /**
     * Without an activity no loading dialog is shown, so services and fragments can call this.
     */
    public BusinessUser(Context context, BaseTask.ResponseListener responseListener) {
        this(context, null, responseListener);
    }

    /**
     * 登录：手机号和密码，或自动登录时用保存的 token 和密码。
     *
     * @param showLoading 手动登录时显示加载框，自动登录时不显示
     */
    public void login(String phone, String pwd, String token, boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("shouji", phone);
        params.put("mima", pwd);
        params.put("token", token);
        BaseTask baseTaskLogin = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().login(params), 1001);
        baseTaskLogin.handleResponse(responseListener);
        if (showLoading) {
            showLoading("登录中···");
        }
    }

    /**
     * 注册
     */
    public void register(String phone, String pwd, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("shouji", phone);
        params.put("mima", pwd);
        params.put("yanzhengma", smsCode);
        BaseTask baseTaskRegister = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().register(params), 1003);
        baseTaskRegister.handleResponse(responseListener);
        showLoading("注册中···");
    }

    /**
     * 获取短信验证码
     *
     * @param type "reg" 注册，"back" 找回密码
     */
    public void smsCode(String phone, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("shouji", phone);
        params.put("type", type);
        BaseTask baseTaskSmsCode = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().smsCode(params), 1004);
        baseTaskSmsCode.handleResponse(responseListener);
    }

    /**
     * 找回密码（重设密码）
     */
    public void forgetPwd(String phone, String pwd, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("shouji", phone);
        params.put("mima", pwd);
        params.put("yanzhengma", smsCode);
        BaseTask baseTaskForget = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().forgetPwd(params), 1006);
        baseTaskForget.handleResponse(responseListener);
        showLoading("提交中···");
    }

    /**
     * 绑定腕表
     *
     * @param imei 腕表 IMEI
     * @param uuid 手机 IMEI
     */
    public void bind(String imei, String uuid, String token, String mac, String btmac, String iccid, String seid) {
        Map<String, String> params = new HashMap<>();
        params.put("imei", imei);
        params.put("uuid", uuid);
        params.put("token", token);
        params.put("mac", mac);
        params.put("btmac", btmac);
        params.put("iccid", iccid);
        params.put("seid", seid);
        BaseTask baseTaskBind = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().bind(params), 1008);
        baseTaskBind.handleResponse(responseListener);
        showLoading("绑定中···");
    }

    /**
     * 解绑腕表
     */
    public void unbind(String imei, String uuid, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("imei", imei);
        params.put("uuid", uuid);
        params.put("token", token);
        BaseTask baseTaskUnbind = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().unBind(params), 1009);
        baseTaskUnbind.handleResponse(responseListener);
        showLoading("解绑中···");
    }

    /**
     * 记录联系人同步方式
     *
     * @param type 1 自动，0 手动
     */
    public void setSyncType(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("istongbu", type + "");
        BaseTask baseTaskSyncType = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().setSyncType(params), 1010);
        baseTaskSyncType.handleResponse(responseListener);
    }

    private void showLoading(String msg) {
        if (activity != null) {
            activity.showHd(msg);
        }
    }
}
