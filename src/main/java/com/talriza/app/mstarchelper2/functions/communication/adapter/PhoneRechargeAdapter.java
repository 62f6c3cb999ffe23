/*
 * Fills an AdapterView with one text row per string in the list. Each inflated row keeps a holder
 * in its tag, so reused rows skip the id lookup.
 */
package com.talriza.app.mstarchelper2.functions.communication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PhoneRechargeAdapter extends BaseAdapter{

	private Context mContext;
	private List<String> mData;

	public PhoneRechargeAdapter(Context context, List<String> data) {
		mContext = context;
		mData = data;
	}
	
	@Override
	public int getCount() {
		// The list must be non-null; its size at call time is the row count.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids aren't stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneRechargeViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_phonerecharge, null);
			holder = new PhoneRechargeViewHolder(convertView);
			// Only fresh rows get a holder; recycled rows reuse the one in their tag.
			convertView.setTag(holder);
		} else {
			holder = (PhoneRechargeViewHolder) convertView.getTag();
		}
		holder.textView.setText(mData.get(position));
        // autoSize runs on every bind, whether the row was just inflated or reused.
        AutoUtils.autoSize(convertView);
		return convertView;
	}

	class PhoneRechargeViewHolder {
		TextView textView;
		
		public PhoneRechargeViewHolder(View view) {
			textView = (TextView) view.findViewById(R.id.tv_item_phonerecharge);
		}
	}

}
