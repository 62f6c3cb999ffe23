/*
 * Runs the bus-card payment flow against the server: opening a card, creating first-time and
 * recharge orders, paying through Alipay or WeChat Pay, confirming payment, and querying the card
 * list, recharge history, balance records and whether the card was sent to the watch. Each method
 * puts the token captured at construction, the static TalrizaApp.seid or both into a map, wraps
 * the Retrofit call in a BaseTask, and passes the result to the shared ResponseListener. A loading
 * message follows when an activity was given; the two-argument constructor leaves it null and
 * loading is skipped. Order creation reads the IMEI from the current login bean.
 */
package com.talriza.app.mstarchelper2.business;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.common.entity.Order;
import com.talriza.app.mstarchelper2.functions.login.WelcomeActivity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

public class BusinessMpay {
    /**
     * 微信支付
     */
    public final static String PAY_TYPE_WEIXIN = "2";
    /**
     * 支付宝支付
     */
    public final static String PAY_TYPE_ALI = "1";

    BaseTask.ResponseListener responseListener;
    Context mContext;
    /**
     * Read from TalrizaApp when the instance is built, so later token changes are not seen.
     */
    String token = "";
    /**
     * Stays null when the two-argument constructor is used; showLoading checks for this, and
     * BaseTask then receives null.
     */
    BaseActivity activity;

    public BusinessMpay(Context context, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.token = TalrizaApp.getToken();
        this.mContext = context;
        this.responseListener = responseListener;
        this.activity = activity;
        this.token = TalrizaApp.getToken();
    }

    public BusinessMpay(Context context, BaseTask.ResponseListener responseListener) {
        this.token = TalrizaApp.getToken();
        this.mContext = context;
        this.responseListener = responseListener;
    }

