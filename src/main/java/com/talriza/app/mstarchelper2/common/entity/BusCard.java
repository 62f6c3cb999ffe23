/*
 * Plain data holder for one card record with twelve fields, each exposed through a getter and
 * setter that neither validates nor converts its value. Numeric fields default to 0 and string
 * fields to null until set. toString covers only state, androidimgurl, cardname, cardno and
 * cardtype, so the remaining seven fields never appear in text built from it.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class BusCard {

    private int state;
    private String androidimgurl;
    private String cardname;
    private String cardno;
    private int cardtype;
    private String updatedon;
    private String androidsecond;
    private String firmname;
    private String imageurl;
    /**
     * isdefault is an int, not a boolean; the code gives no meaning to particular values.
     */
    private int isdefault;
    private String logo;
    /**
     * shouxufei is a double, so it carries binary floating-point rounding; e.g. 0.1 is stored as
     * the nearest double, not exactly.
     */
    private double shouxufei;

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }



    public String getAndroidimgurl() {
        return androidimgurl;
    }

    public void setAndroidimgurl(String androidimgurl) {
        this.androidimgurl = androidimgurl;
    }

    public String getAndroidsecond() {
        return androidsecond;
    }

    public void setAndroidsecond(String androidsecond) {
        this.androidsecond = androidsecond;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public int getCardtype() {
        return cardtype;
    }

    public void setCardtype(int cardtype) {
        this.cardtype = cardtype;
    }

    public String getFirmname() {
        return firmname;
    }

    public void setFirmname(String firmname) {
        this.firmname = firmname;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getShouxufei() {
        return shouxufei;
    }

    public void setShouxufei(double shouxufei) {
        this.shouxufei = shouxufei;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // An unset string prints as 'null' inside the quotes, which looks the same as the text
        // null.
        return "BusCard{" +
                "state=" + state +
                ", androidimgurl='" + androidimgurl + '\'' +
                ", cardname='" + cardname + '\'' +
                ", cardno='" + cardno + '\'' +
                ", cardtype=" + cardtype +
                '}';
    }
}
