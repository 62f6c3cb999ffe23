/*
 * Wraps a list of NotificationList entries into a single object, so the whole notification black
 * and white list can be sent as one message.
 */
package com.talriza.commonbase.communication.message.transmite;

import com.talriza.commonbase.database.bean.NotificationList;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 手表端同步通知黑白名单信息
 */
public class BlackAndWhiteList {
    /**
     * Starts as an empty list, but the constructor and setter store the caller's list reference as
     * is, so it may become null.
     */
    private List<NotificationList> bwList = new ArrayList<>();

    public BlackAndWhiteList() {
    }

    public BlackAndWhiteList(List<NotificationList> bwList) {
        this.bwList = bwList;
    }

    public List<NotificationList> getBwList() {
        return bwList;
    }

    public void setBwList(List<NotificationList> bwList) {
        this.bwList = bwList;
    }

    @Override
    public String toString() {
        return "BlackAndWhiteList{" +
                "bwList=" + bwList +
                '}';
    }
}
