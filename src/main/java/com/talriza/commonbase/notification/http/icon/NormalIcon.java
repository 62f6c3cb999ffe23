package com.talriza.commonbase.notification.http.icon;

import com.talriza.commonbase.R;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 图标类
 */
public class NormalIcon {
    /**
     * 获取包名对应的通知图标
     */
    public Map<String, Integer> getIconMap() {
        Map<String, Integer> mimoMap = new HashMap<>();
        //社交
        mimoMap.put("com.tencent.mm", R.mipmap.weixin);// 微信
        mimoMap.put("com.tencent.xin", R.mipmap.weixin);
        mimoMap.put("com.tencent.mobileqq", R.mipmap.qq);// QQ
        mimoMap.put("com.tencent.mqq", R.mipmap.qq);
        mimoMap.put("com.sina.weibo", R.mipmap.weibo);// 微博
        mimoMap.put("com.immomo.momo", R.mipmap.momo);// 陌陌
        mimoMap.put("com.wemomo.momoappdemo1", R.mipmap.momo);
        mimoMap.put("com.tencent.qqlite", R.mipmap.qq);
        mimoMap.put("com.tencent.tim", R.mipmap.qq);
        mimoMap.put("com.baidu.tieba", R.mipmap.tieba);              // 百度贴吧
        mimoMap.put("com.ifreetalk.ftalk", R.mipmap.ftalk);          // 语玩
        mimoMap.put("cn.17PaiPai.PP", R.mipmap.ftalk);
        mimoMap.put("cn.tianya.light", R.mipmap.tianya);             // 天涯社区
        mimoMap.put("cn.tianya.tianyaQing", R.mipmap.tianya);
        //影音
        mimoMap.put("com.tencent.qqlive", R.mipmap.qqlive);          // 腾讯视频
        mimoMap.put("com.tencent.live4iphone", R.mipmap.qqlive);
        mimoMap.put("com.qiyi.video", R.mipmap.aiqiyi);              // 爱奇艺视频
        mimoMap.put("com.qiyi.iphone", R.mipmap.aiqiyi);
        mimoMap.put("com.youku.phone", R.mipmap.youku);              // 优酷
        mimoMap.put("com.youku.YouKu", R.mipmap.youku);
        mimoMap.put("com.tencent.qqmusic", R.mipmap.qqmusic);        // QQ音乐
        mimoMap.put("com.tencent.QQMusic", R.mipmap.qqmusic);
        mimoMap.put("com.kugou.android", R.mipmap.kugou);            // 酷狗音乐
        mimoMap.put("com.kugou.kugou1002", R.mipmap.kugou);
        mimoMap.put("com.tencent.karaoke", R.mipmap.quanminkge);     // 全民K歌
        mimoMap.put("com.tencent.QQKSong", R.mipmap.quanminkge);
        mimoMap.put("com.hunantv.imgo.activity", R.mipmap.hunantv);  // 芒果TV
        mimoMap.put("com.hunantv.imgotv", R.mipmap.hunantv);
        mimoMap.put("com.netease.cloudmusic", R.mipmap.cloudmusic);  // 网易云音乐
        mimoMap.put("com.letv.android.client", R.mipmap.letv);       // 乐视视频
        mimoMap.put("com.letv.iphone.client", R.mipmap.letv);
        mimoMap.put("com.sohu.sohuvideo", R.mipmap.sohuvideo);       // 搜狐视频
        mimoMap.put("com.sohu.iPhoneVideo", R.mipmap.sohuvideo);
        mimoMap.put("fm.xiami.main", R.mipmap.xiami);                // 虾米音乐
        mimoMap.put("com.xiami.spar", R.mipmap.xiami);
        mimoMap.put("com.changba", R.mipmap.changba);                // 唱吧
        mimoMap.put("com.changba.ktv", R.mipmap.changba);
        //直播
        mimoMap.put("com.duowan.mobile", R.mipmap.duowan);           // 多玩
        mimoMap.put("yyvoice", R.mipmap.duowan);
        mimoMap.put("air.tv.douyu.android", R.mipmap.douyu);         // 斗鱼直播
        mimoMap.put("tv.douyu.live", R.mipmap.douyu);
        mimoMap.put("com.duowan.kiwi", R.mipmap.huyazhibo);          // 虎牙直播
        mimoMap.put("com.yy.kiwi", R.mipmap.huyazhibo);
        mimoMap.put("com.panda.videoliveplatform", R.mipmap.panda);  // 熊猫直播
        mimoMap.put("com.PandaTV.Live-iPhone", R.mipmap.panda);
        mimoMap.put("com.meelive.ingkee", R.mipmap.ingkee);          // 映客直播
        mimoMap.put("com.huajiao", R.mipmap.huajiao);                // 花椒直播
        mimoMap.put("com.huajiao.seeding", R.mipmap.huajiao);
        //浏览器
        mimoMap.put("com.UCMobile", R.mipmap.uc_mobile);             // UC浏览器
        mimoMap.put("com.ucweb.iphone.lowversion", R.mipmap.uc_mobile);
        mimoMap.put("com.baidu.netdisk", R.mipmap.netdisk);          // 百度网盘
        mimoMap.put("com.tencent.mtt", R.mipmap.mtt);                // QQ浏览器
        mimoMap.put("com.tencent.mttlite", R.mipmap.mtt);
        //生活
        mimoMap.put("com.cainiao.wireless", R.mipmap.cainiao);       // 菜鸟裹裹
        mimoMap.put("com.cainiao.cnwireless", R.mipmap.cainiao);
        mimoMap.put("com.tencent.token", R.mipmap.token);            // 腾讯手机令牌
        mimoMap.put("com.tencent.QQ-Mobile-Token-2-0", R.mipmap.token);
        mimoMap.put("com.ijinshan.browser_fast", R.mipmap.browser_fast);   // 猎豹浏览器
        mimoMap.put("com.ijinshan.ksmobilebrowser", R.mipmap.browser_fast);
        //购物
        mimoMap.put("com.tmall.wireless", R.mipmap.tmall);           // 天猫
        mimoMap.put("com.taobao.tmall", R.mipmap.tmall);
        mimoMap.put("com.jingdong.app.mall", R.mipmap.jingdong);     // 京东
        mimoMap.put("com.360buy.jdmobile", R.mipmap.jingdong);
        mimoMap.put("com.suning.mobile.ebuy", R.mipmap.suningyigou); // 苏宁易购
        mimoMap.put("SuningEMall", R.mipmap.suningyigou);
        mimoMap.put("com.xunmeng.pinduoduo", R.mipmap.pinduoduo);    // 拼多多
        mimoMap.put("com.achievo.vipshop", R.mipmap.vipshop);        // 唯品会
        mimoMap.put("com.vipshop.iphone", R.mipmap.vipshop);
        mimoMap.put("com.netease.yanxuan", R.mipmap.yanxuan);        // 网易严选
        mimoMap.put("com.taobao.idlefish", R.mipmap.xianyu);         // 闲鱼
        mimoMap.put("com.taobao.fleamarket", R.mipmap.xianyu);
        mimoMap.put("com.taobao.ju.android", R.mipmap.ju);           // 聚划算
        mimoMap.put("com.taobao.juhuasuan", R.mipmap.ju);
        //餐饮
        mimoMap.put("com.sankuai.meituan", R.mipmap.meituan);        // 美团
        mimoMap.put("com.meituan.imeituan", R.mipmap.meituan);
        mimoMap.put("com.nuomi", R.mipmap.nuomi);                    // 糯米
        mimoMap.put("com.renren-inc.nuomi", R.mipmap.nuomi);
        mimoMap.put("com.dianping.v1", R.mipmap.dianping);           // 点评
        mimoMap.put("com.dianping.dpscope", R.mipmap.dianping);
        mimoMap.put("com.taobao.taobao", R.mipmap.taobao);           // 淘宝
        mimoMap.put("com.taobao.taobao4iphone", R.mipmap.taobao);
        mimoMap.put("com.smzdm.client.android", R.mipmap.smzdm);     // 什么值得买
        mimoMap.put("com.smzdm.client.ios", R.mipmap.smzdm);
        mimoMap.put("com.alibaba.mobileim", R.mipmap.wangxin);       // 阿里旺旺
        mimoMap.put("com.taobao.iteam.ios.aliwangwang", R.mipmap.wangxin);
        mimoMap.put("com.thestore.main", R.mipmap.yihaodian);        // 一号店
        mimoMap.put("com.yihaodian.onethestore", R.mipmap.yihaodian);
        mimoMap.put("com.MobileTicket", R.mipmap.mobile_ticket);     // 铁路12306
        mimoMap.put("cn.12306.rails12306", R.mipmap.mobile_ticket);
        //交通
        mimoMap.put("com.autonavi.minimap", R.mipmap.minimap);       // 高德地图
        mimoMap.put("com.autonavi.amap", R.mipmap.minimap);
        mimoMap.put("com.baidu.BaiduMap", R.mipmap.baidu_map);       // 百度地图
        mimoMap.put("com.baidu.map", R.mipmap.baidu_map);
        mimoMap.put("com.sdu.didi.psnger", R.mipmap.dididache);      // 滴滴
        mimoMap.put("com.xiaojukeji.didi", R.mipmap.dididache);
        //骑行
        mimoMap.put("so.ofo.labofo", R.mipmap.ofo);                  // Ofo
        mimoMap.put("com.ofo.Bicycle", R.mipmap.ofo);
        mimoMap.put("com.mobike.mobikeapp", R.mipmap.mobikeapp);     // mobike
        mimoMap.put("com.mobike.bike", R.mipmap.mobikeapp);
        //旅游
        mimoMap.put("ctrip.android.view", R.mipmap.ctrip);           // 携程
        mimoMap.put("com.Qunar", R.mipmap.qunar);                    // 去哪儿
        mimoMap.put("com.tencent.map", R.mipmap.tencentmap);         // 腾讯地图
        mimoMap.put("com.tencent.sosomap", R.mipmap.tencentmap);
        mimoMap.put("com.taobao.trip", R.mipmap.taobaotrip);         // 淘宝旅行
        mimoMap.put("com.taobao.travel", R.mipmap.taobaotrip);
        //其它
        mimoMap.put("cn.edaijia.android.client", R.mipmap.edaijia);  // e代驾
        mimoMap.put("com.edaijia.edaijia", R.mipmap.edaijia);
        mimoMap.put("me.ele", R.mipmap.ele);                         // 饿了么
        mimoMap.put("me.ele.ios.eleme", R.mipmap.ele);
        mimoMap.put("com.sankuai.meituan.takeoutnew", R.mipmap.takeoutnew); // 美团外卖
        mimoMap.put("com.meituan.itakeaway", R.mipmap.takeoutnew);
        mimoMap.put("com.wuba", R.mipmap.wuba);                      // 58同城
        mimoMap.put("com.taofang.iphone", R.mipmap.wuba);
        mimoMap.put("com.wuba.zhuanzhuan", R.mipmap.zhuanzhuan);     // 转转
        mimoMap.put("com.baidu.lbs.waimai", R.mipmap.baiduwaimai);   // 百度外卖
        mimoMap.put("com.baidu.waimai", R.mipmap.baiduwaimai);
        //运动
        mimoMap.put("com.xiaomi.hm.health", R.mipmap.xiaomihm);      // 小米运动
        mimoMap.put("HM.wristband", R.mipmap.xiaomihm);
        mimoMap.put("com.gotokeep.keep", R.mipmap.keep);             // keep
        mimoMap.put("com.codoon.gps", R.mipmap.codoon);              // 咕咚
        mimoMap.put("cn.ledongli.ldl", R.mipmap.ldl);                // 乐动力
        mimoMap.put("cc.fenzi.xiaoqin", R.mipmap.ldl);
        //阅读
        mimoMap.put("com.baidu.searchbox", R.mipmap.searchbox);      // 百度搜索(百度)
        mimoMap.put("com.baidu.BaiduMobile", R.mipmap.searchbox);
        mimoMap.put("com.ss.android.article.news", R.mipmap.jinritoudiao);  // 今日头条
        mimoMap.put("com.ss.iphone.article.News", R.mipmap.jinritoudiao);
        mimoMap.put("com.tencent.news", R.mipmap.tengxunxinwen);     // 腾讯新闻
        mimoMap.put("com.tencent.info", R.mipmap.tengxunxinwen);
        mimoMap.put("com.netease.newsreader.activity", R.mipmap.wangyixinwen);// 网易新闻
        mimoMap.put("com.netease.news", R.mipmap.wangyixinwen);
        mimoMap.put("com.hipu.yidian", R.mipmap.yidian);             // 一点资讯
        mimoMap.put("com.yidian.pro", R.mipmap.yidian);
        mimoMap.put("com.sina.news", R.mipmap.xinlang);              // 新浪新闻
        mimoMap.put("com.sina.sinanews", R.mipmap.xinlang);
        //效率
        mimoMap.put("com.alibaba.android.rimet", R.mipmap.rimet);    // 钉钉
        mimoMap.put("com.laiwang.DingTalk", R.mipmap.rimet);
        mimoMap.put("com.tencent.androidqqmail", R.mipmap.qqmail);   // QQ邮箱
        mimoMap.put("com.tencent.qqmail", R.mipmap.qqmail);
        mimoMap.put("com.netease.mobimail", R.mipmap.wangyiyouxiang);// 网易邮箱大师
        mimoMap.put("com.netease.mailmaster", R.mipmap.wangyiyouxiang);
        mimoMap.put("com.corp21cn.mail189", R.mipmap.mail189);       // 189 邮箱
        mimoMap.put("com.chinatelecom.189mail", R.mipmap.mail189);
        mimoMap.put("com.youdao.note", R.mipmap.youdaonote);         // 有道云笔记
        mimoMap.put("com.youdao.note.iphone", R.mipmap.youdaonote);
        //金融
        mimoMap.put("com.eg.android.AlipayGphone", R.mipmap.zhifubao);       // 支付宝
        mimoMap.put("com.alipay.iphoneclient", R.mipmap.zhifubao);
        mimoMap.put("com.jd.jrapp", R.mipmap.jrapp);                 // 京东金融
        mimoMap.put("com.jd.jinrong", R.mipmap.jrapp);
        mimoMap.put("com.baidu.wallet", R.mipmap.wallet);            // 百度钱包
        //游戏
        mimoMap.put("com.tencent.tmgp.sgame", R.mipmap.wangzherongyao);// 王者荣耀
        mimoMap.put("com.tencent.smoba", R.mipmap.wangzherongyao);
        return mimoMap;
    }

}
