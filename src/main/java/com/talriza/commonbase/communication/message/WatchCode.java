/*
 * Lists the int codes the watch uses to tag its pushed alerts, each a distinct value from 0x01 to
 * 0x12 declared out of numeric order, plus the low-battery alert texts.
 */
package com.talriza.commonbase.communication.message;

/**
 * Watch推送码
 */

public interface WatchCode {

    /**电量提醒*/
    int  WATCH_LOW_POWER = 0x12;
    /**日程提醒*/
    int  SCHEDULE = 0x01;
    /**饮水提醒*/
    int  WATER_CLOCK = 0x02;
    /**久坐提醒*/
    int  SEDENTARINESS = 0x04;
    /**手机离开身体提醒*/
    int  MOBILE_AWAY_BODY_REMIND = 0x03;
    /**甜言蜜语*/
    int  SWEET_WORDS = 0x09;
    /**手机通知*/
    int  PHONE_NOTIFICATION = 0x0A;
    /**手机未接来电提醒*/
    int  PHONE_MISSED_CALL = 0x0C;
    /**未读短信提醒*/
    int  PHONE_UNREAD_SMS = 0x0D;
    /**被摘下手表*/
    int  FROM_THE_WRIST = 0x0F;
    /**手表升级*/
    int  OTA = 0x07;
    /**手机电量*/
    int  PHONE_POWER = 0x08;
    /**手表通知*/
    int  WATCH_NOTIFICATION = 0x0B;
    /**天气预报*/
    int  WEATHER_FORECASTING = 0x0E;
    /**抬手点亮*/
    int RAISE_HAND = 0x10;
    /**放下手*/
    int OBTAIN_HANDS_DOWN = 0x11;
    //=====================低电量提示文字==================================
    String LOW_T = "电量低";
    /**
     * The two bodies differ only in threshold, 20% or 10%, and both go with the title in LOW_T.
     */
    String LOW_C1 = "电量不足20%,请及时充电";
    String LOW_C2 = "电量不足10%,请及时充电";



}
