/*
 * Wraps one boolean flag, which reads false until set.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class IsSend {
    boolean flag;

    public boolean getFlag(){
        return flag;
    }

    public void setFlag(boolean flag){
        this.flag=flag;
    }
}
