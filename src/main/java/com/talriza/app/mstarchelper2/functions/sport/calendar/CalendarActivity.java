package com.talriza.app.mstarchelper2.functions.sport.calendar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.sport.SearchResultActivity;

import java.util.Calendar;

/**
 * The calendar of the current year, month by month, weeks starting on Sunday, with today marked.
 * A tapped day opens that day's sports (SearchResultActivity).
 */
public class CalendarActivity extends BaseTitleActivity {
    TextView tvCurrYear;
    ImageView titleIvLeftBack;

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("运动日历");
        topTitleLayout.getAllTitleRl().setBackgroundColor(getResources().getColor(R.color.top_bg));
        titleIvLeftBack.setVisibility(View.VISIBLE);
        titleIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        tvCurrYear.setText(year + "年");
        LinearLayout months = (LinearLayout) findViewById(R.id.ll_calendar_months);
        SpecialCalendar specialCalendar = new SpecialCalendar();
        boolean leapYear = specialCalendar.isLeapYear(year);
        for (int month = 1; month <= 12; month++) {
            int todayOfMonth = month == today.get(Calendar.MONTH) + 1 ? today.get(Calendar.DAY_OF_MONTH) : 0;
            addMonth(months, year, month, specialCalendar.getWeekdayOfMonth(year, month),
                    specialCalendar.getDaysOfMonth(leapYear, month), todayOfMonth);
        }
    }

    /** One month: its name, the weekday row, then its days in week rows after firstWeekday blanks. */
    private void addMonth(LinearLayout parent, final int year, final int month, int firstWeekday, int days, int today) {
        TextView title = new TextView(this);
        title.setText(month + "月");
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setPadding(0, 24, 0, 8);
        parent.addView(title);
        LinearLayout row = newRow(parent);
        for (String day : WEEK) {
            addCell(row, day, Color.parseColor("#999999"));
        }
        int cells = (firstWeekday + days + 6) / 7 * 7;
        for (int i = 0; i < cells; i++) {
            if (i % 7 == 0) {
                row = newRow(parent);
            }
            final int day = i - firstWeekday + 1;
            boolean inMonth = day >= 1 && day <= days;
            TextView cell = addCell(row, inMonth ? String.valueOf(day) : "", Color.parseColor("#333333"));
            if (inMonth && day == today) {
                cell.setBackgroundColor(getResources().getColor(R.color.top_bg));
                cell.setTextColor(Color.WHITE);
            }
            if (inMonth) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(CalendarActivity.this, SearchResultActivity.class)
                                .putExtra("date", String.format("%d-%02d-%02d", year, month, day)));
                    }
                });
            }
        }
    }

    private LinearLayout newRow(LinearLayout parent) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row);
        return row;
    }

    private TextView addCell(LinearLayout row, String text, int color) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
