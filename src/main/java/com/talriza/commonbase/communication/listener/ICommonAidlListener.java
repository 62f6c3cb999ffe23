package com.talriza.commonbase.communication.listener;

/**
 * 通过aidl收到手表服务消息的监听
 */
public interface ICommonAidlListener<T> {
    void onReceiveBleData(T t);
}
