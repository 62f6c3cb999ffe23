/*
 * Row holder for list adapters: it inflates a row layout once, tags the row view with itself, and
 * caches child views by id so later lookups skip findViewById. get returns the holder stored on a
 * recycled row or builds a new one. The setters look views up through the cache and return the
 * holder, so calls can be chained.
 */
package com.talriza.app.mstarchelper2.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

public class ViewHolder
{
    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    private ViewHolder(Context mContext, ViewGroup parent, int mLayOut, int Position) {
        this.mPosition = Position;
        mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(mContext).inflate(mLayOut, parent, false);
        // The tag lets get recover this holder from a recycled convertView.
        mConvertView.setTag(this);
    }

    /**
     * For a recycled row only the position is updated, and the layout id is ignored, so every
     * convertView passed here must come from a holder of the same layout.
     */
    public static ViewHolder get(Context mContext, View convertView, ViewGroup parent, int mLayOut, int Position)
    {
        if (convertView == null) {
            return new ViewHolder(mContext, parent, mLayOut, Position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = Position;
        return holder;
    }

    /**
     * On a cache miss the view is looked up once, stored, and scaled by AutoUtils, so each child
     * is scaled only the first time it is used.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
            AutoUtils.autoSize(view);
        }
        return (T) view;
    }


    public View getConverView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewID, String text) {
        TextView tv = getView(viewID);
        tv.setText(text);
        return this;
    }


    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bittmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bittmap);
        return this;
    }

    public ViewHolder setImageURL(int viewId, String url) {
        ImageView imageView = getView(viewId);

        return null;
    }

}
