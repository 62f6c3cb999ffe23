package com.talriza.app.mstarchelper2.common.entity;

/**
 * A bus-card top-up order as the server generates it. amount is sent back unchanged when the payment is confirmed.
 */
public class Order {

    private String orderid;
    private String subject;
    private String body;
    private String amount;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "Order{" +
                "orderid='" + orderid + '\'' +
                ", subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
