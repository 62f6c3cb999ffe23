/*
 * Describes one watch face entry: String ids, names, timestamps and URLs, int isdefault, rankid
 * and type, and a double price. There is no equals, hashCode or toString, so two instances with
 * the same id are different keys in a set or map, and printing one shows only the class name and
 * hash code.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class Watch {
    private String id;
    private String apppackagename;
    private String createdon;
    private String dailname;
    private String dailtype;
    private String fileurl;
    private String imgurl;
    private int isdefault;
    /**
     * price is a double, so an amount such as 0.1 is held as the nearest binary value, and totals
     * can drift in the last digits.
     */
    private double price;
    private int rankid;
    private String updatedon;
    private int type;
    /**
     * These are compile-time constants, so callers compiled against them embed the values -1, 1
     * and 2 directly, and changing one requires recompiling those callers. Nothing in this class
     * reads them or limits type to them.
     */
    public final static int WATCH_STATUS_INUSED = -1;
    public final static int WATCH_STATUS_LOCAL = 1;
    public final static int WATCH_STATUS_UNLOCAL = 2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getApppackagename() {
        return apppackagename;
    }

    public void setApppackagename(String apppackagename) {
        this.apppackagename = apppackagename;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getDailname() {
        return dailname;
    }

    public void setDailname(String dailname) {
        this.dailname = dailname;
    }

    public String getDailtype() {
        return dailtype;
    }

    public void setDailtype(String dailtype) {
        this.dailtype = dailtype;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getRankid() {
        return rankid;
    }

    public void setRankid(int rankid) {
        this.rankid = rankid;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

}
