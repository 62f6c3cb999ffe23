/*
 * Plain data holder pairing a page count and a yue string with a list of ChongzhilistBean entries;
 * each accessor only reads or writes its field, and nothing is validated.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class BalanceRecords {

    private int pagecount;
    private String yue;
    /**
     * Stored and returned by reference, so changes made through the caller's list or the returned
     * one are shared; null until set.
     */
    private List<ChongzhilistBean> chongzhilist;

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public List<ChongzhilistBean> getChongzhilist() {
        return chongzhilist;
    }

    public void setChongzhilist(List<ChongzhilistBean> chongzhilist) {
        this.chongzhilist = chongzhilist;
    }

    /**
     * Nested static holder of three strings, cchargecount, ctime and paytype, kept as text with no
     * parsing.
     */
    public static class ChongzhilistBean {

        private String cchargecount;
        private String ctime;
        private String paytype;

        public String getCchargecount() {
            return cchargecount;
        }

        public void setCchargecount(String cchargecount) {
            this.cchargecount = cchargecount;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }
    }
}
