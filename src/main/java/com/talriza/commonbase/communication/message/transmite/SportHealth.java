package com.talriza.commonbase.communication.message.transmite;

/**
 * Describe: 运动健康数据文件的传输结果
 */
public class SportHealth {
    /**
     * One of FileType: sport, oneHourHealth or sleep.
     */
    private int fileType;
    private boolean isOK;
    private String name;

    public SportHealth(int fileType, boolean isOK, String name) {
        this.fileType = fileType;
        this.isOK = isOK;
        this.name = name;
    }

    public int getFileType() {
        return fileType;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "SportHealth{" +
                "fileType=" + fileType +
                ", isOK=" + isOK +
                ", name='" + name + '\'' +
                '}';
    }
}
