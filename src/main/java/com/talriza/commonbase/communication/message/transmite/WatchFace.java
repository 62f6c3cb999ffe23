/*
 * Carries a list of watch face entries with an int type tag in one message. Each nested Item
 * identifies a face by a string index and can hold a usage flag, a download URL, a local APK path
 * and a thumbnail URL. Constructors fill progressively more of these, and the rest stay null or
 * false.
 */
package com.talriza.commonbase.communication.message.transmite;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 表盘
 */
public class WatchFace {
    /**
     * Empty by default; the constructor and setter store the caller's reference, which may be
     * null.
     */
    private List<Item> mWatchFaceList = new ArrayList<>();
    /**
     * -1 means no type was provided.
     */
    private int type = -1;

    public WatchFace() {
    }

    public WatchFace(List<Item> mWatchFaceList, int type) {
        this.mWatchFaceList = mWatchFaceList;
        this.type = type;
    }

    public List<Item> getWatchFaceList() {
        return mWatchFaceList;
    }

    public void setWatchFaceList(List<Item> mWatchFaceList) {
        this.mWatchFaceList = mWatchFaceList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WatchFace{" +
                "mWatchFaceList=" + mWatchFaceList +
                ", type=" + type +
                '}';
    }

    /**
     * 单个表盘实体
     */
    public static class Item {
        /**
         * The index is kept as a String, not a number, so any comparison is done on text.
         */
        private String index;
        /**
         * False unless set, including for the one-argument constructor.
         */
        private boolean hasUsed;//表盘是否正在使用
        private String downloadUrl;//表盘下载地址
        /**
         * No constructor sets apkPath, so it stays null until setApkPath is called.
         */
        private String apkPath;
        /**
         * Only the four-argument constructor or setThumbUrl fills this field.
         */
        private String thumbUrl;

        public Item() {
        }

        /**
         * Identifies a face by index alone; every other field keeps its default.
         */
        public Item(String index) {
            this.index = index;
        }

        /**
         * Sets everything except thumbUrl and apkPath.
         */
        public Item(String index, boolean hasUsed, String downloadUrl) {
            this.index = index;
            this.hasUsed = hasUsed;
            this.downloadUrl = downloadUrl;
        }

        public Item(String index, boolean hasUsed, String downloadUrl, String thumbUrl) {
            this.index = index;
            this.hasUsed = hasUsed;
            this.downloadUrl = downloadUrl;
            this.thumbUrl = thumbUrl;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public boolean isHasUsed() {
            return hasUsed;
        }

        public void setHasUsed(boolean hasUsed) {
            this.hasUsed = hasUsed;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getApkPath() {
            return apkPath;
        }

        public void setApkPath(String apkPath) {
            this.apkPath = apkPath;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "index='" + index + '\'' +
                    ", hasUsed=" + hasUsed +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", apkPath='" + apkPath + '\'' +
                    ", thumbUrl='" + thumbUrl + '\'' +
                    '}';
        }
    }
}
