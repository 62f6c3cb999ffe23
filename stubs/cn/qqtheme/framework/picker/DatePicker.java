// Stands in for cn.qqtheme WheelPicker's DatePicker: a bottom dialog with year, month and day wheels inside a range.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/** Values reach the listeners as text: the year in four digits, month and day in two. */
public class DatePicker {
    private final Activity mActivity;
    private final NumberPicker mYear, mMonth, mDay;
    private final TextView mTitle;
    private int[] mStart = {1970, 1, 1};
    private int[] mEnd = {2100, 12, 31};
    private int[] mSelected;
    private int mTopPadding;
    private OnYearMonthDayPickListener mPickListener;
    private OnWheelListener mWheelListener;

    public DatePicker(Activity activity) {
        mActivity = activity;
        Calendar today = Calendar.getInstance();
        mSelected = new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        mYear = wheel();
        mMonth = wheel();
        mDay = wheel();
        mTitle = new TextView(activity);
        mYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelected[0] = newVal;
                updateWheels();
                if (mWheelListener != null) mWheelListener.onYearWheeled(newVal - picker.getMinValue(), getSelectedYear());
            }
        });
        mMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelected[1] = newVal;
                updateWheels();
                if (mWheelListener != null) mWheelListener.onMonthWheeled(newVal - picker.getMinValue(), getSelectedMonth());
            }
        });
        mDay.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelected[2] = newVal;
                if (mWheelListener != null) mWheelListener.onDayWheeled(newVal - picker.getMinValue(), getSelectedDay());
            }
        });
    }

    /** Space above the wheels, in dp. */
    public void setTopPadding(int topPadding) {
        mTopPadding = topPadding;
    }

    public void setRangeStart(int year, int month, int day) {
        mStart = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        mEnd = new int[]{year, month, day};
    }

    /** A date outside the range opens at the nearer end of it. */
    public void setSelectedItem(int year, int month, int day) {
        mSelected = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mPickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        mWheelListener = listener;
    }

    public void setTitleText(CharSequence title) {
        mTitle.setText(title);
    }

    public String getSelectedYear() {
        return String.valueOf(mSelected[0]);
    }

    public String getSelectedMonth() {
        return String.format(Locale.US, "%02d", mSelected[1]);
    }

    public String getSelectedDay() {
        return String.format(Locale.US, "%02d", mSelected[2]);
    }

    public void show() {
        if (compare(mSelected, mStart) < 0) mSelected = mStart.clone();
        if (compare(mSelected, mEnd) > 0) mSelected = mEnd.clone();
        updateWheels();
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = mActivity.getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);

        LinearLayout bar = new LinearLayout(mActivity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(android.R.string.cancel, pad);
        TextView confirm = button(android.R.string.ok, pad);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.parseColor("#333333"));
        bar.addView(cancel);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);

        LinearLayout wheels = new LinearLayout(mActivity);
        wheels.setPadding(pad, Math.round(mTopPadding * density), pad, pad);
        for (NumberPicker wheel : new NumberPicker[]{mYear, mMonth, mDay}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mPickListener != null) {
                    mPickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Bounds each wheel by the range and the month's length, keeping the selection inside them. */
    private void updateWheels() {
        bound(mYear, 0, mStart[0], mEnd[0]);
        boolean firstYear = mSelected[0] == mStart[0], lastYear = mSelected[0] == mEnd[0];
        bound(mMonth, 1, firstYear ? mStart[1] : 1, lastYear ? mEnd[1] : 12);
        int monthDays = new GregorianCalendar(mSelected[0], mSelected[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        bound(mDay, 2, firstYear && mSelected[1] == mStart[1] ? mStart[2] : 1,
                lastYear && mSelected[1] == mEnd[1] ? Math.min(mEnd[2], monthDays) : monthDays);
    }

    private void bound(NumberPicker wheel, int field, int min, int max) {
        mSelected[field] = Math.max(min, Math.min(max, mSelected[field]));
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(mSelected[field]);
    }

    private NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(mActivity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        return wheel;
    }

    private TextView button(int text, int pad) {
        TextView button = new TextView(mActivity);
        button.setText(text);
        button.setTextColor(Color.parseColor("#3F9AF5"));
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) return a[i] < b[i] ? -1 : 1;
        }
        return 0;
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
