/*
 * Gives today's date as a yyyy-MM-dd string under three equivalent names, and splits such a string
 * into integer year, month and day.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期选择器的初始日期：当天日期 "yyyy-MM-dd" 与拆成 [年, 月, 日] 的列表
 */
public class DateOptionsProvider {

    public static String getCurrentDate() {
        // A new formatter is built on each call, so no SimpleDateFormat is shared between threads;
        // the date uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String currentDate() {
        return getCurrentDate();
    }

    public static String now() {
        return getCurrentDate();
    }

    /**
     * "2024-03-05" 拆为 [2024, 3, 5]
     */
    public static List<Integer> splitDate(String date) {
        List<Integer> list = new ArrayList<>();
        for (String part : date.split("-")) {
            // Each dash-separated part is parsed, so a non-numeric part throws
            // NumberFormatException; leading zeros drop, so "03" becomes 3.
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }

    public static List<Integer> toDateList(String date) {
        return splitDate(date);
    }
}
