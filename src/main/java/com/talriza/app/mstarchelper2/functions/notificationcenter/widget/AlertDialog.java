/*
 * Shows one of two modal picker dialogs for drink reminder settings and hands the user's choice
 * back through a callback. Each show overload reads the current value from the "notify"
 * preferences to preselect its wheels, then inflates its layout into a dimmed Dialog. On OK it
 * reads the wheels, passes a formatted string to the callback and dismisses. Neither overload
 * writes the preference back; only the callback receives the new string. The dialog and view
 * fields are replaced on every call, so an instance tracks only the most recently shown dialog.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.customview.WheelView;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class AlertDialog {
    /**
     * Reassigned by each show call; the close and OK listeners read this field at click time.
     */
    private Dialog dialog = null;
    private View view=null;
    PreferencesUtil sp;
    public void show(Context context,String title,final List<String> contentList, final IIntervalResult intervalResult){
        sp=PreferencesUtil.getInstance(context,"notify");
        // The stored interval is text with the count before the character '小', so the default
        // "3小时" gives select "3"; a value without that character makes indexOf return -1 and
        // substring throw.
        String str=sp.get("drink_interval","3小时");
        final String select= str.substring(0,str.indexOf("小"));
        dialog = new Dialog(context, R.style.dialog);// 创建自定义样式dialog
        view=LayoutInflater.from(context).inflate(R.layout.dialog_health_info_change, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_health_dia_title);
        ImageView iv_close=(ImageView)view.findViewById(R.id.iv_health_dia_close);
        final WheelView wheelView=(WheelView)view.findViewById(R.id.wheelview_health_dia_content);
        Button bt_ok=(Button)view.findViewById(R.id.bt_health_dia_ok);
        tv_title.setText(title);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                dialog.dismiss();
            }
        });
        wheelView.setOffset(2);
        wheelView.setItems(contentList);
        // Converts the count to a zero-based index: "3" selects index 2, the third item of
        // contentList, so the preselection matches only if contentList starts at 1 and rises by 1.
        wheelView.setSeletion(Integer.parseInt(select)-1);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                view.setTag(item);
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                // Reads the wheel directly at click time, so the callback gets the full text of
                // the item shown.
                String seletedItem=wheelView.getSeletedItem();
                intervalResult.onResult(seletedItem);
                dialog.dismiss();
            }
        });
        // Back or an outside touch cancels without calling the callback, since no cancel listener
        // is set.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Casts context to Activity here and below, so a context that is not an Activity throws
        // ClassCastException.
        dialog.setOwnerActivity((Activity)context);
        dialog.setOnCancelListener(null);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the content behind to half strength; FLAG_DIM_BEHIND is what makes dimAmount take
        // effect.
        lp.dimAmount=0.5f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Skips showing when the activity is finishing, avoiding attaching a window to an activity
        // that is going away.
        if(!((Activity)context).isFinishing()){
            dialog.show();
        }
    }
    /**
     * Receives the chosen wheel item text, one entry of contentList.
     */
    public interface IIntervalResult{
        public void onResult(String interval);
    }
    public void show(Context context,String title,final ITimeResult timeResult){
        sp=PreferencesUtil.getInstance(context,"notify");
        // The range is stored as "HH:mm-HH:mm"; splitting on '-' and then ':' gives start and end
        // hour and minute strings, so "08:30-21:30" gives ["08","30"] and ["21","30"].
        String str=sp.get("drink_time","08:30-21:30");
        String[] array=str.split("-");
        String[] start=array[0].split(":");
        String[] end=array[1].split(":");
        dialog = new Dialog(context, R.style.dialog);// 创建自定义样式dialog
        view=LayoutInflater.from(context).inflate(R.layout.dialog_notify_drink_range_change, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_health_dia_title);
        ImageView iv_close=(ImageView)view.findViewById(R.id.iv_health_dia_close);
        final WheelView wheelView_s_h=(WheelView)view.findViewById(R.id.wheelview_hour_s);
        final WheelView wheelView_s_m=(WheelView)view.findViewById(R.id.wheelview_minute_s);
        final WheelView wheelView_e_h=(WheelView)view.findViewById(R.id.wheelview_hour_e);
        final WheelView wheelView_e_m=(WheelView)view.findViewById(R.id.wheelview_minute_e);
        Button bt_ok=(Button)view.findViewById(R.id.bt_health_dia_ok);
        tv_title.setText(title);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                dialog.dismiss();
            }
        });
        List<String> hourList=new ArrayList<String>();
        List<String> minuteList=new ArrayList<String>();
        // Builds zero-padded labels whose index equals their value: 7 becomes "07" and 12 stays
        // "12"; the ternary mixes String and int, and the trailing +"" turns both into text.
        for (int i=0;i<=23;i++){
            hourList.add((i<10 ? "0"+i : i)+"");
        }
        for (int i=0;i<=59;i++){
            minuteList.add((i<10 ?"0"+i : i)+"");
        }
        wheelView_s_h.setOffset(2);
        wheelView_s_h.setStartRate(0);
        wheelView_s_h.setEndRate(6);
        wheelView_s_h.setItems(hourList);
        // parseInt ignores the leading zero, so "08" selects index 8, which holds "08"; an hour
        // above 23 or a minute above 59 has no matching item.
        wheelView_s_h.setSeletion(Integer.parseInt(start[0]));
        wheelView_s_h.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
               view.setTag(item);
            }
        });
        wheelView_s_m.setOffset(2);
        wheelView_s_m.setStartRate(0);
        wheelView_s_m.setEndRate(6);
        wheelView_s_m.setItems(minuteList);
        wheelView_s_m.setSeletion(Integer.parseInt(start[1]));
        wheelView_s_m.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                view.setTag(item);
            }
        });
        wheelView_e_h.setOffset(2);
        wheelView_e_h.setStartRate(0);
        wheelView_e_h.setEndRate(6);
        wheelView_e_h.setItems(hourList);
        wheelView_e_h.setSeletion(Integer.parseInt(end[0]));
        wheelView_e_h.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                view.setTag(item);
            }
        });
        wheelView_e_m.setOffset(2);
        wheelView_e_m.setStartRate(0);
        wheelView_e_m.setEndRate(6);
        wheelView_e_m.setItems(minuteList);
        wheelView_e_m.setSeletion(Integer.parseInt(end[1]));
        wheelView_e_m.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                view.setTag(item);
            }
        });

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                // Builds the result in the same "HH:mm-HH:mm" form that this method parses from
                // drink_time, such as "08:30-21:30"; the end is not compared with the start.
                String str=wheelView_s_h.getSeletedItem()+":"+wheelView_s_m.getSeletedItem()+"-"+wheelView_e_h.getSeletedItem()+":"+wheelView_e_m.getSeletedItem();
                timeResult.onResult(str);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOwnerActivity((Activity)context);
        dialog.setOnCancelListener(null);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount=0.5f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if(!((Activity)context).isFinishing()){
            dialog.show();
        }
    }
    /**
     * Receives the chosen range as "HH:mm-HH:mm" with zero-padded fields.
     */
    public interface ITimeResult{
        public void onResult(String timeRang);
    }
}
