package com.talriza.app.mstarchelper2.functions.personalcenter.address.util;

/**
 * 列表中的一项：显示的名称和它拼音的首字母（A-Z 或 #）。
 */
public class SortModel {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
