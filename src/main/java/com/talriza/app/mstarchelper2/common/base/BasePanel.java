package com.talriza.app.mstarchelper2.common.base;

import android.view.View;

/**
 * Holder of one list row's views; a subclass looks its views up in the row it is given and is kept
 * as the row's tag.
 */
public abstract class BasePanel {
    protected final View view;

    public BasePanel(View view) {
        this.view = view;
    }
}
