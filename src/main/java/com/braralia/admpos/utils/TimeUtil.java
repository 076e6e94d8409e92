package com.braralia.admpos.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间工具：当前时间的文字形式，以及把 yyyy-MM-dd 拆成年、月、日（月从 1 起）。
 */
public class TimeUtil {

    /** 当前时间，yyyy-MM-dd HH:mm:ss（请求的 timeSpan 参数） */
    public static String getCurrentTime() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    /** 当前时间，按给定格式（如 yyyy-MM） */
    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /** 今天的日期，yyyy-MM-dd */
    public static String getStringDateShort() {
        return getCurrentTime("yyyy-MM-dd");
    }

    /** 把 yyyy-MM-dd（或 yyyy-MM）拆成 [年, 月, 日]；不是数字的部分跳过 */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        if (date == null) {
            return list;
        }
        for (String part : date.trim().split("-")) {
            try {
                list.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // skip
            }
        }
        return list;
    }
}
