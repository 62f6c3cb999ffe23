/*
 * Builds 64-bit ids in a snowflake layout: the timestamp sits above bit 22 and a 12-bit sequence
 * counts ids sharing one timestamp. The datacenter and worker fields are always zero. The state is
 * static and nextId is synchronized, so calls are serial across the class.
 */
package com.talriza.commonbase.notification.utils;

import java.util.Locale;

/**
 * Snowflake 风格的ID生成器
 */
public class IdWorker {

    /**
     * 机器id所占的位数
     */
    private static long workerIdBits = 5L;

    /**
     * 数据标识id所占的位数
     */
    private static long datacenterIdBits = 5L;

    /**
     * 序列在id中占的位数
     */
    private static long sequenceBits = 12L;

    /**
     * 机器ID向左移12位
     */
    private static long workerIdShift = sequenceBits;

    /**
     * 数据标识id向左移17位(12+5)
     */
    private static long datacenterIdShift = sequenceBits + workerIdBits;

    /**
     * 时间截向左移22位(5+5+12)
     */
    private static long timestampLeftShift = sequenceBits + workerIdBits + datacenterIdBits;

    /**
     * 生成序列的掩码，这里为4095 (0b111111111111=0xfff=4095)
     */
    private static long sequenceMask = -1L ^ (-1L << sequenceBits);

    /**
     * 毫秒内序列(0~4095)
     */
    private static long sequence = 0L;

    /**
     * 上次生成ID的时间截
     */
    private static long lastTimestamp = -1L;

    /**
     * 获得下一个ID (该方法是线程安全的)
     * @return SnowflakeId
     */
    synchronized public static long nextId() {
        long timestamp = TimeUtil.timeGen();
        //当前时间小于上次生成时间，说明时钟回拨
        if (timestamp < lastTimestamp) {
            // Throws instead of building ids from a timestamp below the last one, which could
            // repeat earlier ids.
            throw new RuntimeException(
                    String.format(Locale.getDefault(), "Clock moved backwards.  Refusing to generate id for %d milliseconds", lastTimestamp - timestamp));
        }
        // With the same timestamp, the mask wraps the sequence from 4095 to 0, and then
        // tilNextMillis supplies a later timestamp so no id repeats.
        if (lastTimestamp == timestamp) {
            //sequence自增，和sequenceMask相与一下，去掉高位
            sequence = (sequence + 1) & sequenceMask;
            //判断是否溢出,也就是每毫秒内超过4095，当为4096时，与sequenceMask相与，sequence就等于0
            if (sequence == 0) {
                timestamp = TimeUtil.tilNextMillis(lastTimestamp);
            }
        } else {//如果和最后一次请求时间不同毫秒的话
            // A new timestamp restarts the sequence, so its first id has zero in the low 12 bits.
            sequence = 0L; //从0重新开始
        }
        // Timestamp 5 with sequence 3, for example, gives (5 << 22) | 3 = 20971523.
        lastTimestamp = timestamp;
        //移位并通过或运算拼到一起组成64位的ID
        return (timestamp << timestampLeftShift)
                | (0 << datacenterIdShift)
                | (0 << workerIdShift)
                | sequence;
    }
}
