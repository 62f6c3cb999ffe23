package com.talriza.app.mstarchelper2.functions.service;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 已同步到手表的联系人（表 wcontact）。两张表按 number 对比找出要增加或删除的联系人，icon 是 Base64 的头像，没有头像时为 null。
 */
@Table(name = "wcontact")
public class WContact {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "number")
    private String number;
    @Column(name = "icon")
    private String icon;

    public WContact() {
    }

    public WContact(String name, String number, String icon) {
        this.name = name;
        this.number = number;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "WContact{name='" + name + "', number='" + number + "'}";
    }
}
