/*
 * Holds heat figures for one date String: int avgheat, heat and three ratio fields, plus a list of
 * UnitHeat entries. avgheat is stored as given and not worked out from the list, and the three
 * ratios are not checked against any total.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class StatisticsHeat {

    private int avgheat;
    private String date;
    /**
     * No toString is defined, so printing an instance shows the class name and hash code, not
     * these values.
     */
    private int heat;
    private int hrideratio;
    private int hrunratio;
    private int hwalkratio;
    private List<UnitHeat> list;

    public int getAvgheat() {
        return avgheat;
    }

    public void setAvgheat(int avgheat) {
        this.avgheat = avgheat;
    }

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
