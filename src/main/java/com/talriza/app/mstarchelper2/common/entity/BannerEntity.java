package com.talriza.app.mstarchelper2.common.entity;

/**
 * One home-screen banner. weburl is the image path relative to the platform host.
 */
public class BannerEntity {

    private String weburl;

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    @Override
    public String toString() {
        return "BannerEntity{" +
                "weburl='" + weburl + '\'' +
                '}';
    }
}
