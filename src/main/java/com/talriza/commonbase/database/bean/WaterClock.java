/*
 * Water-drinking reminder settings: an on/off flag, an interval and a remindTime string, which
 * default to on, 3 and 08:00-21:00. The class is Parcelable so it can pass between Android
 * components. writeToParcel writes id, isOpen, drinkWaterInterval and remindTime, and the Parcel
 * constructor reads them back. Both must keep this same order and these same types, or values
 * shift into the wrong fields.
 */
package com.talriza.commonbase.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WaterClock implements Parcelable {
    private Long id;
    private boolean isOpen = true;
    private int drinkWaterInterval = 3;
    /**
     * The text is stored as given and is not parsed here.
     */
    private String remindTime = "08:00-21:00";

    public WaterClock() {
    }

    protected WaterClock(Parcel in) {
        // readValue pairs with writeValue, whose type tag lets a null id survive the round trip.
        id = (Long) in.readValue(Long.class.getClassLoader());
        // isOpen travels as a byte, 1 for true and 0 for false.
        isOpen = in.readByte() != 0;
        drinkWaterInterval = in.readInt();
        remindTime = in.readString();
    }

    public WaterClock(Long id, boolean isOpen, int drinkWaterInterval, String remindTime) {
        this.id = id;
        this.isOpen = isOpen;
        this.drinkWaterInterval = drinkWaterInterval;
        this.remindTime = remindTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public int getDrinkWaterInterval() {
        return drinkWaterInterval;
    }

    public void setDrinkWaterInterval(int drinkWaterInterval) {
        this.drinkWaterInterval = drinkWaterInterval;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    @Override
    public String toString() {
        return "WaterClock{" +
                "id=" + id +
                ", isOpen=" + isOpen +
                ", drinkWaterInterval=" + drinkWaterInterval +
                ", remindTime='" + remindTime + '\'' +
                '}';
    }

    /**
     * Android looks up this static field to rebuild WaterClock objects from a Parcel.
     */
    public static final Creator<WaterClock> CREATOR = new Creator<WaterClock>() {
        @Override
        public WaterClock createFromParcel(Parcel in) {
            return new WaterClock(in);
        }

        @Override
        public WaterClock[] newArray(int size) {
            return new WaterClock[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeInt(drinkWaterInterval);
        dest.writeString(remindTime);
    }
}
