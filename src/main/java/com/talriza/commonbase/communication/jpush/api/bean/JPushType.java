package com.talriza.commonbase.communication.jpush.api.bean;

/**
 * 推送消息附加字段(extra)中的业务信息，收到后用于向服务器回执
 */
public class JPushType {
    private String busiid;
    private String usermessageid;

    public String getBusiid() {
        return busiid;
    }

    public String getUsermessageid() {
        return usermessageid;
    }

    @Override
    public String toString() {
        return "JPushType{" +
                "busiid='" + busiid + '\'' +
                ", usermessageid='" + usermessageid + '\'' +
                '}';
    }
}
