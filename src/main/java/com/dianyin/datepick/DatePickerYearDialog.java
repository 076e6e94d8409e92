/*
 * Shows one non-looping wheel running from the current year through the next 30 and reports the
 * chosen year in a one-element array on confirm. The builder's year, given as value minus one,
 * becomes an offset from the current year. setItems caps that offset, so a year outside the range
 * selects the first or last item.
 */
package com.dianyin.datepick;

import android.content.Context;

import java.util.Calendar;

/**
 * 单列选年（今年起 30 年，用于卡有效期），确定后回调 [年]
 */
public class DatePickerYearDialog extends WheelDialog {

    private static final int YEARS = 30;

    private final OnYearPickedListener listener;
    /**
     * Read once per dialog, so both the listed range and the confirmed value count from the year
     * at construction time.
     */
    private final int minYear = Calendar.getInstance().get(Calendar.YEAR);

    private DatePickerYearDialog(Context context, OnYearPickedListener listener, int year) {
        super(context, "选择年份", 1);
        this.listener = listener;
        wheels[0].isLoop = false;
        // The range is inclusive, giving 31 items; a year 15 before minYear gives index -15, which
        // setItems raises to 0.
        wheels[0].setItems(range(minYear, minYear + YEARS, "年"), year - minYear);
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            listener.onPicked(new int[]{minYear + selected(0)});
        }
    }

    public interface OnYearPickedListener {
        void onPicked(int[] date);
    }

    public static class YearPickerBuilder {
        private final Context context;
        private OnYearPickedListener listener;
        private int year = Calendar.getInstance().get(Calendar.YEAR);

        public YearPickerBuilder(Context context) {
            this.context = context;
        }

        public YearPickerBuilder setOnPickedListener(OnYearPickedListener listener) {
            this.listener = listener;
            return this;
        }

        public YearPickerBuilder setListener(OnYearPickedListener listener) {
            return setOnPickedListener(listener);
        }

        /**
         * 年份 - 1（与 setSelectYear 相同），范围外取最近的一年
         */
        public YearPickerBuilder setSelection(int selection) {
            // Stores selection + 1; range checking happens later, when the constructor's index is
            // capped by setItems.
            this.year = selection + 1;
            return this;
        }

        public DatePickerYearDialog build() {
            return new DatePickerYearDialog(context, listener, year);
        }

        public DatePickerYearDialog create() {
            return build();
        }
    }
}
