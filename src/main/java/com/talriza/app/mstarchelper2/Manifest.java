package com.talriza.app.mstarchelper2;

public final class Manifest {
  public static final class permission {
    /**
     * Full permission name, for code that must refer to it as a string.
     */
    public static final String JPUSH_MESSAGE="com.talriza.app.mstarchelper2.permission.JPUSH_MESSAGE";
    /**
     * Full permission name that a sender of the pay result broadcast must hold.
     */
    public static final String PAY_RESULT="com.talriza.app.mstarchelper2.permission.PAY_RESULT";
  }
}
