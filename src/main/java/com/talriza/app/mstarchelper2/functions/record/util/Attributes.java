package com.talriza.app.mstarchelper2.functions.record.util;

public class Attributes {

    /**
     * This sets whether one or several swipe layouts may stay open at once.
     */
    public enum Mode {
        /**
         * Only one opened layout.
         */
        Single,
        /**
         * Multiple opened layouts.
         */
        Multiple
    }
}
