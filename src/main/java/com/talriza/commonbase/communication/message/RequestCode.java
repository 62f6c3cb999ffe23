/*
 * Holds the string request codes exchanged with the phone; as interface fields they are all
 * implicitly public, static and final compile-time constants. Most setting codes start with the
 * "settings_" text also kept in SETTINGS, and a confirmed request is the same code with "OK_" put
 * in front, such as "OK_setPassword" for PASSWORD.
 */
package com.talriza.commonbase.communication.message;

/**
 * 与手机通信的请求码
 */
public interface RequestCode {
    //首次连接
    String FIRST_CONNECTED = "first_connected";
    //设置密码
    String PASSWORD = "setPassword";
    //设置用户信息
    String USER_INFO = "setUserInfo";
    //获取饮水提醒
    String WATER_CLOCK = "getWaterClock";
    //设置日程
    String SCHEDULE = "settings_schedule";
    //设置久坐提醒
    String SEDENTARINESS = "settings_sedentariness";
    //设置服务密码
    String SERVICE_PASSWORD = "settings_servicePassword";
    //电话响铃
    String PHONE_CALL_READY = "phone_call_ready";
    //电话挂断
    String PHONE_END_CALL = "phone_end_call";
    //来电
    String PHONE_INCOMING_TELEGRAM = "phone_incoming_telegram";
    //*************************设备信息开始******************************
    String OSVERSION = "setOsVersion";
    String HEART_RATE = "setHeartRate";
    //*************************设备信息结束******************************
    //获取通知列表
    String GETALL_NOTIFICATION_LIST = "getAllNotificationList";
    //*************************设置开始**********************************
    String SETTINGS = "settings_";
    //消息推送
    String MESSAGE_PUSH = "settings_messagePush";
    //同步完成
    String FINISHED_SYNC_DATA = "finished_sync_data";
    //已开始同步
    String START_SYNC_DATA = "start_sync_data";
    //甜言蜜语
    String SWEET_WORDS = "settings_sweetWords";
    String MOBILE_SCREEN_ON_NOT_PUSH = "settings_mobileScreenOnNotPush";
    String COMMUNICATION_SERVICES = "settings_communicationServices";
    String CLICK_SCREEN_LIGHT = "settings_clickScreenLight";
    String MOBILE_DATA = "settings_mobileData";
    String CONSTANT_LIGHT = "settings_constantLight";
    String SWAY_WRIST_LOCK_SCREEN = "settings_swayWristLockScreen";
    /**
     * BT_LOCATION and PHONE_OFFHOOK sit in the settings block, but their values lack the
     * "settings_" prefix, so a check for that prefix will not pick them up.
     */
    String BT_LOCATION = "get_bt_location";
    String SMART_PUSH = "settings_smartPush";
    String PHONE_OFFHOOK = "phone_offhook";
    //*************************设置结束********************************
    //其他
    String SWITCHES_ALL = "settings_setAllSwitches";
    String ADD_CONTACTS_OK = "add_contacts_ok";
    String DELETE_PART_CONTACTS_OK =  "delete_part_contacts_ok";
    String LOCATION = "get_location";//地理位置
    String WEATHER = "get_weather"; //获取天气
    String IMEI = "getImei";
    String NETWORK_TYPE = "get_networktype";
    String MUSIC = "get_all_music";
    String RECORD = "get_all_recode";
    String DELETE_ALL_CONTACTS = "delete_all_contacts";

    //已经成功的就在之前加上OK_
    String OK = "OK_";
    /**
     * Each value is joined at compile time from OK and the base code, so OK_SWEET_WORDS is
     * "OK_settings_sweetWords"; changing a base code also changes its OK_ form.
     */
    String OK_SWEET_WORDS = OK + SWEET_WORDS;
    String OK_MESSAGE_PUSH = OK + MESSAGE_PUSH;
    String OK_PWD = OK + PASSWORD;
    String OK_COMMUNICATION_SERVICES = OK + COMMUNICATION_SERVICES;
    String OK_CLICK_SCREEN_LIGHT = OK + CLICK_SCREEN_LIGHT;
    String OK_SERVICE_PASSWORD = OK + SERVICE_PASSWORD;
    String OK_WATER_CLOCK = OK + WATER_CLOCK;
    String OK_SCHEDULE = OK + SCHEDULE;
    String OK_SEDENTARINESS = OK + SEDENTARINESS;
    /**
     * Written with the literal rather than MOBILE_AWAY_BODY_REMIND, so it equals OK plus that
     * constant only while the two texts stay the same; OK_SMART_REMINDER and SMART_REMINDER are
     * tied the same way.
     */
    String OK_MOBILE_AWAY_BODY_REMIND = OK + "settings_mobileAwayBodyRemind";
    String OK_MOBILE_SCREEN_ON_NOT_PUSH = OK + MOBILE_SCREEN_ON_NOT_PUSH;
    String OK_MOBILE_DATA = OK + MOBILE_DATA;
    String OK_CONSTANT_LIGHT = OK + CONSTANT_LIGHT;
    String OK_SWAY_WRIST_LOCK_SCREEN = OK + SWAY_WRIST_LOCK_SCREEN;
    String OK_SMART_PUSH = OK + SMART_PUSH;
    String OK_SMART_REMINDER =  OK + "settings_smartReminder";
    /**
     * Uses the OK_ prefix form, "OK_delete_all_contacts", while ADD_CONTACTS_OK and
     * DELETE_PART_CONTACTS_OK end in "_ok" instead, so one prefix test cannot match both styles.
     */
    String  DELETE_ALL_CONTACTS_OK =  OK + DELETE_ALL_CONTACTS;

    //*************************智能提醒开始******************************
    String SMART_REMINDER = "settings_smartReminder";
    String JPUSH_NEED_GPS = "NEEDGPS";

    String UNBOUND_WATCH = "unbound_watch";
    //*************************智能提醒结束******************************

    //*************************其他开始**********************************
    //是否移动身体提醒
    String MOBILE_AWAY_BODY_REMIND = "settings_mobileAwayBodyRemind";
    //设置手表接听电话
    String WATCH_RECEIVE_CALL = "watch_receive_call";
    //设置手表挂断电话
    String WATCH_REJECT_CALL = "watch_reject_call";
    //手表通过手机拨打电话
    String WATCH_CALL_BY_PHONE = "watch_call_by_phone";
    String WATCH_OFFHOOK = "watch_offhook";


    /**
     * These values mix lower and upper case, such as "watch_CALL_STATE_ACTIVE", so they match only
     * when compared exactly, case included.
     */
    String WATCH_CALL_STATE_TERMINATED ="watch_CALL_STATE_TERMINATED";
    String WATCH_CALL_STATE_ACTIVE ="watch_CALL_STATE_ACTIVE";

    String WATCH_DISCOVERABLE_CONNECTABLE ="set_disc_conn_able";
    String WATCH_CANCEL_PAIR ="set_watch_cancle_pair";

    String WATCH_POWER_STEP ="WATCH_POWER_STEP";


    //接触手表
    String ON_WRIST = "watch_ON_WRIST";
    //摘下手表
    String OFF_WRIST = "watch_OFF_WRIST";

    //*************************其他结束**********************************
}
