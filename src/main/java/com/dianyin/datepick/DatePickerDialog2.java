/*
 * Shows a bottom dialog with a year wheel and a month wheel and reports [year, month 1-12] on
 * confirm. The builder defaults to the current month and takes year and month as value minus one.
 * The constructor turns them into wheel indexes and clamps the year to 1950..2100.
 */
package com.dianyin.datepick;

import android.content.Context;

import java.util.Calendar;

/**
 * 年 / 月 两列滚轮选月份，确定后回调 [年, 月(1-12)]
 */
public class DatePickerDialog2 extends WheelDialog {

    private static final int MIN_YEAR = 1950;
    private static final int MAX_YEAR = 2100;

    private final OnDateSelectedListener listener;

    private DatePickerDialog2(Context context, OnDateSelectedListener listener, int year, int month) {
        super(context, "选择月份", 2);
        this.listener = listener;
        wheels[0].isLoop = false;
        // The year wheel does not loop, so scrolling stops at 1950 and 2100; its index is the
        // offset from MIN_YEAR, so 2024 gives 74.
        wheels[0].setItems(range(MIN_YEAR, MAX_YEAR, "年"), clamp(year, MIN_YEAR, MAX_YEAR) - MIN_YEAR);
        wheels[1].setItems(range(1, 12, "月"), month - 1);
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            // Indexes convert back by adding MIN_YEAR and 1, so indexes 74 and 2 give [2024, 3].
            listener.onDateSelected(new int[]{MIN_YEAR + selected(0), selected(1) + 1});
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);
    }

    /**
     * setSelectYear / Month 的参数为 值 - 1，不设时为本月
     */
    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int year = Calendar.getInstance().get(Calendar.YEAR);
        private int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            this.year = year + 1;
            return this;
        }

        public Builder setSelectMonth(int month) {
            this.month = clamp(month + 1, 1, 12);
            return this;
        }

        public DatePickerDialog2 create() {
            return new DatePickerDialog2(context, listener, year, month);
        }
    }
}
