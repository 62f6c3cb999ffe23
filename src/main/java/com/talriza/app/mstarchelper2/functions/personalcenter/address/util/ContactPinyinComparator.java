package com.talriza.app.mstarchelper2.functions.personalcenter.address.util;

import com.talriza.app.mstarchelper2.common.entity.ContactInfo;

import java.util.Comparator;

/**
 * 联系人按拼音排序，规则同 PinyinComparator：首字母 A-Z，"#" 在最后，同一字母下按姓名拼音排。
 */
public class ContactPinyinComparator implements Comparator<ContactInfo> {

    @Override
    public int compare(ContactInfo o1, ContactInfo o2) {
        return PinyinComparator.compareByPinyin(o1.getSortLetters(), o1.getName(), o2.getSortLetters(), o2.getName());
    }
}
