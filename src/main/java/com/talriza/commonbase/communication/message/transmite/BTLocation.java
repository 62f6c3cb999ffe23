/*
 * Holds one position fix (longitude, latitude, speed, accuracy, bearing and a time value) as a
 * plain mutable bean that can travel two ways. It can go as JSON, with Gson annotations mapping
 * each field to a one-letter key. It can also go through an Android Parcel, where writeToParcel
 * and the Parcel constructor must handle the six fields in the same order. CREATOR is the entry
 * point Android uses to rebuild instances from a Parcel.
 */
package com.talriza.commonbase.communication.message.transmite;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Describe:定位模块-位置数据
 * 定位模块得到的位置数据自定义类，包括经纬度、速度、精确度、方位角、定位时间
 */
public class BTLocation implements Parcelable {
    /**
     * The one-letter keys "a" to "f" are the JSON names, so a Java field can be renamed freely,
     * but changing a key breaks data exchanged with the other side.
     */
    @SerializedName("a")
    private double longitude;//定位得到的经度
    @SerializedName("b")
    private double latitude;//定位得到的纬度
    @SerializedName("c")
    private float speed;//定位得到的移动速度
    @SerializedName("d")
    private float accuracy;//定位的精确度
    @SerializedName("e")
    private float bearing;//定位得到的方位角
    @SerializedName("f")
    private long locationTime;//定位数据返回的时间

    /**
     * The empty constructor leaves every field at 0, so a JSON object missing a key yields 0 for
     * that value.
     */
    public BTLocation() {
    }

    public BTLocation(double longitude, double latitude, float speed,
                      float accuracy, float bearing, long locationTime) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.speed = speed;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.locationTime = locationTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    @Override
    public String toString() {
        return "BTLocation{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", speed=" + speed +
                ", accuracy=" + accuracy +
                ", bearing=" + bearing +
                ", locationTime='" + locationTime + '\'' +
                '}';
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is longitude, latitude, speed, accuracy, bearing, locationTime. Parcel values
     * carry no names, so the constructor below must read in exactly this sequence and types, or
     * values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeFloat(this.speed);
        dest.writeFloat(this.accuracy);
        dest.writeFloat(this.bearing);
        dest.writeLong(this.locationTime);
    }

    /**
     * Mirrors writeToParcel field by field: two doubles, three floats, then one long.
     */
    protected BTLocation(Parcel in) {
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.speed = in.readFloat();
        this.accuracy = in.readFloat();
        this.bearing = in.readFloat();
        this.locationTime = in.readLong();
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel BTLocation objects and
     * arrays.
     */
    public static final Creator<BTLocation> CREATOR = new Creator<BTLocation>() {
        @Override
        public BTLocation createFromParcel(Parcel source) {
            return new BTLocation(source);
        }

        @Override
        public BTLocation[] newArray(int size) {
            return new BTLocation[size];
        }
    };
}
