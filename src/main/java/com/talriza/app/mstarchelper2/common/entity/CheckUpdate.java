/*
 * Plain data holder of twelve fields with getters, setters and a toString that prints all of them.
 * Every accessor only reads or writes its field; none parses, validates or converts. Values such
 * as versionnum and isupdate are kept as strings, so any comparison on them is string-based unless
 * the caller parses them; for example "10" sorts before "9" under String.compareTo.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class CheckUpdate {

    private int apptype;
    private String beizhu;
    private String createdon;
    /**
     * deletedon is typed Object, so callers must check its runtime type before casting; it is null
     * until set.
     */
    private Object deletedon;
    private String fabushijian;
    private String fileposition;
    /**
     * isupdate is a String, not a boolean, so a check must compare its text rather than test it
     * directly.
     */
    private String isupdate;
    private int mobbanbenid;
    private String phonetype;
    private String updatedon;
    private String versionname;
    private String versionnum;

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public Object getDeletedon() {
        return deletedon;
    }

    public void setDeletedon(Object deletedon) {
        this.deletedon = deletedon;
    }

    public String getFabushijian() {
        return fabushijian;
    }

    public void setFabushijian(String fabushijian) {
        this.fabushijian = fabushijian;
    }

    public String getFileposition() {
        return fileposition;
    }

    public void setFileposition(String fileposition) {
        this.fileposition = fileposition;
    }

    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }

    public int getMobbanbenid() {
        return mobbanbenid;
    }

    public void setMobbanbenid(int mobbanbenid) {
        this.mobbanbenid = mobbanbenid;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getVersionnum() {
        return versionnum;
    }

    public void setVersionnum(String versionnum) {
        this.versionnum = versionnum;
    }

    @Override
    public String toString() {
        // Prints every field; string fields show quotes and deletedon prints through its own
        // toString or as null.
        return "CheckUpdate{" +
                "apptype=" + apptype +
                ", beizhu='" + beizhu + '\'' +
                ", createdon='" + createdon + '\'' +
                ", deletedon=" + deletedon +
                ", fabushijian='" + fabushijian + '\'' +
                ", fileposition='" + fileposition + '\'' +
                ", isupdate='" + isupdate + '\'' +
                ", mobbanbenid=" + mobbanbenid +
                ", phonetype='" + phonetype + '\'' +
                ", updatedon='" + updatedon + '\'' +
                ", versionname='" + versionname + '\'' +
                ", versionnum='" + versionnum + '\'' +
                '}';
    }
}
