/*
 * Groups three lists of per-sample records: heart, pace and stride. Every element carries the same
 * identity fields (createdon, date, g7sportsid, id, sincedate, updatedon, useryonghuid) plus one
 * int measurement. A fourth nested type, GpsBean, has the same identity fields with location
 * Strings in place of a measurement. The outer class only stores the lists by reference. It does
 * not sort them, match them by sincedate or g7sportsid, or check that the three lists have the
 * same length.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class SportCurves {

    /**
     * Each list is null until its setter is called, so code that loops over getHeart, getPace or
     * getStride must handle null as well as an empty list.
     */
    private List<HeartBean> heart;
    private List<PaceBean> pace;
    private List<StrideBean> stride;

    public List<HeartBean> getHeart() {
        return heart;
    }

    /**
     * The list passed in is kept as is, not copied, so later adds or removes by the caller are
     * visible here and the reverse.
     */
    public void setHeart(List<HeartBean> heart) {
        this.heart = heart;
    }

    public List<PaceBean> getPace() {
        return pace;
    }

    public void setPace(List<PaceBean> pace) {
        this.pace = pace;
    }

    public List<StrideBean> getStride() {
        return stride;
    }

    public void setStride(List<StrideBean> stride) {
        this.stride = stride;
    }

    /**
     * A static nested class, so instances are created without a SportCurves object and named as
     * SportCurves.HeartBean. It has no equals or hashCode, so two records with equal fields are
     * still different objects in a set or map.
     */
    public static class HeartBean {

        private String createdon;
        private String date;
        private String g7sportsid;
        /**
         * The record's single measurement, held as an int, so a fractional reading cannot be
         * stored.
         */
        private int heart;
        private String id;
        private int sincedate;
        private String updatedon;
        /**
         * useryonghuid is an int while id and g7sportsid are Strings, so these keys cannot be
         * compared with each other without a conversion.
         */
        private int useryonghuid;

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

        public int getHeart() {
            return heart;
        }

        public void setHeart(int heart) {
            this.heart = heart;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
            // Prints only g7sportsid, heart and sincedate and leaves out createdon, date, id,
            // updatedon and useryonghuid, so two records that differ only in those fields print
            // the same.
            return "HeartBean{" +
                    "g7sportsid='" + g7sportsid + '\'' +
                    ", heart=" + heart +
                    ", sincedate=" + sincedate +
                    '}';
        }
    }

    /**
     * Same shape as HeartBean, with pace as its int measurement. The two classes share no common
     * supertype, so code that handles both must treat them separately.
     */
    public static class PaceBean {

        private String createdon;
        private String date;
        private String g7sportsid;
        private String id;
        private int pace;
        private int sincedate;
        private String updatedon;
        private int useryonghuid;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPace() {
            return pace;
        }

        public void setPace(int pace) {
            this.pace = pace;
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
            // Like HeartBean's version, prints only g7sportsid, its measurement (pace) and
            // sincedate.
            return "PaceBean{" +
                    "g7sportsid='" + g7sportsid + '\'' +
                    ", pace=" + pace +
                    ", sincedate=" + sincedate +
                    '}';
        }
    }

    /**
     * Same identity fields again, with stride as its int measurement. Its toString comes before
     * the accessors; member order makes no difference in Java.
     */
    public static class StrideBean {

        private String createdon;
        private String date;
        private String g7sportsid;
        private String id;
        private int sincedate;
        private int stride;
        private String updatedon;
        private int useryonghuid;

        @Override
        public String toString() {
            // Prints g7sportsid, id, sincedate and stride. id appears here but not in the
            // HeartBean or PaceBean output, so log lines from the three types differ in shape.
            return "StrideBean{" +
                    "g7sportsid='" + g7sportsid + '\'' +
                    ", id='" + id + '\'' +
                    ", sincedate=" + sincedate +
                    ", stride=" + stride +
                    '}';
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSincedate() {
            return sincedate;
        }

        public void setSincedate(int sincedate) {
            this.sincedate = sincedate;
        }

        public int getStride() {
            return stride;
        }

        public void setStride(int stride) {
            this.stride = stride;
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
    }

    /**
     * A location record with the shared identity fields plus address and six coordinate Strings:
     * baidupx, baidupy, googlepx, googlepy, lat and lng. Because the coordinates are Strings,
     * callers must parse them before any arithmetic, and a value that is not a number fails at
     * that parse, not when it is set. There is no toString, so printing one shows only the class
     * name and hash code.
     */
    public static class GpsBean {

        private String address;
        private String baidupx;
        private String baidupy;
        private String createdon;
        private String date;
        private String g7sportsid;
        private String googlepx;
        private String googlepy;
        private String id;
        /**
         * lat and lng are kept as text exactly as set; nothing here checks their range or format.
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
    }
}
