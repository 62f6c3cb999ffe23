/*
 * Pairs a LoginBean.YonghuBean with an int step goal.
 */
package com.talriza.app.mstarchelper2.common.entity;

public class G7UserInfo {

    private LoginBean.YonghuBean baseinfo;
    /**
     * The field is public, so it can be written directly as well as through setStepgoal; both
     * routes reach the same field.
     */
    public int stepgoal;

    public LoginBean.YonghuBean getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(LoginBean.YonghuBean baseinfo) {
        this.baseinfo = baseinfo;
    }

    public int getStepgoal() {
        return stepgoal;
    }

    public void setStepgoal(int stepgoal) {
        this.stepgoal = stepgoal;
    }


}
