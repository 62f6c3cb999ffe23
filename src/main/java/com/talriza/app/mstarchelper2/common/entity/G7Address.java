package com.talriza.app.mstarchelper2.common.entity;

/**
 * One saved address of the user. addresstype 0 is home, any other value is work.
 */
public class G7Address {

    private String city;
    private String address;
    private int addresstype;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddresstype() {
        return addresstype;
    }

    public void setAddresstype(int addresstype) {
        this.addresstype = addresstype;
    }

    @Override
    public String toString() {
        return "G7Address{" +
                "city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", addresstype=" + addresstype +
                '}';
    }
}
