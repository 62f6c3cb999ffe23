/*
 * Holds step figures for one date String: avgstep, ride, srunratio, swalkratio and totalstep as
 * ints, plus a list of UnitStep entries. None of the ints is derived from the list, so totalstep
 * need not equal the sum of the entries' totalstep values, and avgstep need not equal their mean.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class StatisticsStep {

    private int avgstep;
    private String date;
    private int ride;
    private int srunratio;
    private int swalkratio;
    private int totalstep;
    private List<UnitStep> list;

    public int getAvgstep() {
        return avgstep;
    }

    public void setAvgstep(int avgstep) {
        this.avgstep = avgstep;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRide() {
        return ride;
    }

    public void setRide(int ride) {
        this.ride = ride;
    }

    public int getSrunratio() {
        return srunratio;
    }

    public void setSrunratio(int srunratio) {
        this.srunratio = srunratio;
    }

    public int getSwalkratio() {
        return swalkratio;
    }

    public void setSwalkratio(int swalkratio) {
        this.swalkratio = swalkratio;
    }

    public int getTotalstep() {
        return totalstep;
    }

    public void setTotalstep(int totalstep) {
        this.totalstep = totalstep;
    }

    public List<UnitStep> getList() {
        return list;
    }

    public void setList(List<UnitStep> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list part comes from each UnitStep's toString. For example, one entry with a null
        // date and totalstep 5 prints as list=[UnitStep{date='null', totalstep=5}].
        return "StatisticsStep{" +
                "avgstep=" + avgstep +
                ", date='" + date + '\'' +
                ", ride=" + ride +
                ", srunratio=" + srunratio +
                ", swalkratio=" + swalkratio +
                ", totalstep=" + totalstep +
                ", list=" + list +
                '}';
    }
}
