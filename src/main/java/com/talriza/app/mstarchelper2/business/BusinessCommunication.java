/*
 * Builds the requests for card detection, plan and number lookup, verification codes, card orders,
 * payment and top-up. Each method fills a parameter map and passes the matching service call to a
 * new BaseTask. That task reports to the single listener given at construction, and no activity is
 * passed to it. Most methods take the token as an argument, while the two order submissions and
 * the two recharge calls read the token field, which setToken can replace. The order submissions
 * send multipart bodies made of text fields and three JPEG files.
 */
package com.talriza.app.mstarchelper2.business;

import android.content.Context;
import android.util.Log;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BusinessCommunication {
    /**
     * Taken from TalrizaApp when the object is created; only getOrderInFo, getCXOrderInFo,
     * getPhoneRecharge and getPhoneRechargeTime read it.
     */
    String token = TalrizaApp.getToken();
    BaseTask.ResponseListener responseListener;
    Context mContext;

    /**
     * The listener receives the results of every request this object starts; nothing here changes
     * it afterwards.
     */
    public BusinessCommunication(Context mContext, BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
    }

    /**
     * 检测插卡状态
     */
    public void detectionCard(String token){
        // Uses the token argument, which shadows the field, so the field has no effect here.
        Map<String,String> param = new HashMap<>();
        param.put("token", token);
        new BaseTask<>(mContext,RetroFactory.getJsonService().detectionCard(param)).handleResponse(responseListener);
    }

    /**
     *获取Iccid和设备用途码
     */
    public void getIccid(String token){
        Map<String,String> requestParam = new HashMap<>();
        requestParam.put("token", token);
        new BaseTask<>(mContext,RetroFactory.getJsonService().getIccid(requestParam)).handleResponse(responseListener);
    }

    /**
     * 获取套餐
     */
    public void getTaoCan(String token){

        Map<String,String> requestParam = new HashMap<>();
        requestParam.put("token", token);
        new BaseTask<>(mContext,RetroFactory.getJsonService().getTaoCan(requestParam)).handleResponse(responseListener);
    }

    /**
     * 获取新号码
     */
    public void getPhoneNumber(String token,int pageNum){

        Map<String,String> requestParam = new HashMap<>();
        requestParam.put("token",token);
        // The page number goes out as text, so pageNum 2 is sent as yeshu=2.
        requestParam.put("yeshu",""+pageNum);
        new BaseTask<>(mContext,RetroFactory.getJsonService().getPhoneNumber(requestParam)).handleResponse(responseListener);
    }

    /**获取图片验证码
     *
     * @param token
     */
    public void getImageCode(String token){
        Map<String,String> requestParam = new HashMap<>();
        requestParam.put("token",token);
        new BaseTask<>(mContext,RetroFactory.getJsonService().getImageCode(requestParam)).handleResponse(responseListener);

    }

    /**
     *获取短信验证码
     * @param token
     * @param shoujihao
     * @param imgcode
     */
    public void getSMSCode(String token,String shoujihao,String imgcode){
        Map<String,String> requestParam = new HashMap<>();
        requestParam.put("token",token);
        // shoujihao goes out under shouji, the same key BusinessBankCard and BusinessFeed use for
        // a phone number.
        requestParam.put("shouji",shoujihao);
        requestParam.put("imgcode",imgcode);
        new BaseTask<>(mContext,RetroFactory.getJsonService().getSMSCode(requestParam)).handleResponse(responseListener);
    }

    /**
     * 预提交办卡订单
     */
    public void getOrderInFo(String tel, String icidd, String packageId, String name, String num,
                             String address, String issuingAuthority, String validity1, String validity2,
                             String contactTel, String yuchongzhi, String code, File file1,
                             File file2, File file3,int submitType
    ) {
        // Every text value goes through toRequestBody, so each string argument must be non-null;
        // the token here is the field, not an argument.
        Map<String, RequestBody> requestParam = new HashMap<>();
        requestParam.put("token", toRequestBody(token));
        requestParam.put("tel", toRequestBody(tel));
        requestParam.put("iccid", toRequestBody(icidd));
        requestParam.put("packageId", toRequestBody(packageId));
        requestParam.put("custName", toRequestBody(name));
        requestParam.put("custNum", toRequestBody(num));
        requestParam.put("custAddress", toRequestBody(address));
        requestParam.put("custOffice", toRequestBody(issuingAuthority));
        requestParam.put("custCertificate1", toRequestBody(validity1));
        requestParam.put("custCertificate2", toRequestBody(validity2));
        requestParam.put("contactTel", toRequestBody(contactTel));
        requestParam.put("yuChongZhi", toRequestBody(yuchongzhi));
        requestParam.put("shoujicode", toRequestBody(code));
        // submitType becomes its decimal text, so 1 is sent as "1".
        requestParam.put("tijiaotype",toRequestBody(String.valueOf(submitType)));
        // The key carries a closing quote and a filename attribute, so a part header built as
        // name="<key>" reads name="file1";filename="file1.jpg" and the part is sent as a JPEG
        // file.
        requestParam.put("file1\";filename=\"file1.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), file1));

        // All three files are required here, because okhttp's RequestBody.create rejects a null
        // file.
        requestParam.put("file2\";filename=\"file2.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), file2));

        requestParam.put("file3\";filename=\"file3.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), file3));
        // Logs file3's path at debug level after its part is added.
        Log.d("file.....3","" + file3);

        // The service call is created only after the map is complete, and BaseTask receives just
        // the context and that call.
        new BaseTask<>(mContext, RetroFactory.getJsonService().getOrderInFo(requestParam)).handleResponse(responseListener);

    }


    /**
     * 拆卡提交订单
     *
     * @param tel    手机号码
     * @param icidd  ICCID
     * @param packageId 套餐id
     * @param name   客户姓名
     * @param num    客户证件号码
     * @param address 联系地址
     * @param issuingAuthority 发证机关
     * @param validity1   证件有效开始时间
     * @param validity2   证件有效截止时间
     * @param contactTel  联系电话
     * @param yuchongzhi  预充值
     * @param code   验证码
     * @param file1  照片1
     * @param file2  照片2
     * @param file3  照片3
     * @param submitType 提交类型
     * @param orderId  订单
     */

    public void getCXOrderInFo(String tel, String icidd, String packageId, String name, String num,
                               String address, String issuingAuthority, String validity1, String validity2,
                               String contactTel, String yuchongzhi, String code, File file1,
                               File file2, File file3,int submitType,String orderId
    ) {
        // Same map as getOrderInFo plus orderId, sent to a different endpoint; the same non-null
        // requirements apply to strings and files.
        Map<String, RequestBody> requestParam = new HashMap<>();
        requestParam.put("token", toRequestBody(token));
        requestParam.put("tel", toRequestBody(tel));
        requestParam.put("iccid", toRequestBody(icidd));
        requestParam.put("packageId", toRequestBody(packageId));
        requestParam.put("custName", toRequestBody(name));
        requestParam.put("custNum", toRequestBody(num));
        requestParam.put("custAddress", toRequestBody(address));
        requestParam.put("custOffice", toRequestBody(issuingAuthority));
        requestParam.put("custCertificate1", toRequestBody(validity1));
        requestParam.put("custCertificate2", toRequestBody(validity2));
        requestParam.put("contactTel", toRequestBody(contactTel));
        requestParam.put("yuChongZhi", toRequestBody(yuchongzhi));
        requestParam.put("shoujicode", toRequestBody(code));
        requestParam.put("tijiaotype",toRequestBody(String.valueOf(submitType)));
        // orderId is the only field getOrderInFo lacks, and like the others it must be non-null.
        requestParam.put("orderId",toRequestBody(orderId));
        requestParam.put("file1\";filename=\"file1.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), file1));

        requestParam.put("file2\";filename=\"file2.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), file2));

        requestParam.put("file3\";filename=\"file3.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), file3));
        Log.d("file.....3","" + file3);

        new BaseTask<>(mContext, RetroFactory.getJsonService().getCXOrderInFo(requestParam)).handleResponse(responseListener);

    }

    /**
     * 小额下单
     */
    public void getZhiFuOrder(String token, String jine) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // The second argument, named jine, is sent under the orderId key.
        paramMap.put("orderId", jine);
        new BaseTask<>(mContext, RetroFactory.getJsonService().getZhiFuOrder(paramMap)).handleResponse(responseListener);
    }

    /**
     *小额下单
     */
    public void getZhiFuOrderNoMoney(String token, String jine) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("orderId", jine);
        // Differs from getZhiFuOrder only in the service method called.
        new BaseTask<>(mContext, RetroFactory.getJsonService().getZhiFuOrderNoMoney(paramMap)).handleResponse(responseListener);
    }

    /**
     * 支付
     *
     * @param zhiFuType  支付类型
     * @param id 订单id
     */
    public void getPayOrder(String token, int zhiFuType, String id) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // zhiFuType is sent as decimal text, so 2 becomes "2".
        paramMap.put("zhiFuType", zhiFuType + "");
        paramMap.put("id", id);
        new BaseTask<>(mContext, RetroFactory.getJsonService().getPayOrder(paramMap)).handleResponse(responseListener);
    }

    /**
     * 支付
     *
     */
    public void getWeChatPayOrder(String token, int zhiFuType, String id) {

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("zhiFuType", zhiFuType + "");
        // Same map as getPayOrder; only the endpoint differs.
        paramMap.put("id", id);
        new BaseTask<>(mContext, RetroFactory.getJsonService().getWeChatPayOrder(paramMap)).handleResponse(responseListener);
    }


    /**
     * 查询支付结果
     */
    public void getZhiFuResult(String token, int zhiFuType, String id, String dingdanjine) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("zhiFuType", zhiFuType + "");
        // The id argument goes out as orderId and dingdanjine, unchanged, as amount.
        paramMap.put("orderId", id);
        paramMap.put("amount", dingdanjine);
        new BaseTask<>(mContext, RetroFactory.getJsonService().getZhiFuResult(paramMap)).handleResponse(responseListener);
    }


    /**
     * 取消订单
     */
    public void cancelOreder(String token, String id){

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("orderId", id);
        new BaseTask<>(mContext, RetroFactory.getJsonService().cancelOreder(paramMap)).handleResponse(responseListener);
    }

    /**获取客户相关信息
     *
     * @param token
     * @param phoneNUm
     */
    public void getPersonData(String token,String phoneNUm){

           Map<String,String> param = new HashMap<>();
           param.put("token",token);
           // phoneNUm is sent under the tel key.
           param.put("tel",phoneNUm);
           new BaseTask<>(mContext,RetroFactory.getJsonService().getPersonData(param)).handleResponse(responseListener);
    }

    /**
     * 充值
     */
    public void getPhoneRecharge(String tel, int fee) {
        Map<String, String> paramMap = new HashMap<>();
        // Uses the token field, not an argument; a fee of 50 goes out as amount=50.
        paramMap.put("token", token);
        paramMap.put("tel", tel);
        paramMap.put("amount", fee + "");
        new BaseTask<>(mContext, RetroFactory.getJsonService().getPhoneRecharge(paramMap)).handleResponse(responseListener);
    }

    /**
     * 充值查询
     * @param tel
     */
    public void getPhoneRechargeTime(String tel){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // Takes its token from the field, like getPhoneRecharge.
        paramMap.put("tel", tel);
        new BaseTask<>(mContext, RetroFactory.getJsonService().getPhoneRechargeTime(paramMap)).handleResponse(responseListener);
    }


    /**
     * Wraps a string as a text/plain body; okhttp encodes it as UTF-8 when the media type names no
     * charset.
     */
    private static RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    /**
     * Replaces the field read by the four methods that take no token argument; maps already built
     * keep the value they were given.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
