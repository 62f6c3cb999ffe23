package com.talriza.app.mstarchelper2.functions.musicplayer.utils;

import java.util.Locale;

public class FileUtils {

    /**
     * Byte count as text with two decimals and a one-letter unit: B, K, M or G (1024 each), for
     * example 1536 gives "1.50K". Callers read the unit letter and parse the number before "M".
     */
    public static String FormetFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fK", size / 1024d);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fM", size / (1024d * 1024));
        }
        return String.format(Locale.US, "%.2fG", size / (1024d * 1024 * 1024));
    }
}