    /**
     * 开通卡
     */
    public void openCard(String cardType) {
        // Sends the token and cardType; like most calls here, the loading message shown afterwards
        // is empty text.
        Map params = new HashMap();
        params.put("token", token);
        params.put("cardType", cardType);
        BaseTask baseTaskCard = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().openBusCard(params));
        baseTaskCard.handleResponse(responseListener);
        showLoading("");
    }

    /**
     * 生成创建卡的订单信息
     */
    public void generateFirstOrder(String payType, String payMoney, String fee, String seid) {
        // When the app instance exists but has no login bean, a toast is shown, the welcome screen
        // is started, and no order is requested.
        if (TalrizaApp.getInstance() != null && TalrizaApp.getInstance().getLoginBean() == null) {
            Toast.makeText(mContext, "登录失效！", Toast.LENGTH_SHORT).show();
            mContext.startActivity(new Intent(mContext, WelcomeActivity.class));
            return;
        }
        Map params = new HashMap();
        params.put("token", token);
        // payType goes out as cardType, not as a payment method, and payMoney as chargeAmount.
        params.put("cardType", payType);
        params.put("chargeAmount", payMoney);
        params.put("fee", fee);
        // The IMEI is taken from the logged-in user's getShebei() record.
        params.put("imei", TalrizaApp.getInstance().getLoginBean().getShebei().getImei());
        params.put("seid", seid);
        BaseTask baseTaskOrder = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().generateOrder(params));
        baseTaskOrder.handleResponse(responseListener);
        showLoading("");
    }

    /**
     * 生成充值订单信息
     * 充值公交卡
     */
    public void generateRechargeOrder(String payType, String payMoney, String seId, String payCardId) {
        Map params = new HashMap();
        params.put("token", token);
        params.put("cardType", payType);
        params.put("chargeAmount", payMoney);
        // There is no login check here, so the login bean and its getShebei() result must be
        // non-null, or this line throws NullPointerException.
        params.put("imei", TalrizaApp.getInstance().getLoginBean().getShebei().getImei());
        params.put("seid", seId);
        params.put("cardNo", payCardId);
        BaseTask baseTaskOrder = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().recharge(params));
        baseTaskOrder.handleResponse(responseListener);
        showLoading("");
    }

    /**
     * 支付宝支付
     */
    public void aliPay(String oridId, String payType) {
        Map params = new HashMap();
        params.put("token", token);
        // oridId is sent as orderId; payType is expected to be one of the PAY_TYPE codes.
        params.put("orderId", oridId);
        params.put("zhiFuType", payType);
        BaseTask baseTaskAlipay = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().aliPay(params));
        baseTaskAlipay.handleResponse(responseListener);
        showLoading("");
    }

    /**
     * 微信支付
     */
    public void weixinPay(String oridId, String payType) {
        Map params = new HashMap();
        params.put("token", token);
        params.put("orderId", oridId);
        params.put("zhiFuType", payType);
        // Same parameters as aliPay; only the endpoint differs.
        BaseTask baseTaskAlipay = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().weixinPay(params));
        baseTaskAlipay.handleResponse(responseListener);
        showLoading("");
    }

    /**
     * 支付成功自己服务器接口
     */
    public void payOk(Order order, String payType) {
        Map map = new HashMap();
        map.put("token", token);
        // The order id and amount are read from the Order object rather than passed separately.
        map.put("orderId", order.getOrderid());
        map.put("amount", order.getAmount());
        map.put("zhiFuType", payType);
        BaseTask baseTaskPayOk = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().payOk(map));
        baseTaskPayOk.handleResponse(responseListener);
        showLoading("");
    }

    /**
     * 充值记录列表
     */
    public void getRechargeList(String cardtype, String cardno, int pageSize, int pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The cardtype argument is sent under the key cardid, with cardno as its own field.
        map.put("cardid", cardtype);
        map.put("cardno", cardno);
        // The paging ints are appended to "", so pageSize 10 and pageNo 2 send "10" and "2".
        map.put("pagesize", pageSize + "");
        map.put("pageno", pageNo + "");
        BaseTask baseTaskCard = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getRechargeList(map));
        baseTaskCard.handleResponse(responseListener);
        // The loading text comes from the searching string resource, so mContext must allow
        // resource access.
        showLoading(mContext.getResources().getString(R.string.searching));
    }


    public void getCardList() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        BaseTask baseTaskCard = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getCardList(map));
        baseTaskCard.handleResponse(responseListener);
        showLoading("");
    }

    /**
     * Lets instances from the two-argument constructor call every method without a
     * NullPointerException here.
     */
    private void showLoading(String msg) {
        if (activity != null) {
            activity.showHd(msg);
        }
    }


    /**
     * 获取该手机是否已发送给手表 并返回手表的卡号卡编号等信息
     */
    public void isSend() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // seid comes from the app-wide TalrizaApp.seid, not from a parameter, so it must be set
        // before this call.
        map.put("seid", TalrizaApp.seid);
        BaseTask baseTaskCard = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().isSend(map));
        baseTaskCard.handleResponse(responseListener);
        showLoading("查询中···");
    }

    /**
     * 获取该手机是否已发送给手表 并返回手表的卡号卡编号等信息
     */
    public void isSendForBalance(String cardtype) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // Uses the same static seid as isSend, plus cardtype to choose which card's details come
        // back.
        map.put("seid", TalrizaApp.seid);
        map.put("cardtype", cardtype);
        BaseTask baseTaskCard = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().isSendForBalance(map));
        baseTaskCard.handleResponse(responseListener);
        showLoading("查询中···");
    }

    /**
     * 查询余额记录
     */
    public void getRecords(String cardType, final int type, String ctype) {
        // This query sends no token: seid, the card type, the record type (ctype) and the page (type).
        Map<String, String> map = new HashMap<>();
        map.put("seid", TalrizaApp.seid);
        map.put("cardtype", cardType);
        map.put("ctype", ctype);
        // type is the page number here; type 3 sends pageno "3".
        map.put("pageno", type + "");
        BaseTask baseTaskCard = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getBalanceRecords(map));
        baseTaskCard.handleResponse(responseListener);
        showLoading("查询中···");
    }
}
