package com.talriza.commonbase.communication.bluetooth.ble.ancs.dataprocess;

import java.util.Arrays;

/**
 * ANCS 通知：由 Notification Source 的8个字节（EventID、EventFlags、CategoryID、CategoryCount、
 * 4字节NotificationUID）建立，应用、标题、内容和应用名随后由 Data Source 补全
 */
public class Notification {
    private byte eventId;
    private byte eventFlags;
    private byte categoryId;
    private byte categoryCount;
    private byte[] uid;
    private String packageName;
    private String title;
    private String message;
    private String appName;

    public Notification(byte[] data) {
        eventId = data[0];
        eventFlags = data[1];
        categoryId = data[2];
        categoryCount = data[3];
        uid = Arrays.copyOfRange(data, 4, 8);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String toString() {
        return "Notification{" +
                "eventId=" + eventId +
                ", eventFlags=" + eventFlags +
                ", categoryId=" + categoryId +
                ", categoryCount=" + categoryCount +
                ", uid=" + Arrays.toString(uid) +
                ", packageName='" + packageName + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
