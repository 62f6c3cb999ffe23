package com.talriza.app.mstarchelper2.common.entity;

/**
 * The element type of DayHeat.list and StatisticsHeat.list: a date string and its heat value.
 */
public class UnitHeat {

    private String date;
    private double heat;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getHeat() {
        return heat;
    }

    public void setHeat(double heat) {
        this.heat = heat;
    }

    @Override
    public String toString() {
        return "UnitHeat{" +
                "date='" + date + '\'' +
                ", heat=" + heat +
                '}';
    }
}
