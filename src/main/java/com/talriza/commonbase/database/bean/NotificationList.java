package com.talriza.commonbase.database.bean;

/**
 * One app of the notification list: every package that has posted a notification gets a row,
 * and isBlacklist decides whether its notifications are still delivered.
 */
public class NotificationList {
    private Long id;
    private String appName;
    private String appPkg;
    private boolean isBlacklist;
    /**
     * Tells the watch what a sent entry means. It travels with the message only and is not stored.
     */
    private int type;

    public NotificationList() {
    }

    public NotificationList(Long id, String appName, String appPkg, boolean isBlacklist) {
        this.id = id;
        this.appName = appName;
        this.appPkg = appPkg;
        this.isBlacklist = isBlacklist;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public boolean getIsBlacklist() {
        return isBlacklist;
    }

    public void setIsBlacklist(boolean isBlacklist) {
        this.isBlacklist = isBlacklist;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NotificationList{" +
                "id=" + id +
                ", appName='" + appName + '\'' +
                ", appPkg='" + appPkg + '\'' +
                ", isBlacklist=" + isBlacklist +
                ", type=" + type +
                '}';
    }
}
