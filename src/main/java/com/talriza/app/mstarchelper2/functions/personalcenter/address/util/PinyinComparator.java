package com.talriza.app.mstarchelper2.functions.personalcenter.address.util;

import java.util.Comparator;

/**
 * 根据拼音来排列 SortModel：先按首字母 A-Z，"#" 排在最后，同一字母下按整个名称的拼音排。
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        return compareByPinyin(o1.getSortLetters(), o1.getName(), o2.getSortLetters(), o2.getName());
    }

    static int compareByPinyin(String letters1, String name1, String letters2, String name2) {
        boolean other1 = "#".equals(letters1);
        boolean other2 = "#".equals(letters2);
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = String.valueOf(letters1).compareTo(String.valueOf(letters2));
        if (byLetter != 0) {
            return byLetter;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(name1).toLowerCase().compareTo(parser.getSelling(name2).toLowerCase());
    }
}
