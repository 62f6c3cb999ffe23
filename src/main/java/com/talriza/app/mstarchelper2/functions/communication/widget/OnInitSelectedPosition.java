package com.talriza.app.mstarchelper2.functions.communication.widget;

/**
 * Single-method interface. The answer is decided per position, with no other state passed in.
 */
public interface OnInitSelectedPosition {
    /**
     * 当返回true的时候表示对应的 position的item是选中样式<br>
     * @param position  对应的数据坐标position
     */
    boolean isSelectedPosition(int position);
}
