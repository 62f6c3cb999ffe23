package com.talriza.app.mstarchelper2.common.entity;

/**
 * One voice recording. type is its state in the list: 0 not synced, 1 chosen for sync, 2 playing, 3 paused.
 */
public class G7Voice {

    private String filename;
    private String fileurl;
    private int type;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "G7Voice{" +
                "filename='" + filename + '\'' +
                ", fileurl='" + fileurl + '\'' +
                ", type=" + type +
                '}';
    }
}
