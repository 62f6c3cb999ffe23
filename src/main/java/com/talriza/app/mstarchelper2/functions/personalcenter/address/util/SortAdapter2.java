package com.talriza.app.mstarchelper2.functions.personalcenter.address.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.entity.ContactInfo;

import java.util.List;

/**
 * 同步联系人列表：按拼音首字母分组，每行显示姓名、号码和选择状态（0 未选中，1 选中）。
 * isSynced 为 true 时是已同步列表，未选中的行显示为已同步。列表为空时显示 stateLy，
 * 并隐藏 aboutStateViews 里的操作视图；列表再有内容时把它们恢复显示。全部选中时 tvAll 显示“全不选”。
 */
public class SortAdapter2 extends BaseAdapter {
    private final List<ContactInfo> list;
    private final Context mContext;
    private final boolean isSynced;
    private final TextView tvAll;
    private final View stateLy;
    private final List<View> aboutStateViews;
    private boolean wasEmpty;

    public SortAdapter2(Context mContext, List<ContactInfo> list, boolean isSynced, TextView tvAll,
                        View stateLy, List<View> aboutStateViews) {
        this.mContext = mContext;
        this.list = list;
        this.isSynced = isSynced;
        this.tvAll = tvAll;
        this.stateLy = stateLy;
        this.aboutStateViews = aboutStateViews;
        updateState();
    }

    @Override
    public void notifyDataSetChanged() {
        updateState();
        super.notifyDataSetChanged();
    }

    private void updateState() {
        boolean empty = list.isEmpty();
        stateLy.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The action views are hidden while the list is empty and shown again only when it stops
        // being empty, so the fragments' own visibility choices stand in between.
        if (empty || wasEmpty) {
            for (View view : aboutStateViews) {
                view.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        }
        wasEmpty = empty;
        if (!empty && allSelected()) {
            tvAll.setText("全不选");
        }
    }

    private boolean allSelected() {
        for (ContactInfo info : list) {
            if (info.getStatus() != ContactInfo.STATUS_SELECTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_contact, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) view.findViewById(R.id.tv_catalog);
            holder.tvName = (TextView) view.findViewById(R.id.tv_title);
            holder.tvNumber = (TextView) view.findViewById(R.id.tv_number);
            holder.ivState = (ImageView) view.findViewById(R.id.iv_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ContactInfo info = list.get(position);
        if (position == getPositionForSection(info.getSortLetters().charAt(0))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(info.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(info.getName());
        holder.tvNumber.setText(info.getTel());
        if (info.getStatus() == ContactInfo.STATUS_SELECTED) {
            holder.ivState.setImageResource(R.drawable.record_icon_selected);
        } else {
            holder.ivState.setImageResource(isSynced ? R.drawable.record_icon_synced : R.drawable.record_icon_unselected);
        }
        return view;
    }

    /**
     * 返回首字母为 section 的第一个联系人的位置，没有时返回 -1。
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (Character.toUpperCase(sortStr.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    static final class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvNumber;
        ImageView ivState;
    }
}
