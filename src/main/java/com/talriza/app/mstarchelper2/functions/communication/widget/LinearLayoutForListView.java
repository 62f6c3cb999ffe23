/*
 * Lays out an adapter's item views as direct children of a LinearLayout and forwards taps on them
 * to an item-click callback. setAdapter only stores the adapter; the children are built when
 * bindLinearLayout is called.
 */
package com.talriza.app.mstarchelper2.functions.communication.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {
    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The setOnClickListener override below stores its listener only in this field; the listener
     * is not passed to the base View.
     */
    private OnClickListener onClickListener = null;

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Call this after setAdapter and again whenever the adapter's data changes. It removes all
     * child views, then asks the adapter for a new view for every position, passing null as
     * convertView so no view is reused.
     */
    public void bindLinearLayout() {
        int count = adapter.getCount();
        this.removeAllViews();
        for (int i = 0; i < count; i++) {
            final int index = i;
            View view = adapter.getView(i, null, null);
            // The item and index are captured per row. The listener field is read only at click
            // time, so a listener set after binding still receives clicks.
            final Object item = adapter.getItem(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClicked(view, item, index);
                }
            });
            this.addView(view, i);
        }
        Log.v("countTAG", count + "");
    }

    public interface OnItemClickListener {
        void onItemClicked(View v, Object item, int position);
    }
}
