/*
 * Wraps a list of RecordsBean entries with a separate totalnum int. totalnum is stored as given
 * and not taken from itemlist.size(), so a list of 3 entries can sit next to a totalnum of 10.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class RechargeRecords {

    private int totalnum;
    private List<RecordsBean> itemlist;

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public List<RecordsBean> getItemlist() {
        return itemlist;
    }

    /**
     * The list is kept by reference, so later changes to the caller's list show up through
     * getItemlist.
     */
    public void setItemlist(List<RecordsBean> itemlist) {
        this.itemlist = itemlist;
    }

    public static class RecordsBean {

        /**
         * A double, so an amount such as 0.1 is stored as the nearest binary fraction, and sums of
         * several amounts can drift in the last digits.
         */
        private double chargeamount;
        private String chargetype;
        private String createdon;
        private int paytype;
        private String state;

        public double getChargeamount() {
            return chargeamount;
        }

        public void setChargeamount(double chargeamount) {
            this.chargeamount = chargeamount;
        }

        public String getChargetype() {
            return chargetype;
        }

        public void setChargetype(String chargetype) {
            this.chargetype = chargetype;
        }

        public String getCreatedon() {
            return createdon;
        }

        public void setCreatedon(String createdon) {
            this.createdon = createdon;
        }

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
