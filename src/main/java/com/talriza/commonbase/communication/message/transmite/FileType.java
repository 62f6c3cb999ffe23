package com.talriza.commonbase.communication.message.transmite;

/**
 * 发送文件的类别
 */

public interface FileType {
    /**
     * These int values are what identifies the file kind, so each must stay unique and unchanged.
     */
    int sport = 0;//运动数据
    int oneHourHealth = 1;//每小时的健康数据
    int sleep = 2;//睡眠数据
}
