/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so Retrofit turns each method into a
 * Call, resolving relative paths against the base URL it was built with; callers then execute or
 * enqueue the Call. Most methods POST either form fields from a string map or multipart parts from
 * a RequestBody map, and parse the reply into a BaseEntity wrapping the listed payload type.
 * Several paths are declared more than once with different result types (for example
 * user/forgotpwd, v2MinSheng/liJiZhiFu, v2MinSheng/zhiFu and the v2sleep getters), so the caller
 * picks the parsed shape by picking the method. The two streaming GETs take a full URL instead of
 * a fixed path.
 */
package com.talriza.app.mstarchelper2.utils.retrofitUtil;

import com.talriza.app.mstarchelper2.common.entity.BalanceRecords;
import com.talriza.app.mstarchelper2.common.entity.BannerEntity;
import com.talriza.app.mstarchelper2.common.entity.BuscardSeid;
import com.talriza.app.mstarchelper2.common.entity.CheckUpdate;
import com.talriza.app.mstarchelper2.common.entity.CommunicationCheck;
import com.talriza.app.mstarchelper2.common.entity.CommunicationTaoCan;
import com.talriza.app.mstarchelper2.common.entity.DayHeat;
import com.talriza.app.mstarchelper2.common.entity.DaySleep;
import com.talriza.app.mstarchelper2.common.entity.DayStep;
import com.talriza.app.mstarchelper2.common.entity.G7Address;
import com.talriza.app.mstarchelper2.common.entity.G7SportGps;
import com.talriza.app.mstarchelper2.common.entity.G7Sports;
import com.talriza.app.mstarchelper2.common.entity.G7UserInfo;
import com.talriza.app.mstarchelper2.common.entity.G7Voice;
import com.talriza.app.mstarchelper2.common.entity.IsSend;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;
import com.talriza.app.mstarchelper2.common.entity.Order;
import com.talriza.app.mstarchelper2.common.entity.OrderInFo;
import com.talriza.app.mstarchelper2.common.entity.PersonInFo;
import com.talriza.app.mstarchelper2.common.entity.PhoneNumber;
import com.talriza.app.mstarchelper2.common.entity.PhoneRechargeTime;
import com.talriza.app.mstarchelper2.common.entity.RechargeRecords;
import com.talriza.app.mstarchelper2.common.entity.RideShare;
import com.talriza.app.mstarchelper2.common.entity.Share;
import com.talriza.app.mstarchelper2.common.entity.ShareSleep;
import com.talriza.app.mstarchelper2.common.entity.ShareStep;
import com.talriza.app.mstarchelper2.common.entity.ShowYe;
import com.talriza.app.mstarchelper2.common.entity.SportCurves;
import com.talriza.app.mstarchelper2.common.entity.StatisticsHeat;
import com.talriza.app.mstarchelper2.common.entity.StatisticsSleep;
import com.talriza.app.mstarchelper2.common.entity.StatisticsStep;
import com.talriza.app.mstarchelper2.common.entity.Watch;
import com.talriza.app.mstarchelper2.common.entity.WatchPosition;
import com.talriza.app.mstarchelper2.common.entity.WeChatPay;
import com.talriza.app.mstarchelper2.common.entity.ZhiFuOrder;
import com.talriza.app.mstarchelper2.functions.mpay.bean.RCard;
import com.talriza.app.mstarchelper2.functions.mpay.bean.RCardInfo;
import com.talriza.app.mstarchelper2.functions.mpay.bean.RCheck;
import com.talriza.app.mstarchelper2.functions.mpay.bean.Rbank;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络接口
 */

public interface RetrofitService {

  //====================================版本升级相关========================================
  @POST("set/mobbanben")
  @FormUrlEncoded
  Call<BaseEntity<CheckUpdate>> checkUpdate(@FieldMap Map<String, String> params);
  //====================================登录/注册相关========================================

  //用户登录
  @POST("user/loginv2")
  @FormUrlEncoded
  Call<BaseEntity<LoginBean>> login(@FieldMap Map<String, String> params);

