package com.talriza.commonbase.database.bean;

/**
 * The phone's system, sent to the watch after binding. Row 1 decides whether ANCS is used.
 */
public class PhoneType {
    private Long id;
    /**
     * "Android" or "iPhone".
     */
    private String systemType;
    private String systemVersion;

    public PhoneType() {
    }

    public PhoneType(Long id, String systemType, String systemVersion) {
        this.id = id;
        this.systemType = systemType;
        this.systemVersion = systemVersion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    @Override
    public String toString() {
        return "PhoneType{" +
                "id=" + id +
                ", systemType='" + systemType + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                '}';
    }
}
