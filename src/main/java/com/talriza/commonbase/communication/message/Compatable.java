/*
 * Keeps a static table that pairs each numeric data-type code with the class whose objects carry
 * that type, so a payload can be tagged with a code when sent and turned back into a class when
 * received. initCompatable fills the table with 26 codes, 0x00 through 0x19; until it runs, both
 * lookups find nothing and return null. getDataType(Class) returns the stored TypeAndCounter key
 * itself, so a caller that calls increase on it changes the counter every later lookup sees. That
 * lasts until the next initCompatable replaces all keys with fresh ones whose counter starts at 0.
 */
package com.talriza.commonbase.communication.message;

import com.talriza.commonbase.communication.message.transmite.BTLocation;
import com.talriza.commonbase.communication.message.transmite.BlackAndWhiteList;
import com.talriza.commonbase.communication.message.transmite.BtPhone;
import com.talriza.commonbase.communication.message.transmite.Contact;
import com.talriza.commonbase.communication.message.transmite.LocationMessage;
import com.talriza.commonbase.communication.message.transmite.Music;
import com.talriza.commonbase.communication.message.transmite.NFCMessage;
import com.talriza.commonbase.communication.message.transmite.NetworkType;
import com.talriza.commonbase.communication.message.transmite.PhoneAddress;
import com.talriza.commonbase.communication.message.transmite.PowerStep;
import com.talriza.commonbase.communication.message.transmite.Record;
import com.talriza.commonbase.communication.message.transmite.ScheduleMessage;
import com.talriza.commonbase.communication.message.transmite.SingleSwitch;
import com.talriza.commonbase.communication.message.transmite.SportHealth;
import com.talriza.commonbase.communication.message.transmite.WatchFace;
import com.talriza.commonbase.communication.message.transmite.Weather;
import com.talriza.commonbase.communication.message.transmite.bytemessage.WatchFaceByteMsg;
import com.talriza.commonbase.database.bean.DeviceAddress;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.database.bean.NotificationList;
import com.talriza.commonbase.database.bean.PhoneType;
import com.talriza.commonbase.database.bean.Switch;
import com.talriza.commonbase.database.bean.UserInfo;
import com.talriza.commonbase.database.bean.WaterClock;
import com.talriza.commonbase.schedule.ScheduleData;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据类型编号与类的对照表
 */

public class Compatable {

    //CLASS下标对应数据类型
    private static Map<TypeAndCounter, Class<?>> map = new HashMap<>();

