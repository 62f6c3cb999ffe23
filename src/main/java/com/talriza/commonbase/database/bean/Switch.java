/*
 * Holds the watch's on/off settings as fourteen booleans plus a boxed id. Gson's SerializedName
 * maps each setting to a one-letter JSON key from a to n, so the JSON holds those letters and not
 * the field names. Renaming a field therefore leaves the JSON unchanged, but changing a letter
 * breaks reading JSON written earlier. Each setting has its own default, and the no-argument
 * constructor keeps those defaults for any key missing from parsed JSON.
 */
package com.talriza.commonbase.database.bean;

import com.google.gson.annotations.SerializedName;

public class Switch {
    /**
     * Has no SerializedName, so Gson writes it under the key id. With Gson's default settings a
     * null id is left out of the output.
     */
    private Long id;
    /**
     * 智能提醒
     */
    @SerializedName("a")
    private boolean smartReminder = true;
    /**
     * 屏幕常亮
     */
    @SerializedName("b")
    private boolean constantLight = false;
    /**
     * 点击亮屏
     */
    @SerializedName("c")
    private boolean clickScreenLight = true;
    /**
     * 手机亮屏时不推送
     */
    @SerializedName("d")
    private boolean mobileScreenOnNotPush;
    /**
     * Keys e through i belong to five settings without doc comments, and all five default to on.
     */
    @SerializedName("e")
    private boolean messagePush = true;
    @SerializedName("f")
    private boolean schedule = true;
    @SerializedName("g")
    private boolean sedentariness = true;
    @SerializedName("h")
    private boolean sweetWords = true;
    @SerializedName("i")
    private boolean powerReminder = true;
    /**
     * 手机手表分离提醒
     */
    @SerializedName("j")
    private boolean mobileAwayBodyRemind = false;
    /**
     * 通话服务开关
     */
    @SerializedName("k")
    private boolean communicationServices = true;
    /**
     * 手表数据联网开关
     */
    @SerializedName("l")
    private boolean mobileData = false;
    /**
     * 服务密码是否开启
     */
    @SerializedName("m")
    private boolean servicePassword = true;
    /**
     * 甩腕锁屏
     */
    @SerializedName("n")
    private boolean swayWristLockScreen = true;

    /**
     * Keeps the field initializers. A Switch made here, or made by Gson when a key is absent, has
     * ten settings on and four off: constantLight, mobileScreenOnNotPush, mobileAwayBodyRemind and
     * mobileData. mobileScreenOnNotPush is off only because boolean fields default to false.
     */
    public Switch() {
    }

    /**
     * Takes id, then the fourteen booleans in field order, overriding every default. Adjacent
     * booleans swapped at a call site still compile.
     */
    public Switch(Long id, boolean smartReminder, boolean constantLight, boolean clickScreenLight,
                  boolean mobileScreenOnNotPush, boolean messagePush, boolean schedule, boolean sedentariness,
                  boolean sweetWords, boolean powerReminder, boolean mobileAwayBodyRemind, boolean communicationServices,
                  boolean mobileData, boolean servicePassword, boolean swayWristLockScreen) {
        this.id = id;
        this.smartReminder = smartReminder;
        this.constantLight = constantLight;
        this.clickScreenLight = clickScreenLight;
        this.mobileScreenOnNotPush = mobileScreenOnNotPush;
        this.messagePush = messagePush;
        this.schedule = schedule;
        this.sedentariness = sedentariness;
        this.sweetWords = sweetWords;
        this.powerReminder = powerReminder;
        this.mobileAwayBodyRemind = mobileAwayBodyRemind;
        this.communicationServices = communicationServices;
        this.mobileData = mobileData;
        this.servicePassword = servicePassword;
        this.swayWristLockScreen = swayWristLockScreen;
    }

    /**
     * May return null, so unboxing the result into a long throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Boolean getters use a get prefix rather than is. Gson reads fields directly, so accessor
     * names don't affect the JSON.
     */
    public boolean getSmartReminder() {
        return smartReminder;
    }

    public void setSmartReminder(boolean smartReminder) {
        this.smartReminder = smartReminder;
    }

    public boolean getConstantLight() {
        return constantLight;
    }

    public void setConstantLight(boolean constantLight) {
        this.constantLight = constantLight;
    }

    public boolean getClickScreenLight() {
        return clickScreenLight;
    }

    public void setClickScreenLight(boolean clickScreenLight) {
        this.clickScreenLight = clickScreenLight;
    }

    public boolean getMobileScreenOnNotPush() {
        return mobileScreenOnNotPush;
    }

    public void setMobileScreenOnNotPush(boolean mobileScreenOnNotPush) {
        this.mobileScreenOnNotPush = mobileScreenOnNotPush;
    }

    public boolean getMessagePush() {
        return messagePush;
    }

    public void setMessagePush(boolean messagePush) {
        this.messagePush = messagePush;
    }

    public boolean getSchedule() {
        return schedule;
    }

    public void setSchedule(boolean schedule) {
        this.schedule = schedule;
    }

    public boolean getSedentariness() {
        return sedentariness;
    }

    public void setSedentariness(boolean sedentariness) {
        this.sedentariness = sedentariness;
    }

    public boolean getSweetWords() {
        return sweetWords;
    }

    public void setSweetWords(boolean sweetWords) {
        this.sweetWords = sweetWords;
    }

    public boolean getPowerReminder() {
        return powerReminder;
    }

    public void setPowerReminder(boolean powerReminder) {
        this.powerReminder = powerReminder;
    }

    public boolean getMobileAwayBodyRemind() {
        return mobileAwayBodyRemind;
    }

    public void setMobileAwayBodyRemind(boolean mobileAwayBodyRemind) {
        this.mobileAwayBodyRemind = mobileAwayBodyRemind;
    }

    public boolean getCommunicationServices() {
        return communicationServices;
    }

    public void setCommunicationServices(boolean communicationServices) {
        this.communicationServices = communicationServices;
    }

    public boolean getMobileData() {
        return mobileData;
    }

    public void setMobileData(boolean mobileData) {
        this.mobileData = mobileData;
    }

    public boolean getServicePassword() {
        return servicePassword;
    }

    public void setServicePassword(boolean servicePassword) {
        this.servicePassword = servicePassword;
    }

    public boolean getSwayWristLockScreen() {
        return swayWristLockScreen;
    }

    public void setSwayWristLockScreen(boolean swayWristLockScreen) {
        this.swayWristLockScreen = swayWristLockScreen;
    }

    @Override
    public String toString() {
        // Prints the Java field names, not the one-letter JSON keys.
        return "Switch{" +
                "id=" + id +
                ", smartReminder=" + smartReminder +
                ", constantLight=" + constantLight +
                ", clickScreenLight=" + clickScreenLight +
                ", mobileScreenOnNotPush=" + mobileScreenOnNotPush +
                ", messagePush=" + messagePush +
                ", schedule=" + schedule +
                ", sedentariness=" + sedentariness +
                ", sweetWords=" + sweetWords +
                ", powerReminder=" + powerReminder +
                ", mobileAwayBodyRemind=" + mobileAwayBodyRemind +
                ", communicationServices=" + communicationServices +
                ", mobileData=" + mobileData +
                ", servicePassword=" + servicePassword +
                ", swayWristLockScreen=" + swayWristLockScreen +
                '}';
    }
}
