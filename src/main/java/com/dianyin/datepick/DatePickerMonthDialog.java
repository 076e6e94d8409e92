/*
 * Shows one looping wheel of months 1 to 12 and reports the picked month, 1-based, in a
 * one-element array on confirm. The builder keeps a 0-based index that defaults to the current
 * month, and build and create do the same thing.
 */
package com.dianyin.datepick;

import android.content.Context;

import java.util.Calendar;

/**
 * 单列选月（1-12），确定后回调 [月]
 */
public class DatePickerMonthDialog extends WheelDialog {

    private final OnMonthPickedListener listener;

    private DatePickerMonthDialog(Context context, OnMonthPickedListener listener, int selection) {
        super(context, "选择月份", 1);
        this.listener = listener;
        wheels[0].setItems(range(1, 12, "月"), selection);
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            // Index 0 maps to 1, so December is reported as 12.
            listener.onPicked(new int[]{selected(0) + 1});
        }
    }

    public interface OnMonthPickedListener {
        void onPicked(int[] date);
    }

    public static class MonthPickerBuilder {
        private final Context context;
        private OnMonthPickedListener listener;
        /**
         * Calendar.MONTH is already 0-based, so it serves directly as the wheel index.
         */
        private int selection = Calendar.getInstance().get(Calendar.MONTH);

        public MonthPickerBuilder(Context context) {
            this.context = context;
        }

        public MonthPickerBuilder setOnPickedListener(OnMonthPickedListener listener) {
            this.listener = listener;
            return this;
        }

        public MonthPickerBuilder setListener(OnMonthPickedListener listener) {
            return setOnPickedListener(listener);
        }

        /**
         * 月份 - 1，即 0 起的下标
         */
        public MonthPickerBuilder setSelection(int selection) {
            // Out-of-range indexes are pulled into 0..11, so -1 selects January and 12 selects
            // December.
            this.selection = clamp(selection, 0, 11);
            return this;
        }

        public DatePickerMonthDialog build() {
            return new DatePickerMonthDialog(context, listener, selection);
        }

        public DatePickerMonthDialog create() {
            return build();
        }
    }
}