    /**
     * 初始化数据类型与类名对照表
     */
    public static void initCompatable() {
        //先清理可能存在的旧的map
        map.clear();

        // Each variable's number is one above its code: t01 holds 0x00, t10 holds 0x09 and t26
        // holds 0x19, and every new key's counter starts at 0.
        TypeAndCounter t01 = new TypeAndCounter((short)0x00);
        TypeAndCounter t02 = new TypeAndCounter((short)0x01);
        TypeAndCounter t03 = new TypeAndCounter((short)0x02);
        TypeAndCounter t04 = new TypeAndCounter((short)0x03);
        TypeAndCounter t05 = new TypeAndCounter((short)0x04);
        TypeAndCounter t06 = new TypeAndCounter((short)0x05);
        TypeAndCounter t07 = new TypeAndCounter((short)0x06);
        TypeAndCounter t08 = new TypeAndCounter((short)0x07);
        TypeAndCounter t09 = new TypeAndCounter((short)0x08);
        TypeAndCounter t10 = new TypeAndCounter((short)0x09);
        TypeAndCounter t11 = new TypeAndCounter((short)0x0a);
        TypeAndCounter t12 = new TypeAndCounter((short)0x0b);
        TypeAndCounter t13 = new TypeAndCounter((short)0x0c);
        TypeAndCounter t14 = new TypeAndCounter((short)0x0d);
        TypeAndCounter t15 = new TypeAndCounter((short)0x0e);
        TypeAndCounter t16 = new TypeAndCounter((short)0x0f);
        TypeAndCounter t17 = new TypeAndCounter((short)0x10);
        TypeAndCounter t18 = new TypeAndCounter((short)0x11);
        TypeAndCounter t19 = new TypeAndCounter((short)0x12);
        TypeAndCounter t20 = new TypeAndCounter((short)0x13);
        TypeAndCounter t21 = new TypeAndCounter((short)0x14);
        TypeAndCounter t22 = new TypeAndCounter((short)0x15);
        TypeAndCounter t23 = new TypeAndCounter((short)0x16);
        TypeAndCounter t24 = new TypeAndCounter((short)0x17);
        TypeAndCounter t25 = new TypeAndCounter((short)0x18);
        TypeAndCounter t26 = new TypeAndCounter((short)0x19);

        //存入集合
        map.put(t01, String.class);
        // Codes follow declaration order, so t02 (0x01) maps to NotificationBean and t11 (0x0a) to
        // Weather; a class added here needs a code no other key uses, since the short lookup
        // returns whichever matching entry it meets first.
        map.put(t02, NotificationBean.class);
        map.put(t03, DeviceAddress.class);
        map.put(t04, NotificationList.class);
        map.put(t05, WaterClock.class);
        map.put(t06, ScheduleMessage.class);
        map.put(t07, Contact.class);
        map.put(t08, Switch.class);
        map.put(t09, PowerStep.class);
        map.put(t10, SportHealth.class);
        map.put(t11, Weather.class);
        map.put(t12, PhoneType.class);
        map.put(t13, UserInfo.class);
        map.put(t14, LocationMessage.class);
        map.put(t15, Music.class);
        map.put(t16, Record.class);
        map.put(t17, BlackAndWhiteList.class);
        map.put(t18, WatchFace.class);
        map.put(t19, NetworkType.class);
        map.put(t20, ScheduleData.class);
        map.put(t21, BTLocation.class);
        map.put(t22, PhoneAddress.class);
        map.put(t23, NFCMessage.class);
        map.put(t24, BtPhone.class);
        map.put(t25, SingleSwitch.class);
        map.put(t26, WatchFaceByteMsg.class);
    }

    /**
     * 根据数据类型对象返回数据类型和序列化流水，若没有该数据类型，则返回null
     */
    public static TypeAndCounter getDataType(Class<?> clazz) {
        // Scans every entry and compares classes with ==, so only the exact registered class
        // matches; a subclass, or an unlisted class such as Integer, falls through to null. For
        // Weather.class the result is the key whose type is 0x0a.
        if (map != null && map.size() > 0) {
            for (Map.Entry<TypeAndCounter, Class<?>> entry : map.entrySet()
                    ) {
                if (entry.getValue() == clazz) {
                    return entry.getKey();
                }
            }
        }

        return null;
    }


    /**
     * 根据数据类型返回数据类型对象，若没有该数据类型则返回null
     */
    public static Class<?> getDataType(short type) {
        // Matches on the type code alone and ignores counters; any code outside 0x00..0x19 returns
        // null, while 0x0e returns Music.class. Each class is listed once under a distinct code,
        // so this lookup and the Class lookup undo each other.
        if (map != null && map.size() > 0) {
            for (Map.Entry<TypeAndCounter, Class<?>> entry : map.entrySet()) {
                if (entry.getKey().getType() == type) {
                    return entry.getValue();
                }
            }
        }

        return null;
    }

    /**
     * 数据类型和流水号
     */
    public static class TypeAndCounter {
        private short type;
        private byte counter;

        public TypeAndCounter(short type) {
            this.type = type;
        }

        /**
         * Byte arithmetic wraps, so after 127 the next value is -128; because the table hands out
         * its own key objects, the count carries over from one lookup to the next.
         */
        public void increase() {
            counter++;
        }

        public short getType() {
            return type;
        }

        public byte getCounter() {
            return counter;
        }

        @Override
        public String toString() {
            return "TypeAndCounter{" +
                    "type=" + type +
                    ", counter=" + counter +
                    '}';
        }

        /**
         * Two keys are equal when their type codes match, whatever their counters, so a key with
         * counter 5 equals a fresh key of the same type.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof TypeAndCounter) {
                TypeAndCounter t = (TypeAndCounter) obj;
                return type == t.getType() ? true : false;
            }

            return false;
        }
    }
}
