/*
 * Plain data holder for one date string, three int sleep counters and a list of SleepGrade
 * entries, plus a nested SleepClass describing one span with start and end time strings, a type
 * and a duration. No method relates the counters to each other or to the list; totalsleep is
 * stored as given, not computed from deepsleep and lightsleep.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class DaySleep {


    private int deepsleep;
    private int lightsleep;
    private int totalsleep;
    private String date;
    /**
     * The list holds SleepGrade, not the nested SleepClass; the two types are separate.
     */
    private List<SleepGrade> list;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<SleepGrade> getList() {
        return list;
    }

    public void setList(List<SleepGrade> list) {
        this.list = list;
    }

    /**
     * starttime and endtime are strings and sleepduration is an int set independently, so nothing
     * keeps the duration consistent with the two times.
     */
    public static class SleepClass {

        private String endtime;
        private int sleeptype;
        private int sleepduration;
        private String starttime;

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getSleeptype() {
            return sleeptype;
        }

        public void setSleeptype(int sleeptype) {
            this.sleeptype = sleeptype;
        }

        public int getSleepduration() {
            return sleepduration;
        }

        public void setSleepduration(int sleepduration) {
            this.sleepduration = sleepduration;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }
    }


}
