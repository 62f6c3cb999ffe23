/*
 * Bundles int averages for deep, light and total sleep for one date String with a list of
 * UnitSleep entries. The averages are set directly and are never recomputed from the list, so they
 * can disagree with its contents.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class StatisticsSleep {

    private int avgdeepsleep;
    private int avglightsleep;
    private int avgtotalsleep;
    private String date;
    private List<UnitSleep> list;

    public int getAvgdeepsleep() {
        return avgdeepsleep;
    }

    public void setAvgdeepsleep(int avgdeepsleep) {
        this.avgdeepsleep = avgdeepsleep;
    }

    public int getAvglightsleep() {
        return avglightsleep;
    }

    public void setAvglightsleep(int avglightsleep) {
        this.avglightsleep = avglightsleep;
    }

    public int getAvgtotalsleep() {
        return avgtotalsleep;
    }

    public void setAvgtotalsleep(int avgtotalsleep) {
        this.avgtotalsleep = avgtotalsleep;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<UnitSleep> getList() {
        return list;
    }

    public void setList(List<UnitSleep> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Appends the list through List's own toString, which calls UnitSleep.toString on each
        // element and wraps the results in square brackets. A null list prints as list=null.
        return "StatisticsSleep{" +
                "avgdeepsleep=" + avgdeepsleep +
                ", avglightsleep=" + avglightsleep +
                ", avgtotalsleep=" + avgtotalsleep +
                ", date='" + date + '\'' +
                ", list=" + list +
                '}';
    }
}