  //用户注册
  @POST("user/reg")
  @FormUrlEncoded
  Call<BaseEntity<String>> register(@FieldMap Map<String, String> params);
  //用户忘记密码
  @POST("user/forgotpwd")
  @FormUrlEncoded
  Call<BaseEntity<String>> forgetPwd(@FieldMap Map<String, String> params);
  //获取短信验证码
  @POST("v2smscode/getcode")
  @FormUrlEncoded
  Call<BaseEntity<String>> getImageCode(@FieldMap Map<String, String> params);
  //用户忘记密码
  @POST("user/forgotpwd")
  @FormUrlEncoded
  Call<BaseEntity<String>> updatePwd(@FieldMap Map<String, String> params);
  //判断是否存在用户
  @POST("user/checkphone")
  @FormUrlEncoded
  Call<BaseEntity<String>> checkExist(@FieldMap Map<String, String> params);

  //验证并获取验证码（注册&&忘记密码）
  @POST("v2smscode/checkandgetcode")
  @FormUrlEncoded
  Call<BaseEntity<String>> getSMSCode(@FieldMap Map<String, String> params); //(type:1注册2重置密码 mobile:手机号)
  //================================================个人信息模块===========================================================
  //绑定腕表
  @POST("v2Bind/Bind")
  @FormUrlEncoded
  Call<BaseEntity<String>> bind(@FieldMap Map<String, String> params);
  //解绑
  @POST("v2Bind/UnBind")
  @FormUrlEncoded
  Call<BaseEntity<String>> unBind(@FieldMap Map<String, String> params);
  //查询地址列表
  @POST("v2Center/GetAddress")
  @FormUrlEncoded
  Call<BaseEntity<List<G7Address>>> getAddress(@FieldMap Map<String, String> params);
//设置个人信息
@Multipart
@POST("v2Center/SetUserInfo")
Call<BaseEntity<G7UserInfo>> setUserInfo(@PartMap Map<String, RequestBody> params);
  //获取个人数据
  @POST("v2MinSheng/getData")
  @FormUrlEncoded
  Call<BaseEntity<PersonInFo>> getPersonData(@FieldMap Map<String, String> map);
//获取订单需要的信息（二次0元购）
  @Multipart
  @POST("v2MinSheng/tiJiaoShenFen")
  Call<BaseEntity<OrderInFo>> getOrderInFo(@PartMap Map<String, RequestBody> params);
/**
 * Posts to the same path and with the same multipart map as getOrderInFo, but parses the data
 * field as a plain String instead of OrderInFo; use whichever matches the payload the caller
 * expects back.
 */
@Multipart
@POST("v2MinSheng/tiJiaoShenFen")
  Call<BaseEntity<String>> getCXOrderInFo(@PartMap Map<String, RequestBody> params);
  //千米  获取订单  得到一个orderId
  @FormUrlEncoded
  @POST("v2MinSheng/zhiFu")
  Call<BaseEntity<String>> getPayOrder(@FieldMap Map<String, String> map);

  //千米 获取订单 立即支付
  @FormUrlEncoded
  @POST("v2MinSheng/liJiZhiFu")
  Call<BaseEntity<String>> getZhiFuOrderNoMoney(@FieldMap Map<String, String> map);


  //千米  支付订单
  @FormUrlEncoded
  @POST("v2MinSheng/liJiZhiFu")
  Call<BaseEntity<ZhiFuOrder>> getZhiFuOrder(@FieldMap Map<String, String> map);
  //千米  支付结果
  @FormUrlEncoded
  @POST("v2MinSheng/zhiFuResult")
  Call<BaseEntity<String>> getZhiFuResult(@FieldMap Map<String, String> map);



  //千米  获取电信套餐列表
  @FormUrlEncoded
  @POST("v2MinSheng/getTaoCan")
  Call<BaseEntity<List<CommunicationTaoCan>>> getTaoCan(@FieldMap Map<String, String> map);
//千米 获取微信支付订单
  @FormUrlEncoded
  @POST("v2MinSheng/zhiFu")
  Call<BaseEntity<WeChatPay>> getWeChatPayOrder(@FieldMap Map<String, String> map);
  //千米 联系我们
  @Multipart
  @POST("v2Help/feedback")
  Call<BaseEntity<String>> getFeedHelp(@PartMap Map<String, RequestBody> params);

  //千米 检测电话卡状态
  @FormUrlEncoded
  @POST("v2MinSheng/checkIccid")
  Call<BaseEntity<CommunicationCheck>> detectionCard(@FieldMap Map<String, String> map);


  //千米  获取电话卡信息
  @FormUrlEncoded
  @POST("v2MinSheng/getIccid")
  Call<BaseEntity<String>> getIccid(@FieldMap Map<String, String> map);


