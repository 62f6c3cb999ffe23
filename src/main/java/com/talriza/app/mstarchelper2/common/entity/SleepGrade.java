/*
 * Describes one sleep span with long starttime and endtime values, an int sleepduration and an int
 * sleeptype. sleepduration is stored as given and is not computed as endtime minus starttime, so
 * the two can disagree.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class SleepGrade {

    private long endtime;
    private int sleepduration;
    private int sleeptype;
    private long starttime;

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getSleepduration() {
        return sleepduration;
    }

    public void setSleepduration(int sleepduration) {
        this.sleepduration = sleepduration;
    }

    public int getSleeptype() {
        return sleeptype;
    }

    public void setSleeptype(int sleeptype) {
        this.sleeptype = sleeptype;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order, which puts endtime before starttime.
        return "SleepGrade{" +
                "endtime=" + endtime +
                ", sleepduration=" + sleepduration +
                ", sleeptype=" + sleeptype +
                ", starttime=" + starttime +
                '}';
    }
}
