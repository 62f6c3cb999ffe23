package com.talriza.app.mstarchelper2.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter over a raw List that inflates one layout, xmlId, per row; subclasses fill each row
 * in convert. T is the row type; a raw CommonAdapter gets its rows as Object.
 */
public abstract class CommonAdapter<T> extends BaseAdapter
{
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List mDatas;
    protected int xmlId;

    public CommonAdapter(Context context, int xmlId, List datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(mContext);
        this.xmlId = xmlId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old content, so convert must set every view it uses.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, xmlId, position);
        convert(viewHolder, position, (T) getItem(position));
        return viewHolder.getConverView();
    }

    public abstract void convert(ViewHolder helper, int position, T item);
}