  //千米  二次0元购缴费之类的
  @FormUrlEncoded
  @POST("v2MinSheng/getTelList")
  Call<BaseEntity<PhoneNumber>> getPhoneNumber(@FieldMap Map<String, String> map);

  //查询手机充值立即支付
  @FormUrlEncoded
  @POST("v2MinSheng/chongZhiDingDan")
  Call<BaseEntity<ZhiFuOrder>> getPhoneRecharge(@FieldMap Map<String, String> map);

  //获取手机充值记录
  @FormUrlEncoded
  @POST("v2MinSheng/chongZhiJiLu")
  Call<BaseEntity<List<PhoneRechargeTime>>> getPhoneRechargeTime(@FieldMap Map<String, String> map);




  //===========================你猜 模块========================================
  //获取最新运动信息
  @POST("v2Sport/GetNewSport")
  @FormUrlEncoded
  Call<BaseEntity<G7Sports>> getLastSport(@FieldMap Map<String, String> params);
  //获取运动数据列表
  @POST("v2Sport/GetSportList")
  @FormUrlEncoded
  Call<BaseEntity<List<G7Sports>>> getMonthDataList(@FieldMap Map<String, String> params);
  //获取运动月份列表
  @POST("v2Sport/GetMonthList")
  @FormUrlEncoded
  Call<BaseEntity<List<String>>> getMonthList(@FieldMap Map<String, String> params);
  //查询某天运动数据
  @POST("v2Sport/GetSportData")
  @FormUrlEncoded
  Call<BaseEntity<List<G7Sports>>> getDaySportDetail(@FieldMap Map<String, String> params);
  //查询运动坐标列表
  @POST("v2Sport/GetTrace")
  @FormUrlEncoded
  Call<BaseEntity<List<G7SportGps>>> getCoordinateList(@FieldMap Map<String, String> params);
  //查询运动数据曲线
  @POST("v2Sport/GetCurve")
  @FormUrlEncoded
  Call<BaseEntity<SportCurves>> getCurves(@FieldMap Map<String, String> params);
  //上传单条运动数据仅限时间
  @Multipart
  @POST("v2Sport/SetStepcounting2")
  Call<BaseEntity<String>> upSingleSport(@PartMap Map<String, RequestBody> params);
  //上传运动数据仅限每小时数据
  @Multipart
  @POST("v2Sport/SportsHour")
  Call<BaseEntity<String>> upPerHour(@PartMap Map<String, RequestBody> params);


  //===========================睡眠模块======================
  //查询日睡眠步数心跳数据
  @POST("v2sleep/getSleep")
  @FormUrlEncoded
  Call<BaseEntity<DaySleep>> getDaySleep(@FieldMap Map<String, String> params);
  /**
   * Shares v2sleep/getStep with getStatisticsStep below; the two differ only in the type the
   * response is parsed into (DayStep here, StatisticsStep there), so the request map is what
   * separates a daily query from a statistics query.
   */
  @POST("v2sleep/getStep")
  @FormUrlEncoded
  Call<BaseEntity<DayStep>> getDayStep(@FieldMap Map<String, String> params);
  /**
   * Same path as getStatisticsHeat; this variant parses the reply as DayHeat for a single day's
   * view.
   */
  @POST("v2sleep/getHeat")
  @FormUrlEncoded
  Call<BaseEntity<DayHeat>> getDayHeat(@FieldMap Map<String, String> params);
  //统计各种数据
  @POST("v2sleep/getStep")
  @FormUrlEncoded
  Call<BaseEntity<StatisticsStep>> getStatisticsStep(@FieldMap Map<String, String> params);
  /**
   * Reuses v2sleep/getHeat from getDayHeat, parsing the reply into StatisticsHeat instead; any
   * change to that endpoint's response affects both methods.
   */
  @POST("v2sleep/getHeat")
  @FormUrlEncoded
  Call<BaseEntity<StatisticsHeat>> getStatisticsHeat(@FieldMap Map<String, String> params);
  /**
   * Reuses v2sleep/getSleep from getDaySleep with a StatisticsSleep result type, so the two
   * methods send to one endpoint and differ only on the client side.
   */
  @POST("v2sleep/getSleep")
  @FormUrlEncoded
  Call<BaseEntity<StatisticsSleep>> getStatisticsSleep(@FieldMap Map<String, String> params);
  //分享各种数据
  @POST("v2sleep/shareSleep")
  @FormUrlEncoded
  Call<BaseEntity<ShareSleep>> getShareSleep(@FieldMap Map<String, String> params);
  /**
   * Step counterpart of getShareSleep: same form-field style, its own path, parsed into ShareStep.
   */
  @POST("v2sleep/shareStep")
  @FormUrlEncoded
  Call<BaseEntity<ShareStep>> getShareStep(@FieldMap Map<String, String> params);
  /**
   * Grouped with the share calls but hits its own v2sleep/getShouYe path and returns a ShowYe
   * object.
   */
  @POST("v2sleep/getShouYe")
  @FormUrlEncoded
  Call<BaseEntity<ShowYe>> getShowYe(@FieldMap Map<String, String> params);
  //上传睡眠心率数据
  @Multipart
  @POST("v2sleep/sleepShangChuan")
  Call<BaseEntity<String>> upSleep(@PartMap Map<String, RequestBody> params);

