/*
 * One date's deepsleep, lightsleep and totalsleep ints plus the date String. totalsleep is its own
 * field, not the sum of the other two.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class UnitSleep {

    private int deepsleep;
    private int lightsleep;
    private int totalsleep;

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

    public int getTotalsleep() {
        return totalsleep;
    }

    public void setTotalsleep(int totalsleep) {
        this.totalsleep = totalsleep;
    }

    /**
     * Declared after the other accessors, yet toString prints it first; the order of field
     * declarations has no effect on the output.
     */
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "UnitSleep{" +
                "date='" + date + '\'' +
                ", deepsleep=" + deepsleep +
                ", lightsleep=" + lightsleep +
                ", totalsleep=" + totalsleep +
                '}';
    }
}
