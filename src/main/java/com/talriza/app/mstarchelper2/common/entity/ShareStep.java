package com.talriza.app.mstarchelper2.common.entity;

/**
 * A day's step totals for the share card. heat and distance arrive as decimal text.
 */
public class ShareStep {

    private String totalstep;
    private String heat;
    private String distance;

    public String getTotalstep() {
        return totalstep;
    }

    public void setTotalstep(String totalstep) {
        this.totalstep = totalstep;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "ShareStep{" +
                "totalstep='" + totalstep + '\'' +
                ", heat='" + heat + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
