package com.talriza.app.mstarchelper2.functions.mpay.utils;

/**
 * Bank card number text as typed: groups of four digits.
 */
public class BankCardEtidText {

    /**
     * Drops every space and puts one back after each full group of four, e.g. "1234567" becomes
     * "1234 567". Text already in that form comes back unchanged.
     */
    public static String formateBankno(String text) {
        String digits = text.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}
