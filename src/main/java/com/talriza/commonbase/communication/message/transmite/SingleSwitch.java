/*
 * Describes one named on/off setting as a name string paired with a boolean state.
 */
package com.talriza.commonbase.communication.message.transmite;

/**
 * Describe: 单一的设置开关
 */
public class SingleSwitch {
    private String setName;
    private boolean isOpen;

    /**
     * This is the only constructor, so every instance is built with both a name and a state. There
     * is no empty constructor.
     */
    public SingleSwitch(String setName, boolean isOpen) {
        this.setName = setName;
        this.isOpen = isOpen;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * The setter is named setOpen, matching the boolean accessor isOpen.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String toString() {
        return "SingleSwitch{" +
                "setName='" + setName + '\'' +
                ", isOpen=" + isOpen +
                '}';
    }
}