  @Streaming
  @GET
  Call<ResponseBody> downRecorder(@Url String url);

  /**
   * Has the same declaration as downRecorder, a streaming GET of a caller-supplied URL returning
   * the raw body, which must be read and closed by the caller.
   */
  @Streaming
  @GET
  Call<ResponseBody> downloadTest(@Url String url);

  /**
   * Sends exactly two named form fields rather than a map; with Call<Void> the body is discarded,
   * so only the HTTP status tells success from failure.
   */
  @POST("createUser")
  @FormUrlEncoded
  Call<Void> createPerson(@Field("name") String name,@Field("age") String age);

  /**
   * A GET on the path that forgetPwd and updatePwd POST to; with Call<String> and no wrapper it
   * depends on the Retrofit instance having a converter that can produce a String.
   */
  @GET("user/forgotpwd")
  public Call<String> getTest();

  @FormUrlEncoded
  @POST("v2smscode/getcode")
  Call<BaseEntity<String>> imgCode(@FieldMap Map<String, String> params);

  //===========================表盘===============
  //下载表盘
  @POST("v2Dail/DownLoadDails")
  @FormUrlEncoded
  Call<BaseEntity<List<Watch>>> getWatch(@FieldMap Map<String, String> params);
  //记录表盘类型
  @POST("v2Bind/SetTelselect")
  @FormUrlEncoded
  Call<BaseEntity<String>> setSyncType(@FieldMap Map<String, String> params);
  //===========================地址===============
  //添加、修改地址
  @POST("v2Center/SetAddress")
  @FormUrlEncoded
  Call<BaseEntity<String>> setAddress(@FieldMap Map<String, String> params);
  //腕表下载声音
  @POST("v2Voice/DownloadVoice")
  @FormUrlEncoded
  Call<BaseEntity<G7Voice>> getDownInfo(@FieldMap Map<String, String> params);
  //更新声音状态
  @POST("v2Voice/VoiceOk")
  @FormUrlEncoded
  Call<BaseEntity<String>> updateStatus(@FieldMap Map<String, String> params);
  //查询腕表定位
  @POST("v2Help/GetGps")
  @FormUrlEncoded
  Call<BaseEntity<WatchPosition>> getLocation(@FieldMap Map<String, String> params);
  //天气相关
  //app端查看当前天气
  @POST("v2tianqi/getTianQi")
  @FormUrlEncoded
  Call<ResponseBody> getWeather(@FieldMap Map<String, String> params);

  //接收极光推送接收回执
  @POST("set/JpushEnsure2")
  @FormUrlEncoded
  Call<BaseEntity<String>> sendJpushOk(@FieldMap Map<String, String> params);
  //腕表主动回传gps位置数据
  @POST("v2Help/SetGps2")
  @FormUrlEncoded
  Call<BaseEntity<String>> setLocation(@FieldMap Map<String, String> params);
  //腕表主动推送极光通知
  @POST("V2Help/SendGpsJpush")
  @FormUrlEncoded
  Call<BaseEntity<String>> jpushSet(@FieldMap Map<String, String> params);
  //上传运动分享数据仅限时间
  @POST("v2Sport/ShareSport")
  @FormUrlEncoded
  Call<BaseEntity<Share>> shareSport(@FieldMap Map<String, String> params);
  //上传单条骑行记录
  @POST("v2Sport/ShareRide")
  @FormUrlEncoded
  Call<BaseEntity<RideShare>> shareCycling(@FieldMap Map<String, String> params);

