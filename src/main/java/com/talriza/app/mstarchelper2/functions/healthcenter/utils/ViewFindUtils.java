/*
 * Looks up child views by id. hold caches each lookup in a SparseArray kept as the root view's
 * tag, while find searches every time.
 */
package com.talriza.app.mstarchelper2.functions.healthcenter.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 查找子View，并可缓存到根View的tag中
 *
 */

public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T hold(View view, int id) {
        // A root whose tag already holds something other than a SparseArray throws
        // ClassCastException here.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A failed lookup stores null, so that id is searched again on every call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }


    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
