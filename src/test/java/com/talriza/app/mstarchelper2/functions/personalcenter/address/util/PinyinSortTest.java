package com.talriza.app.mstarchelper2.functions.personalcenter.address.util;

import android.app.Application;

import com.talriza.app.mstarchelper2.common.entity.ContactInfo;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.CharacterParser;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.ContactPinyinComparator;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.PinyinComparator;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.SortAdapter;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.SortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Chinese to pinyin, the A-Z/# ordering of the address and contact lists, and the letter jump.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinyinSortTest {
    private final CharacterParser parser = CharacterParser.getInstance();

    @Test
    public void convertsChineseToToneless_lowercasePinyin_keepingOtherCharacters() {
        assertEquals("beijing", parser.getSelling("北京"));
        assertEquals("lvse", parser.getSelling("绿色"));
        assertEquals("Aqu3hao", parser.getSelling("A区3号"));
        assertEquals("", parser.getSelling(null));
    }

    @Test
    public void sortsByFirstLetter_thenWholePinyin_withHashLast_andJumpsToLetter() {
        List<SortModel> list = new ArrayList<>();
        for (String name : Arrays.asList("湖南", "1号楼", "上海", "河北", "安徽", "黑龙江")) {
            list.add(model(name));
        }
        Collections.sort(list, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (SortModel m : list) {
            names.add(m.getName());
        }
        assertEquals(Arrays.asList("安徽", "河北", "黑龙江", "湖南", "上海", "1号楼"), names);

        SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), list);
        assertEquals(1, adapter.getPositionForSection('H'));
        assertEquals(5, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('B'));

        List<ContactInfo> contacts = new ArrayList<>(Arrays.asList(
                contact("张三"), contact("Bob"), contact("@home"), contact("白雪")));
        Collections.sort(contacts, new ContactPinyinComparator());
        assertEquals("白雪", contacts.get(0).getName());
        assertEquals("Bob", contacts.get(1).getName());
        assertEquals("张三", contacts.get(2).getName());
        assertEquals("@home", contacts.get(3).getName());
    }

    /** Tags the name the way ProvinceActivity and the sync fragments do. */
    private String letterOf(String name) {
        String first = parser.getSelling(name).substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    private SortModel model(String name) {
        SortModel model = new SortModel();
        model.setName(name);
        model.setSortLetters(letterOf(name));
        return model;
    }

    private ContactInfo contact(String name) {
        ContactInfo info = new ContactInfo(name, "1", null, 0, false);
        info.setSortLetters(letterOf(name));
        return info;
    }
}
