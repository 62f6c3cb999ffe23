package com.talriza.app.mstarchelper2.common.entity;

/**
 * One past phone top-up: its date and amount in yuan.
 */
public class PhoneRechargeTime {

    private String date;
    private String amount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "PhoneRechargeTime{" +
                "date='" + date + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
