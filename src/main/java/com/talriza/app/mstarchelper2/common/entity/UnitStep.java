/*
 * Pairs a date String with an int totalstep. toString prints both and quotes the date, so a null
 * date appears as date='null'.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class UnitStep {

    private String date;
    private int totalstep;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotalstep() {
        return totalstep;
    }

    public void setTotalstep(int totalstep) {
        this.totalstep = totalstep;
    }

    @Override
    public String toString() {
        return "UnitStep{" +
                "date='" + date + '\'' +
                ", totalstep=" + totalstep +
                '}';
    }
}
