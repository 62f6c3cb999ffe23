package com.talriza.commonbase.notification.utils;

/**
 * Clock for IdWorker.
 */
public class TimeUtil {

    /**
     * 当前时间(毫秒)
     */
    public static long timeGen() {
        return System.currentTimeMillis();
    }

    /**
     * 阻塞到下一个毫秒，直到获得新的时间戳
     *
     * @param lastTimestamp 上次生成ID的时间截
     * @return 比 lastTimestamp 大的时间戳
     */
    public static long tilNextMillis(long lastTimestamp) {
        long timestamp = timeGen();
        while (timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        return timestamp;
    }
}
