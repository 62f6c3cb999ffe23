/*
 * Pairs an int count num with a list of TellistBean entries, each holding one tel String. num is
 * set on its own and is never compared with the list's size, so the two can disagree.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class PhoneNumber {

    private int num;
    private List<TellistBean> tellist;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<TellistBean> getTellist() {
        return tellist;
    }

    public void setTellist(List<TellistBean> tellist) {
        this.tellist = tellist;
    }

    public static class TellistBean {

        private String tel;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