  //查询余额 是否发送成功
  @POST("v2NFCZhiFu/isfasong")
  @FormUrlEncoded
  Call<BaseEntity<IsSend>> isSend(@FieldMap Map<String, String> params);
  /**
   * Returns the same IsSend shape as isSend but posts to v2NFCZhiFu/freshenYuE, so callers can
   * read both replies with one handler.
   */
  @POST("v2NFCZhiFu/freshenYuE")
  @FormUrlEncoded
  Call<BaseEntity<IsSend>> isSendForBalance(@FieldMap Map<String, String> params);

  //查询充值记录
  @POST("v2Mpay/GetChargeLog")
  @FormUrlEncoded
  Call<BaseEntity<RechargeRecords>> getRechargeList(@FieldMap Map<String, String> params);
  //查询余额记录
  @POST("v2NFCZhiFu/readRecord")
  @FormUrlEncoded
  Call<BaseEntity<BalanceRecords>> getBalanceRecords(@FieldMap Map<String, String> params);
  //查询地铁卡列表
  @POST("v2Mpay/GetCards")
  @FormUrlEncoded
  Call<BaseEntity<BuscardSeid>> getCardList(@FieldMap Map<String, String> params);
  //开卡
  @POST("v2NFCZhiFu/kaiKa")
  @FormUrlEncoded
  Call<BaseEntity<String>> openBusCard(@FieldMap Map<String, String> params);
  //微信支付
  @POST("v2NFCZhiFu/queRenZhiFu")
  @FormUrlEncoded
  Call<BaseEntity<WeChatPay>> weixinPay(@FieldMap Map<String, String> params);
  // 添加银行卡
  @POST("v2yinhang/addCard")
  @FormUrlEncoded
  Call<BaseEntity<String>> addBankCard(@FieldMap Map<String, String> params);
  // 获取已开通的银行
  @POST("v2yinhang/getOpenBank")
  @FormUrlEncoded
  Call<BaseEntity<List<Rbank>>> getOpenBankCardList(@FieldMap Map<String, String> params);
  //获取已添加的银行卡
  @POST("v2yinhang/getCards")
  @FormUrlEncoded
  Call<BaseEntity<List<RCard>>> getBankCardList(@FieldMap Map<String, String> params);
  //获取银行卡信息
  @POST("v2yinhang/getCardInfo")
  @FormUrlEncoded
  Call<BaseEntity<RCardInfo>> getDetailsOfBankCard(@FieldMap Map<String, String> params);
  //删除银行卡
  @POST("v2yinhang/deletedCard")
  @FormUrlEncoded
  Call<BaseEntity<String>> removeBankCard(@FieldMap Map<String, String> params);
  //提交FMS校验所需信息
  @POST("v2yinhang/checkCard")
  @FormUrlEncoded
  Call<BaseEntity<RCheck>> checkBankCard(@FieldMap Map<String, String> params);


  /**
   * A third SMS-code path alongside getSMSCode and getImageCode; it posts to checkandgetcode3 and
   * returns only a String data field.
   */
  @POST("v2smscode/checkandgetcode3")
  @FormUrlEncoded
  Call<BaseEntity<String>> smsCode(@FieldMap Map<String, String> params);

  //充值
  @POST("v2NFCZhiFu/chongZhi")
  @FormUrlEncoded
  Call<BaseEntity<Order>> recharge(@FieldMap Map<String, String> params);
  //支付结果回调
  @POST("v2NFCZhiFu/zhiFuResult")
  @FormUrlEncoded
  Call<BaseEntity<String>> payOk(@FieldMap Map<String, String> params);
  //支付宝确认支付
  @POST("v2NFCZhiFu/queRenZhiFu")
  @FormUrlEncoded
  Call<BaseEntity<String>> aliPay(@FieldMap Map<String, String> params);
  //生成订单用于支付
  @POST("v2NFCZhiFu/liJiZhiFu")
  @FormUrlEncoded
  Call<BaseEntity<Order>> generateOrder(@FieldMap Map<String, String> params);
  //获取显示广告
  @POST("v2shouye/getBanner")
  @FormUrlEncoded
  Call<BaseEntity<List<BannerEntity>>> getBanner(@FieldMap Map<String, String>map);

  /**
   * Posts to v2MinSheng/quXiaoDingDan with a plain form map and returns a String data field; the
   * method name keeps its spelling, so call sites must match it exactly.
   */
  @POST("v2MinSheng/quXiaoDingDan")
  @FormUrlEncoded
  Call<BaseEntity<String>> cancelOreder(@FieldMap Map<String, String>map);
}
