package com.talriza.commonbase.communication.message.transmite;

/**
 * Describe: 来电信息（联系人名称和号码）
 */
public class BtPhone {
    /**
     * Null when the number is not in the contacts.
     */
    private String name;
    private String number;

    public BtPhone(String name, String number) {
        this.name = name;
        this.number = number;
    }

    @Override
    public String toString() {
        return "BtPhone{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
