/*
 * Shows two lists of app entries as one scrolling list, with a title row before each: the first
 * section holds the white list and the second holds the black list. Both lists are the caller's
 * own List objects, kept by reference, so the caller can move entries between them and then call
 * notifyDataSetChanged to refresh. Each entry is a map whose "package_icon" value is a Drawable
 * and whose "package_text" value is the label. Positions map as follows: 0 is the first title, 1
 * to whiteSize are white entries, whiteSize+1 is the second title, and the rest are black entries.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class ApplistAdapter extends BaseAdapter {

    /**
     * These view type ids must stay between 0 and VIEW_TYPE-1, because ListView uses them to index
     * its pools of recycled views.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    /**
     * The number of distinct row layouts (title and app). It must match the count of type ids
     * above.
     */
    private final int VIEW_TYPE = 2;

    private static final String VIEW_ITEM_TEXT = "package_text";
    private static final String VIEW_ITEM_ICON = "package_icon";

    private Context mContext;
    private List<Map<String, Object>> mWhiteAppList;
    private List<Map<String, Object>> mBlackAppList;

    private LayoutInflater inflater;
    private String[] head ;

    public ApplistAdapter(Context context, List<Map<String, Object>> whiteAppList,
                          List<Map<String, Object>> blackAppList) {

        this.mContext = context;

        this.mWhiteAppList = whiteAppList;
        this.mBlackAppList = blackAppList;

        inflater = LayoutInflater.from(mContext);

        // Titles for the two section headers: index 0 heads the white section and index 1 heads
        // the black section.
        head = new String[]{"白名单列表","黑名单列表"};
    }

    // Position 0 and the position after the white list are section titles
    @Override
    public int getItemViewType(int position) {

        int p = 0 ;
        // Example: with 3 white entries, the titles sit at positions 0 and 4. Position 4 gives
        // TYPE_1, while positions 1 to 3 and 5 onward give TYPE_2.
        if(position == 0 || position == mWhiteAppList.size()+1){
            p = TYPE_1;
        }else{
            p = TYPE_2;
        }
        return p;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }


    @Override
    public int getCount() {
        // The extra 2 counts the two title rows, so two empty lists still give 2 rows.
        return mWhiteAppList.size() + mBlackAppList.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        if(position == 0){
            obj = head[0];
        }else if(position == mWhiteAppList.size()+1){
            obj = head[1];
        }else if(position >= 1 && position <= mWhiteAppList.size()){
            obj = mWhiteAppList.get(position-1);
        }else {
            // Black entries begin two past the white list size. With 3 white entries, position 6
            // maps to black index 6-2-3 = 1.
            obj = mBlackAppList.get(position-2-mWhiteAppList.size());
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        ViewHolder1 holder1 = null;
        int p = getItemViewType(position);
        // Because the view type methods are overridden, a recycled view always comes from a row of
        // the same type. That is why the tag cast in the else branch matches the holder created
        // here.
        if(convertView == null){
            switch(p){
                case TYPE_1 :
                    holder1 = new ViewHolder1();
                    // The row is inflated without a parent, so layout params from the XML root are
                    // not applied. AutoUtils.autoSize below then scales the new view.
                    convertView = inflater.inflate(R.layout.item_applist_title,null,false);
                    holder1.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    convertView.setTag(holder1);
                    break ;
                case TYPE_2 :
                    holder = new ViewHolder2();
                    convertView = inflater.inflate(R.layout.item_applist,null,false);
                    holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.iv_action = (ImageView) convertView.findViewById(R.id.iv_action);
                    convertView.setTag(holder);
                    break ;
            }

            // Scaling runs only once, when a view is created; reused views keep the sizes set at
            // that time.
            AutoUtils.autoSize(convertView);
        }else{
            switch(p){
                case TYPE_1 :
                    holder1 = (ViewHolder1) convertView.getTag();
                    break ;
                case TYPE_2 :
                    holder = (ViewHolder2) convertView.getTag();
                    break ;
            }
        }

        switch (p){
            case TYPE_1 :
                if(position == 0){
                    holder1.tv_title.setText(head[0]);
                }else if(position == mWhiteAppList.size()+1){
                    holder1.tv_title.setText(head[1]);
                }
                break ;
            case TYPE_2 :
                // The index arithmetic mirrors getItem. White rows get the reduce image and black
                // rows get the plus image.
                if(position >= 1 && position <= mWhiteAppList.size()){
                    Map<String, Object> map = mWhiteAppList.get(position-1);
                    holder.iv_icon.setImageDrawable((Drawable) map.get(VIEW_ITEM_ICON));
                    holder.tv_name.setText((String) map.get(VIEW_ITEM_TEXT));
                    holder.iv_action.setImageResource(R.drawable.notify_allow_btn_reduce);
                }else if(position >= mWhiteAppList.size()+2){
                    Map<String, Object> map2 = mBlackAppList.get(position - mWhiteAppList.size()-2);
                    holder.iv_icon.setImageDrawable((Drawable) map2.get(VIEW_ITEM_ICON));
                    holder.tv_name.setText((String) map2.get(VIEW_ITEM_TEXT));
                    holder.iv_action.setImageResource(R.drawable.notify_allow_btn_plus);
                }
                break ;
        }
        return convertView;
    }

    /**
     * The holders cache the child views in each row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder1 {
        private TextView tv_title;
    }

    class ViewHolder2 {
        private ImageView iv_icon;
        private TextView tv_name;
        private ImageView iv_action;
    }
}
