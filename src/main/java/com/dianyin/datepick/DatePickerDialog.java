/*
 * Shows a bottom dialog with year, month and day wheels and, on confirm, reports [year, month
 * 1-12, day]. The builder starts from today and the constructor turns its values into wheel
 * indexes. One listener on both the year and month wheels rebuilds the day wheel when the month
 * length changes. It keeps the current day index, which setItems caps at the new last day.
 */
package com.dianyin.datepick;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 年 / 月 / 日 三列滚轮选日期，确定后回调 [年, 月(1-12), 日]
 */
public class DatePickerDialog extends WheelDialog {

    private static final int MIN_YEAR = 1950;
    private static final int MAX_YEAR = 2100;

    private final OnDateSelectedListener listener;

    private DatePickerDialog(Context context, OnDateSelectedListener listener, int year, int month, int day) {
        super(context, "选择日期", 3);
        this.listener = listener;
        // Only the year is clamped here; setItems caps the month and day indexes to each wheel's
        // range, so day 31 in a 30-day month lands on index 29.
        year = clamp(year, MIN_YEAR, MAX_YEAR);
        wheels[0].isLoop = false;
        wheels[0].setItems(range(MIN_YEAR, MAX_YEAR, "年"), year - MIN_YEAR);
        wheels[1].setItems(range(1, 12, "月"), month - 1);
        wheels[2].setItems(range(1, daysOf(year, month), "日"), day - 1);
        // 年、月变了，日的个数跟着变
        LoopView.OnItemSelectedListener updateDays = new LoopView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int days = daysOf(MIN_YEAR + selected(0), selected(1) + 1);
                // The day wheel is rebuilt only when the day count differs, so January to March
                // keeps its 31 items and scroll position.
                if (wheels[2].items.size() != days) {
                    wheels[2].setItems(range(1, days, "日"), selected(2));
                }
            }
        };
        wheels[0].onItemSelectedListener = updateDays;
        wheels[1].onItemSelectedListener = updateDays;
    }

    /**
     * Month is 1-based here and shifted to Calendar's 0-based month; getActualMaximum follows leap
     * years, so (2024, 2) gives 29 and (2023, 2) gives 28.
     */
    static int daysOf(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            // The day is capped again here because the day wheel changes only when the year or
            // month listener fires, so at confirm time it may still hold more days than the
            // selected month.
            int days = daysOf(MIN_YEAR + selected(0), selected(1) + 1);
            listener.onDateSelected(new int[]{MIN_YEAR + selected(0), selected(1) + 1, Math.min(selected(2) + 1, days)});
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);
    }

    /**
     * setSelectYear / Month / Day 的参数为 值 - 1（月、日即 0 起的下标），不设时为今天
     */
    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private final Calendar today = Calendar.getInstance();
        private int year = today.get(Calendar.YEAR);
        private int month = today.get(Calendar.MONTH) + 1;
        private int day = today.get(Calendar.DAY_OF_MONTH);

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            // Callers pass the year minus one, so 2023 selects 2024; the constructor then clamps
            // the year to 1950..2100.
            this.year = year + 1;
            return this;
        }

        public Builder setSelectMonth(int month) {
            this.month = clamp(month + 1, 1, 12);
            return this;
        }

        public Builder setSelectDay(int day) {
            this.day = day + 1;
            return this;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(context, listener, year, month, day);
        }
    }
}
