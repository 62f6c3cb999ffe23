/*
 * Handler base that holds its owner weakly, so queued messages don't keep the owner reachable;
 * subclasses fetch the owner through getOwner.
 */
package com.talriza.commonbase.communication.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用持有owner的Handler
 */
public abstract class WeakHandler<T> extends Handler {
    private WeakReference<T> mOwner;

    /**
     * 使用当前线程默认的消息队列
     */
    public WeakHandler(T owner) {
        mOwner = new WeakReference<T>(owner);
    }

    /**
     * @param looper 指定的消息队列
     */
    public WeakHandler(T owner, Looper looper) {
        super(looper);
        mOwner = new WeakReference<T>(owner);
    }

    /**
     * Returns null once the owner has been collected, so check the result before use.
     */
    public T getOwner() {
        return mOwner.get();
    }
}
