/*
 * Carries one location record as mutable fields, each with a getter and setter, plus a toString
 * that prints all fourteen fields. All position data, including lat, lng and both px/py pairs, is
 * kept as text, so any arithmetic needs parsing first. Only sincedate and useryonghuid are ints,
 * and both read 0 until set.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class G7SportGps {

    private String address;
    private String baidupx;
    private String baidupy;
    private String createdon;
    private String date;
    private String g7sportsid;
    /**
     * A second px/py pair sits beside the baidupx/baidupy pair. No code here converts between the
     * two pairs or keeps them in step, so setting one pair leaves the other unchanged.
     */
    private String googlepx;
    private String googlepy;
    private String id;
    /**
     * lat and lng are Strings here but ints in LoginBean.YonghuBean, so values moved between the
     * two types need a conversion.
     */
    private String lat;
    private String lng;
    private int sincedate;
    private String updatedon;
    private int useryonghuid;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBaidupx() {
        return baidupx;
    }

    public void setBaidupx(String baidupx) {
        this.baidupx = baidupx;
    }

    public String getBaidupy() {
        return baidupy;
    }

    public void setBaidupy(String baidupy) {
        this.baidupy = baidupy;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getG7sportsid() {
        return g7sportsid;
    }

    public void setG7sportsid(String g7sportsid) {
        this.g7sportsid = g7sportsid;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getSincedate() {
        return sincedate;
    }

    public void setSincedate(int sincedate) {
        this.sincedate = sincedate;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public int getUseryonghuid() {
        return useryonghuid;
    }

    public void setUseryonghuid(int useryonghuid) {
        this.useryonghuid = useryonghuid;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and int fields print bare. A null String prints
        // as 'null' because Java string concatenation turns null into that text. For example, with
        // address "A", sincedate 7 and nothing else set, the output is G7SportGps{address='A',
        // baidupx='null', ..., sincedate=7, ..., useryonghuid=0}.
        return "G7SportGps{" +
                "address='" + address + '\'' +
                ", baidupx='" + baidupx + '\'' +
                ", baidupy='" + baidupy + '\'' +
                ", createdon='" + createdon + '\'' +
                ", date='" + date + '\'' +
                ", g7sportsid='" + g7sportsid + '\'' +
                ", googlepx='" + googlepx + '\'' +
                ", googlepy='" + googlepy + '\'' +
                ", id='" + id + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", sincedate=" + sincedate +
                ", updatedon='" + updatedon + '\'' +
                ", useryonghuid=" + useryonghuid +
                '}';
    }
}
