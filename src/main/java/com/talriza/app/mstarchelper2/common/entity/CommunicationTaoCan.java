/*
 * Plain data holder of seven string fields, each with a getter and setter that store the value
 * unchanged. Its field names match CommunicationCheck.SenfenBean.TcBean exactly, but the two
 * classes share no supertype, so converting between them means copying each field.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class CommunicationTaoCan {

    private String duanxin;
    /**
     * feiyong and the other values are strings, so any arithmetic on them requires parsing first.
     */
    private String feiyong;
    private String laidian;
    private String liuliang;
    private String packid;
    private String packname;
    private String yuyin;

    public String getDuanxin() {
        return duanxin;
    }

    public void setDuanxin(String duanxin) {
        this.duanxin = duanxin;
    }

    public String getFeiyong() {
        return feiyong;
    }

    public void setFeiyong(String feiyong) {
        this.feiyong = feiyong;
    }

    public String getLaidian() {
        return laidian;
    }

    public void setLaidian(String laidian) {
        this.laidian = laidian;
    }

    public String getLiuliang() {
        return liuliang;
    }

    public void setLiuliang(String liuliang) {
        this.liuliang = liuliang;
    }

    public String getPackid() {
        return packid;
    }

    public void setPackid(String packid) {
        this.packid = packid;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getYuyin() {
        return yuyin;
    }

    public void setYuyin(String yuyin) {
        this.yuyin = yuyin;
    }
}
