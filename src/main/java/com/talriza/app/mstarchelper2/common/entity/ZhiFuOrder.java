package com.talriza.app.mstarchelper2.common.entity;

/**
 * A phone or data top-up order. id is the payment id that the cashier screens pass on.
 */
public class ZhiFuOrder {

    private String id;
    private String orderid;
    private String amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "ZhiFuOrder{" +
                "id='" + id + '\'' +
                ", orderid='" + orderid + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
