package com.talriza.app.mstarchelper2.functions.record.swipe;

/**
 * A SwipeListener that ignores every event, so a caller overrides only the ones it needs.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
