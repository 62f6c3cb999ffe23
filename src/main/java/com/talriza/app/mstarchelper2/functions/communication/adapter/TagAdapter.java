/*
 * Shows strings as tag cells and gives the selected one a different background drawable. The
 * selection is held as text taken from the superclass's mData. Rows get their text from this
 * class's own mDataList reference, and the selection check compares against mData, so both must
 * refer to the same list.
 */
package com.talriza.app.mstarchelper2.functions.communication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;

import java.util.List;

public class TagAdapter extends MyBaseAdapter{

	private Context mContext;
	private List<String> mDataList;
	/**
	 * Null until a position is selected, so at first every cell gets the unselected background.
	 */
	private String selectedText;
	
	public TagAdapter (Context context, List data) {
		super(context, data);
		mContext = context;
		mDataList = data;
	}

	public void setSelectedPosition(int position) {
		// Out-of-range positions and a null list are ignored without a refresh.
		if (mData != null && position < mData.size()) {
			selectedText = mData.get(position).toString();

			// 刷新布局
			notifyDataSetChanged();
		}
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		TagAdapterViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_opencard_jine, null);
			holder = new TagAdapterViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TagAdapterViewHolder) convertView.getTag();
		}
		
		holder.textView.setText(mDataList.get(position));

		// The match is by text, so duplicate strings are all marked. Both branches set a
		// background, so reused cells don't keep the selected look.
		if (selectedText != null && selectedText.equals(mData.get(position).toString())) {
			holder.textView.setBackgroundResource(R.drawable.communication_huoquyanzhengma);
		} else {
			holder.textView.setBackgroundResource(R.drawable.communication_chongfayanzhengma);
		}

		return convertView;
	}
	
	class TagAdapterViewHolder {
		TextView textView;
		
		public TagAdapterViewHolder(View view) {
			textView = (TextView) view.findViewById(R.id.tv_tag);
		}
	}

}
