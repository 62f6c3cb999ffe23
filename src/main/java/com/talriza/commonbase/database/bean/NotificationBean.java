package com.talriza.commonbase.database.bean;

import android.graphics.Bitmap;

/**
 * One notification, from the phone, the watch or ANCS. It is stored in the notification table
 * and travels to the watch as JSON.
 */
public class NotificationBean {
    private Long id;
    private int notificationId;
    /**
     * 9 sweet words, 10 and 11 app notifications, 12 missed call, 13 SMS.
     */
    private int type;
    private String title;
    private String content;
    private String icon;
    private long time;
    private String notificationKey;
    private String pkgName;
    private String appName;
    private boolean isRead;
    private boolean clearable;
    /**
     * The icon as Base64 text.
     */
    private String bitmap64;
    private String action;
    private String componentClassName;
    /**
     * The notification's intent as Intent.toUri(0), to be rebuilt with Intent.parseUri.
     */
    private String intentUri;
    /**
     * An icon waiting to be turned into bitmap64. Neither stored nor sent.
     */
    private transient Bitmap iconBitmap;

    public NotificationBean() {
    }

    public NotificationBean(Long id, int notificationId, int type, String title, String content,
                            String icon, long time, String notificationKey, String pkgName,
                            String appName, boolean isRead, boolean clearable) {
        this.id = id;
        this.notificationId = notificationId;
        this.type = type;
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.time = time;
        this.notificationKey = notificationKey;
        this.pkgName = pkgName;
        this.appName = appName;
        this.isRead = isRead;
        this.clearable = clearable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNotificationKey() {
        return notificationKey;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean getClearable() {
        return clearable;
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
    }

    public String getBitmap64() {
        return bitmap64;
    }

    public void setBitmap64(String bitmap64) {
        this.bitmap64 = bitmap64;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getComponentClassName() {
        return componentClassName;
    }

    public void setComponentClassName(String componentClassName) {
        this.componentClassName = componentClassName;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    @Override
    public String toString() {
        // bitmap64 is left out: it is long and says nothing in a log line.
        return "NotificationBean{" +
                "id=" + id +
                ", notificationId=" + notificationId +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", notificationKey='" + notificationKey + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", appName='" + appName + '\'' +
                ", isRead=" + isRead +
                ", clearable=" + clearable +
                ", action='" + action + '\'' +
                ", componentClassName='" + componentClassName + '\'' +
                '}';
    }
}
