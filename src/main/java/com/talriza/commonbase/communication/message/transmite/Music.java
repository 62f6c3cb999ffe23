/*
 * Bundles a list of music entries with an int type tag for one message. Each Item pairs a music ID
 * string with a success flag. No SerializedName is used here, so any JSON form uses the Java field
 * names as keys.
 */
package com.talriza.commonbase.communication.message.transmite;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 设置音乐
 */
public class Music {
    /**
     * Empty by default; the constructor and setter replace it with the caller's reference.
     */
    private List<Item> musicIDs = new ArrayList<>();
    /**
     * -1 means no type was assigned.
     */
    private int type = -1;

    public Music() {
    }

    public Music(List<Item> musicIDs, int type) {
        this.musicIDs = musicIDs;
        this.type = type;
    }

    public List<Item> getMusicIDs() {
        return musicIDs;
    }

    public void setMusicIDs(List<Item> musicIDs) {
        this.musicIDs = musicIDs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Music{" +
                "musicIDs=" + musicIDs +
                ", type=" + type +
                '}';
    }

    /**
     * 音乐实体
     */
    public static class Item {
        private String musicID;
        /**
         * Defaults to true, so an Item built with the empty constructor counts as OK until
         * setOK(false) is called.
         */
        private boolean isOK = true;

        public Item() {
        }

        public Item(String musicID, boolean isOK) {
            this.musicID = musicID;
            this.isOK = isOK;
        }

        public String getMusicID() {
            return musicID;
        }

        public void setMusicID(String musicID) {
            this.musicID = musicID;
        }

        /**
         * The accessor pair is isOK/setOK, while the field itself is named isOK.
         */
        public boolean isOK() {
            return isOK;
        }

        public void setOK(boolean OK) {
            isOK = OK;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "musicID='" + musicID + '\'' +
                    ", isOK=" + isOK +
                    '}';
        }
    }
}
