/*
 * Gathers step, sleep and heat figures into one bean: int counts and ratios, two date Strings, a
 * double heat and a list of SleepGrade entries. Each value is set on its own. totalstep is not
 * checked against goalstep, and totalsleep is not computed from deepsleep and lightsleep or from
 * the sleeplist entries.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class ShowYe {

    private int totalstep;
    private int hrunration;
    private int hwalkration;
    private int hrideration;
    private int srunration;
    private int swalkration;
    private int totalsleep;
    private int deepsleep;
    private int lightsleep;
    private String stepdate;
    private String sleepdate;
    private int goalstep;
    /**
     * heat is a double here but an int in StatisticsHeat, so copying it across needs an explicit
     * cast that drops the fraction; for example, 12.7 becomes 12.
     */
    private double heat;
    /**
     * Stored and returned by reference, so a caller that changes the list after setSleeplist
     * changes what this bean holds. Until the setter runs, getSleeplist returns null.
     */
    private List<SleepGrade> sleeplist;

    public int getTotalstep() {
        return totalstep;
    }

    public void setTotalstep(int totalstep) {
        this.totalstep = totalstep;
    }

    public int getHrunration() {
        return hrunration;
    }

    public void setHrunration(int hrunration) {
        this.hrunration = hrunration;
    }

    public int getHwalkration() {
        return hwalkration;
    }

    public void setHwalkration(int hwalkration) {
        this.hwalkration = hwalkration;
    }

    public int getHrideration() {
        return hrideration;
    }

    public void setHrideration(int hrideration) {
        this.hrideration = hrideration;
    }

    public int getSrunration() {
        return srunration;
    }

    public void setSrunration(int srunration) {
        this.srunration = srunration;
    }

    public int getSwalkration() {
        return swalkration;
    }

    public void setSwalkration(int swalkration) {
        this.swalkration = swalkration;
    }

    public int getTotalsleep() {
        return totalsleep;
    }

    public void setTotalsleep(int totalsleep) {
        this.totalsleep = totalsleep;
    }

    public int getDeepsleep() {
        return deepsleep;
    }

    public void setDeepsleep(int deepsleep) {
        this.deepsleep = deepsleep;
    }

    public int getLightsleep() {
        return lightsleep;
    }

    public void setLightsleep(int lightsleep) {
        this.lightsleep = lightsleep;
    }

    public String getStepdate() {
        return stepdate;
    }

    public void setStepdate(String stepdate) {
        this.stepdate = stepdate;
    }

    public String getSleepdate() {
        return sleepdate;
    }

    public void setSleepdate(String sleepdate) {
        this.sleepdate = sleepdate;
    }

    public int getGoalstep() {
        return goalstep;
    }

    public void setGoalstep(int goalstep) {
        this.goalstep = goalstep;
    }

    public double getHeat() {
        return heat;
    }

    public void setHeat(double heat) {
        this.heat = heat;
    }

    public List<SleepGrade> getSleeplist() {
        return sleeplist;
    }

    public void setSleeplist(List<SleepGrade> sleeplist) {
        this.sleeplist = sleeplist;
    }
}
