/*
 * Plain data holder for one date string, three int ratio fields, an int heat and a list of
 * UnitHeat entries, all set and read unchanged through getters and setters.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class DayHeat {

    private String date;
    /**
     * The three ratio fields are ints, so no fractional part is kept; the code does not check that
     * they add up to any total.
     */
    private int hrideratio;
    private int hrunratio;
    private int hwalkratio;
    private int heat;

    /**
     * Stored and returned by reference; null until setList is called.
     */
    private List<UnitHeat> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHrideratio() {
        return hrideratio;
    }

    public void setHrideratio(int hrideratio) {
        this.hrideratio = hrideratio;
    }

    public int getHrunratio() {
        return hrunratio;
    }

    public void setHrunratio(int hrunratio) {
        this.hrunratio = hrunratio;
    }

    public int getHwalkratio() {
        return hwalkratio;
    }

    public void setHwalkratio(int hwalkratio) {
        this.hwalkratio = hwalkratio;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public List<UnitHeat> getList() {
        return list;
    }

    public void setList(List<UnitHeat> list) {
        this.list = list;
    }

}
