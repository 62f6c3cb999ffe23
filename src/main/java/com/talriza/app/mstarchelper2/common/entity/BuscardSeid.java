/*
 * Plain data holder pairing a seid string with a list of BusCard objects; the list is stored and
 * returned by reference and is null until set.
 */
package com.talriza.app.mstarchelper2.common.entity;

import java.util.List;

public class BuscardSeid {

    private String seid;
    private List<BusCard> list;

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public List<BusCard> getList() {
        return list;
    }

    public void setList(List<BusCard> list) {
        this.list = list;
    }

    
}
