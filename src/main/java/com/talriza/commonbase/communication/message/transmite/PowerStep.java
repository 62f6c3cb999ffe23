/*
 * Reports the watch battery level and activity totals (steps, distance, calories) as one message.
 * All four values are strings, mapped to JSON keys "a" to "d".
 */
package com.talriza.commonbase.communication.message.transmite;

import com.google.gson.annotations.SerializedName;

/**
 * Describe: 电源和步数
 */
public class PowerStep {
    /**
     * Every value is a String, so callers format numbers before setting them and parse them after
     * reading. Nothing here checks the format.
     */
    @SerializedName("a")
    private String watchPower;//手表电量
    @SerializedName("b")
    private String step;//运动步数
    @SerializedName("c")
    private String distance;//运动距离
    @SerializedName("d")
    private String calorie;//运动卡路里

    public PowerStep() {
    }

    /**
     * The two-argument form leaves distance and calorie null, so receivers must allow for absent
     * activity details.
     */
    public PowerStep(String watchPower, String step) {
        this.watchPower = watchPower;
        this.step = step;
    }

    /**
     * The four-argument form sets every field.
     */
    public PowerStep(String watchPower, String step, String distance, String calorie) {
        this.watchPower = watchPower;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
    }

    public String getWatchPower() {
        return watchPower;
    }

    public void setWatchPower(String watchPower) {
        this.watchPower = watchPower;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    @Override
    public String toString() {
        return "PowerStep{" +
                "watchPower='" + watchPower + '\'' +
                ", step='" + step + '\'' +
                ", distance='" + distance + '\'' +
                ", calorie='" + calorie + '\'' +
                '}';
    }
}
