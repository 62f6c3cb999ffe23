package com.talriza.commonbase.database.bean;

/**
 * An app icon downloaded once and kept by package name, so later notifications of that package
 * read it from the database instead of downloading it again.
 */
public class BitmapData {
    private Long id;
    private String appName;
    private String appPkg;
    /**
     * The icon as Base64 text.
     */
    private String data;

    public BitmapData() {
    }

    public BitmapData(Long id, String appName, String appPkg, String data) {
        this.id = id;
        this.appName = appName;
        this.appPkg = appPkg;
        this.data = data;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
