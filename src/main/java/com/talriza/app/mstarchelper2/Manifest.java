package com.talriza.app.mstarchelper2;

public final class Manifest {
  public static final class permission {
    /**
     * Full permission name, for code that must refer to it as a string.
     */
    public static final String JPUSH_MESSAGE="com.talriza.app.mstarchelper2.permission.JPUSH_MESSAGE";
  }
}
