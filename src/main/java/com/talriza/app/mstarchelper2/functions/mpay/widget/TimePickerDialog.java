package com.talriza.app.mstarchelper2.functions.mpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.talriza.app.mstarchelper2.R;

import java.util.Calendar;

/**
 * A dialog with date and time wheels. "确定" reports the picked year, month (1 to 12), day, hour,
 * minute and that moment in milliseconds; "取消" reports a cancel. The callback closes the dialog.
 */
public class TimePickerDialog {

    public interface OnClickCallback {
        void onCancel();

        void onSure(int year, int month, int day, int hour, int min, long millseconds);
    }

    private final Dialog dialog;
    private OnClickCallback callback;

    public TimePickerDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_time_picker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.dp_time_picker);
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.tp_time_picker);
        timePicker.setIs24HourView(true);
        dialog.findViewById(R.id.tv_time_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        dialog.findViewById(R.id.tv_time_picker_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    int hour = timePicker.getCurrentHour();
                    int minute = timePicker.getCurrentMinute();
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute);
                    callback.onSure(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                            hour, minute, picked.getTimeInMillis());
                }
            }
        });
    }

    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
