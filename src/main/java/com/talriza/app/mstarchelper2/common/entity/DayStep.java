/*
 * Holds one day's step figures as plain mutable fields: a date string, six ints that read 0 until
 * set, and a list of UnitStep entries. Nothing is derived or checked here, so each getter returns
 * exactly what the last setter call stored.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class DayStep {

    private String date;
    private int goalstep;
    private int gration;
    private int ride;
    private int srunratio;
    private int swalkratio;
    private int totalstep;

    /**
     * Starts as null, so callers must handle a missing list as well as an empty one.
     */
    private List<UnitStep> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getGoalstep() {
        return goalstep;
    }

    public void setGoalstep(int goalstep) {
        this.goalstep = goalstep;
    }

    public int getGration() {
        return gration;
    }

    public void setGration(int gration) {
        this.gration = gration;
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

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this object.
     */
    public List<UnitStep> getList() {
        return list;
    }

    public void setList(List<UnitStep> list) {
        this.list = list;
    }
}
