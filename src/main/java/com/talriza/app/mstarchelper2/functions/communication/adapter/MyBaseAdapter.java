package com.talriza.app.mstarchelper2.functions.communication.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over mData; subclasses draw the rows in getView with the context they keep.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    protected List mData;

    public MyBaseAdapter(Context context, List data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
