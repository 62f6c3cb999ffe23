package com.talriza.commonbase.communication.message.transmite;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 录音同步
 */
public class Record {
    private List<Item> recordList = new ArrayList<>();
    /**
     * 1: the phone asks the watch to upload the listed recordings; 2: the watch's result for one
     * recording.
     */
    private int type = -1;

    public Record(List<Item> recordList, int type) {
        this.recordList = recordList;
        this.type = type;
    }

    public List<Item> getRecordList() {
        return recordList;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Record{" +
                "recordList=" + recordList +
                ", type=" + type +
                '}';
    }

    /**
     * 录音实体
     */
    public static class Item {
        private String fileName;
        private boolean isOK;

        public Item(String fileName, boolean isOK) {
            this.fileName = fileName;
            this.isOK = isOK;
        }

        public String getFileName() {
            return fileName;
        }

        public boolean isOK() {
            return isOK;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "fileName='" + fileName + '\'' +
                    ", isOK=" + isOK +
                    '}';
        }
    }
}
