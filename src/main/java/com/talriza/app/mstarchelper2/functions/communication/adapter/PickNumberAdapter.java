/*
 * Shows phone numbers from a list of TellistBean entries and highlights the selected number in
 * blue, with the other rows in grey. The selection is kept as the tel text, not as a position.
 * setSelectedPosition records that text and triggers a refresh, and getView then compares each
 * row's tel against it. As a result, every row whose tel equals the selected one is highlighted.
 */
package com.talriza.app.mstarchelper2.functions.communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.entity.PhoneNumber;

import java.util.List;

public class PickNumberAdapter extends MyBaseAdapter {

    private Context mContext;
    private List<PhoneNumber.TellistBean> mData;
    /**
     * Starts with no number picked, so no row matches unless a tel equals this initial value.
     */
    private String selectedText = "";

    public PickNumberAdapter(Context context, List data) {
        super(context, data);
        mContext = context;
        mData = data;
    }

    public void setSelectedPosition(int position) {
        // A null list or a position at or past the end leaves the selection and the display
        // unchanged.
        if (mData == null || position >= mData.size()) {
            return;
        }
        // Storing the text rather than the index means that, for example, picking position 3 with
        // tel X highlights any row whose tel is X.
        selectedText = mData.get(position).getTel();

        // 刷新布局
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PickNumberClassHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_picknumber_number, null);
            holder = new PickNumberClassHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PickNumberClassHolder) convertView.getTag();
        }
        // Even positions hide the inner view and odd ones show it (position 0 hidden, 1 shown).
        // Both branches are needed because a reused row keeps its old visibility.
        if (position % 2 == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        holder.textViewPhoneNumber.setText(mData.get(position).getTel());
        // The null check guards the comparison; equals is case-sensitive and matches exact text
        // only.
        if (selectedText != null && selectedText.equals(mData.get(position).getTel())) {
            holder.viewBottom.setBackgroundColor(Color.rgb(0, 140, 255));
            holder.textViewPhoneNumber.setTextColor(Color.rgb(0, 140, 255));
        } else {
            holder.viewBottom.setBackgroundColor(Color.rgb(201, 201, 201));
            holder.textViewPhoneNumber.setTextColor(Color.rgb(102, 102, 102));
        }
        return convertView;
    }

    class PickNumberClassHolder {
        TextView textViewPhoneNumber;
        View viewBottom;
        View view;

        /**
         * The parameter hides the field of the same name, so this.view is needed to assign the
         * inner child.
         */
        public PickNumberClassHolder(View view) {
            this.view = view.findViewById(R.id.view_picknumber_item);
            viewBottom = view.findViewById(R.id.view_picknumber_bottom);
            textViewPhoneNumber = (TextView) view.findViewById(R.id.tv_picknumber_phonenumber);
        }
    }
}
