/*
 * Carries one sleepdate String and three int sleep figures. totalsleep is its own field and is not
 * computed as deepsleep plus lightsleep, so nothing stops it from differing from their sum.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class ShareSleep {

    private int deepsleep;
    private int lightsleep;
    private String sleepdate;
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

    public String getSleepdate() {
        return sleepdate;
    }

    public void setSleepdate(String sleepdate) {
        this.sleepdate = sleepdate;
    }

    public int getTotalsleep() {
        return totalsleep;
    }

    public void setTotalsleep(int totalsleep) {
        this.totalsleep = totalsleep;
    }
}
