package com.talriza.app.mstarchelper2.common.entity;

/**
 * The watch's last reported position. googlepy is the latitude and googlepx the longitude, both as text; updatedon is the server's JSON time.
 */
public class WatchPosition {

    private String addr;
    private String googlepx;
    private String googlepy;
    private String updatedon;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getGooglepx() {
        return googlepx;
    }

    public void setGooglepx(String googlepx) {
        this.googlepx = googlepx;
    }

    public String getGooglepy() {
        return googlepy;
    }

    public void setGooglepy(String googlepy) {
        this.googlepy = googlepy;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    @Override
    public String toString() {
        return "WatchPosition{" +
                "addr='" + addr + '\'' +
                ", googlepx='" + googlepx + '\'' +
                ", googlepy='" + googlepy + '\'' +
                ", updatedon='" + updatedon + '\'' +
                '}';
    }
}
