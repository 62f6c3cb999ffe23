/*
 * Mutable record of one watch's identifiers, such as IMEI, ICCID, model, serial number and
 * Bluetooth MAC address, plus a timestamp for when they were stored. An object is either built
 * empty and filled through setters, or built whole through the all-field constructor. Nothing is
 * validated or normalised: every field is a String or a Long and can stay null, and toString
 * prints each one.
 */
package com.talriza.commonbase.database.bean;

public class DeviceAddress {

    /**
     * Boxed Long rather than long, so it can be null; the no-argument constructor leaves it null.
     */
    private Long id;
    /**
     * 记录存储手表地址时候的时间戳
     */
    private String watchTimestamp;
    /**
     * 手表的imei地址
     */
    private String watchImeiAddress;
    /**
     * 手表的iccid
     */
    private String watchICCID;
    /**
     * 手表型号
     */
    private String watchModelNumber;
    /**
     * 手表的CMIT_ID
     */
    private String watchCMIT_ID;
    /**
     * 手表的产品名字
     */
    private String watchProductName;
    /**
     * 手表的产品版本号
     */
    private String productVersion;
    /**
     * 手表的蓝牙地址
     */
    private String btMacAddress;
    /**
     * 手表的序列号
     */
    private String watchSerialNumber;
    /**
     * 手表的seid
     */
    private String seid;

    /**
     * Takes id, then the ten Strings in field declaration order. Because all ten share one type,
     * swapping two arguments still compiles and stores the values under the wrong fields.
     */
    public DeviceAddress(Long id, String watchTimestamp, String watchImeiAddress,
                         String watchICCID, String watchModelNumber, String watchCMIT_ID, String watchProductName,
                         String productVersion, String btMacAddress, String watchSerialNumber, String seid) {
        this.id = id;
        this.watchTimestamp = watchTimestamp;
        this.watchImeiAddress = watchImeiAddress;
        this.watchICCID = watchICCID;
        this.watchModelNumber = watchModelNumber;
        this.watchCMIT_ID = watchCMIT_ID;
        this.watchProductName = watchProductName;
        this.productVersion = productVersion;
        this.btMacAddress = btMacAddress;
        this.watchSerialNumber = watchSerialNumber;
        this.seid = seid;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public DeviceAddress() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The timestamp is plain text; no format is enforced here.
     */
    public String getWatchTimestamp() {
        return watchTimestamp;
    }

    public void setWatchTimestamp(String watchTimestamp) {
        this.watchTimestamp = watchTimestamp;
    }

    public String getWatchImeiAddress() {
        return watchImeiAddress;
    }

    public void setWatchImeiAddress(String watchImeiAddress) {
        this.watchImeiAddress = watchImeiAddress;
    }

    public String getWatchICCID() {
        return watchICCID;
    }

    public void setWatchICCID(String watchICCID) {
        this.watchICCID = watchICCID;
    }

    public String getWatchModelNumber() {
        return watchModelNumber;
    }

    public void setWatchModelNumber(String watchModelNumber) {
        this.watchModelNumber = watchModelNumber;
    }

    public String getWatchCMIT_ID() {
        return watchCMIT_ID;
    }

    public void setWatchCMIT_ID(String watchCMIT_ID) {
        this.watchCMIT_ID = watchCMIT_ID;
    }

    public String getWatchProductName() {
        return watchProductName;
    }

    public void setWatchProductName(String watchProductName) {
        this.watchProductName = watchProductName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    /**
     * Stored exactly as given, with no format check or case conversion.
     */
    public String getBtMacAddress() {
        return btMacAddress;
    }

    public void setBtMacAddress(String btMacAddress) {
        this.btMacAddress = btMacAddress;
    }

    public String getWatchSerialNumber() {
        return watchSerialNumber;
    }

    public void setWatchSerialNumber(String watchSerialNumber) {
        this.watchSerialNumber = watchSerialNumber;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    @Override
    public String toString() {
        // Lists every field by its Java name and prints null ones as null. Each String is quoted
        // in single quotes, while id is left unquoted.
        return "DeviceAddress{" +
                "id=" + id +
                ", watchTimestamp='" + watchTimestamp + '\'' +
                ", watchImeiAddress='" + watchImeiAddress + '\'' +
                ", watchICCID='" + watchICCID + '\'' +
                ", watchModelNumber='" + watchModelNumber + '\'' +
                ", watchCMIT_ID='" + watchCMIT_ID + '\'' +
                ", watchProductName='" + watchProductName + '\'' +
                ", productVersion='" + productVersion + '\'' +
                ", btMacAddress='" + btMacAddress + '\'' +
                ", watchSerialNumber='" + watchSerialNumber + '\'' +
                ", seid='" + seid + '\'' +
                '}';
    }
}
