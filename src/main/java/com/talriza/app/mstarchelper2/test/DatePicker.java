package com.talriza.app.mstarchelper2.test;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.customview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A year, month and day picker in a dialog: a top bar with cancel, title and submit, and three
 * wheels. Only dates between the range start and end can be chosen; month and day lists follow
 * the chosen year and month. Months and days are reported as two digits ("05").
 */
public class DatePicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private final Dialog dialog;
    private final LinearLayout root;
    private final LinearLayout topBar;
    private final TextView cancelButton;
    private final TextView titleView;
    private final TextView submitButton;
    private final WheelView yearView;
    private final WheelView monthView;
    private final WheelView dayView;

    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);

        dialog = new Dialog(activity, R.style.dialog);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton = barText("取消");
        titleView = barText("");
        submitButton = barText("确定");
        topBar.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        topBar.addView(submitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearView = wheel(wheels);
        monthView = wheel(wheels);
        dayView = wheel(wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });
        yearView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedYear = Integer.parseInt(item);
                fillMonths();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(selectedIndex, item);
                }
            }
        });
        monthView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedMonth = Integer.parseInt(item);
                fillDays();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(selectedIndex, item);
                }
            }
        });
        dayView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedDay = Integer.parseInt(item);
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(selectedIndex, item);
                }
            }
        });
    }

    /**
     * Extra space in dp above and below the top bar's text.
     */
    public void setTopPadding(int dp) {
        topBar.setPadding(dp(10), dp(dp), dp(10), dp(dp));
    }

    /**
     * Height of the top bar in dp.
     */
    public void setTopHeight(int dp) {
        topBar.getLayoutParams().height = dp(dp);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setLineColor(int color) {
        yearView.setLineColor(color);
        monthView.setLineColor(color);
        dayView.setLineColor(color);
    }

    /**
     * Title size in sp.
     */
    public void setTitleTextSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Wheel text size in sp.
     */
    public void setTextSize(int sp) {
        yearView.setTextSize(sp);
        monthView.setTextSize(sp);
        dayView.setTextSize(sp);
    }

    public void setTextColor(int focusColor, int normalColor) {
        yearView.setTextColor(focusColor, normalColor);
        monthView.setTextColor(focusColor, normalColor);
        dayView.setTextColor(focusColor, normalColor);
    }

    public void setBgDrawable(Drawable drawable) {
        root.setBackground(drawable);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Where the dialog sits on the screen, a Gravity value.
     */
    public void setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public View getSubmitButton() {
        return submitButton;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return twoDigits(selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(selectedDay);
    }

    /**
     * Clamps the selection into the range, fills the wheels and shows the dialog, unless the
     * activity is finishing.
     */
    public void show() {
        selectedYear = clamp(selectedYear, startYear, endYear);
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(String.valueOf(y));
        }
        yearView.setItems(years);
        yearView.setSeletion(selectedYear - startYear);
        fillMonths();
        dialog.setContentView(root, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void fillMonths() {
        int first = selectedYear == startYear ? startMonth : 1;
        int last = selectedYear == endYear ? endMonth : 12;
        selectedMonth = clamp(selectedMonth, first, last);
        monthView.setItems(numbers(first, last));
        monthView.setSeletion(selectedMonth - first);
        fillDays();
    }

    private void fillDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        int first = selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
        int last = selectedYear == endYear && selectedMonth == endMonth
                ? endDay : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        selectedDay = clamp(selectedDay, first, last);
        dayView.setItems(numbers(first, last));
        dayView.setSeletion(selectedDay - first);
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits(i));
        }
        return list;
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private WheelView wheel(LinearLayout parent) {
        WheelView wheel = new WheelView(activity);
        wheel.setOffset(2);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView barText(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(10), 0, dp(10), 0);
        tv.setTextColor(Color.parseColor("#333333"));
        return tv;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics()));
    }
}
