/*
 * Holds a name, tel, touxiang, sort letters, a status and a willDelete flag, with constructors for
 * different subsets of them. Equality and hashing use only name, tel and touxiang, so two
 * instances that differ only in status, sortLetters or willDelete are equal and hash alike, which
 * matters when they are kept in sets or searched for in lists.
 */
package com.talriza.app.mstarchelper2.common.entity;

/**
 * 这是人的信息。
 */
public class ContactInfo {
    //联系人信息
    boolean willDelete;

    public boolean isWillDelete() {
        return willDelete;
    }

    public void setWillDelete(boolean willDelete) {
        this.willDelete = willDelete;
    }

    /**
     * Leaves all fields at defaults: status 0, which equals STATUS_UNSELECTED, willDelete false
     * and strings null.
     */
    public ContactInfo() {

    }

    /**
     * 未选中状态。
     */
    public static final int STATUS_UNSELECTED = 0;
    /**
     * 选中状态。
     */
    public static final int STATUS_SELECTED = 1;
    /**
     * 已同步状态。
     */
    public static final int STATUS_SYNCED = 2;
    private String sortLetters;//首字母
    /**
     * Meant to hold one of the STATUS_ constants, though setStatus and the constructors accept any
     * int.
     */
    int status; //0,未选中。1选中，2已同步。
    String name;
    String tel;
    String touxiang;

    /**
     * sortLetters stays null and status 0 (STATUS_UNSELECTED) with this constructor.
     */
    public ContactInfo(String name, String tel, String touxiang,boolean willDelete) {
        this.name = name;
        this.tel = tel;
        this.touxiang = touxiang;
        this.willDelete=willDelete;
    }

    public ContactInfo(String name, String tel, String touxiang, int status,boolean willDelete) {
        this.name = name;
        this.tel = tel;
        this.touxiang = touxiang;
        this.status = status;
        this.willDelete=willDelete;
    }
    /**
     * Argument order differs from the other constructors: sortLetters comes second and status
     * third, before tel and touxiang.
     */
    public ContactInfo(String name, String sortLetters, int status, String tel, String touxiang,boolean willDelete) {
        this.name = name;
        this.sortLetters = sortLetters;
        this.status = status;
        this.tel = tel;
        this.touxiang = touxiang;
        this.willDelete=willDelete;
    }
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactInfo that = (ContactInfo) o;

        // Null-safe field comparison: two null names count as equal, a null and a non-null name do
        // not.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (tel != null ? !tel.equals(that.tel) : that.tel != null) return false;
        return touxiang != null ? touxiang.equals(that.touxiang) : that.touxiang == null;
    }

    @Override
    public int hashCode() {
        // Must use the same three fields as equals so equal objects share a hash; e.g. all-null
        // fields give 0, then 31*0+0 twice, still 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (tel != null ? tel.hashCode() : 0);
        result = 31 * result + (touxiang != null ? touxiang.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // willDelete is left out of the printed text.
        return "ContactInfo{" +
                "name='" + name + '\'' +
                ", tel='" + tel + '\'' +
                ", touxiang='" + touxiang + '\'' +
                ", status=" + status +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
