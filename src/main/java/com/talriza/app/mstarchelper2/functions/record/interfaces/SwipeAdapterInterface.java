package com.talriza.app.mstarchelper2.functions.record.interfaces;

/**
 * 滑动适配器的接口
 */
public interface SwipeAdapterInterface {
    /**
     * Should return id of the swipeable view - 应该返回可滑动界面的id
     */
    public int getSwipeLayoutResourceId(int position);

    /**
     * notify dataset changed - 通知数据集发生改变
     */
    void notifyDatasetChanged();

}
