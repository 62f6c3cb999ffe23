package com.talriza.app.mstarchelper2.utils;

import java.math.BigDecimal;

public class StrUtil {
    /**
     * Rounds half up to the given number of decimals and always shows them: 3.14159 with 2 gives
     * "3.14", 2.5 with 2 gives "2.50".
     */
    public static String double2String(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
