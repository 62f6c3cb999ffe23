package com.talriza.commonbase.communication.message.transmite;

/**
 * Describe: 手机定位到的城市
 */
public class LocationMessage {
    private String city;

    public LocationMessage(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return "LocationMessage{" +
                "city='" + city + '\'' +
                '}';
    }
}
