/*
 * Carries a batch of contacts plus an int type tag in one message. Each entry is a nested Item,
 * whose name, number and Base64 avatar are mapped to JSON keys "a" to "c".
 */
package com.talriza.commonbase.communication.message.transmite;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 通讯录数据传输类
 */
public class Contact {
    /**
     * Defaults to an empty list, but the constructor and setter keep whatever reference is passed,
     * including null.
     */
    private List<Item> contactList = new ArrayList<>();//联系人信息
    /**
     * Stays -1 unless set through the constructor or setter, so -1 marks that no type was given.
     */
    private int type = -1;

    public Contact() {
    }

    public Contact(List<Item> contactList, int type) {
        this.contactList = contactList;
        this.type = type;
    }

    public List<Item> getContactList() {
        return contactList;
    }

    public void setContactList(List<Item> contactList) {
        this.contactList = contactList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "contactList=" + contactList +
                ", type=" + type +
                '}';
    }

    /**
     * 联系人数据信息
     */
    public static class Item {
        /**
         * Short JSON keys keep per-contact payloads small; renaming a key breaks compatibility
         * with the receiving side.
         */
        @SerializedName("a")
        private String name;
        @SerializedName("b")
        private String phoneNumber;
        @SerializedName("c")
        private String headImageBase64;//联系人头像，Base64 字符串

        public Item() {
        }

        /**
         * Any argument may be null; nothing here checks or trims the values.
         */
        public Item(String name, String phoneNumber, String headImageBase64) {
            this.name = name;
            this.phoneNumber = phoneNumber;
            this.headImageBase64 = headImageBase64;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getHeadImageBase64() {
            return headImageBase64;
        }

        public void setHeadImageBase64(String headImageBase64) {
            this.headImageBase64 = headImageBase64;
        }

        /**
         * Prints the full Base64 avatar string, so the output grows with the image size.
         */
        @Override
        public String toString() {
            return "Item{" +
                    "name='" + name + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", headImageBase64='" + headImageBase64 + '\'' +
                    '}';
        }
    }
}
