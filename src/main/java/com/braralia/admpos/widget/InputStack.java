/*
 * Builds an amount string from keypad tokens pushed one at a time. Each push reads the current
 * text from getValue and drops any token that breaks the amount rules, so the stored list spells a
 * valid amount after every push. pop removes the last token with no checks, and getValue rebuilds
 * the text on every call.
 */
package com.braralia.admpos.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 金额键盘的输入栈：按键以记号压栈（"zero".."nine" 为数字，"piont" 为小数点），getValue 拼出金额文本。
 * 压栈时按金额规则过滤：只允许一个小数点（首个按小数点得 "0."）、小数最多两位、整数最多 8 位、
 * 整数部分不以 0 开头（"0" 后再按数字时替换掉这个 0）。不合规则的按键被忽略。
 */
public class InputStack<T> {
    private static final int MAX_INTEGER_DIGITS = 8;
    private static final int MAX_DECIMAL_DIGITS = 2;
    private static final String POINT = "piont";
    private static final String[] DIGITS = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};

    private final List<String> items = new ArrayList<>();

    public void push(T item) {
        // Tokens are compared by their string form, so any T works as long as String.valueOf gives
        // one of the names.
        String key = String.valueOf(item);
        String value = getValue();
        int pointIndex = value.indexOf('.');
        if (POINT.equals(key)) {
            if (pointIndex >= 0) {
                return;
            }
            if (value.isEmpty()) {
                // 先按小数点时补一个 0
                items.add(DIGITS[0]);
            }
            items.add(key);
            return;
        }
        if (digitOf(key) < 0) {
            return;
        }
        if (pointIndex >= 0) {
            // Counts the digits after the point: for "12.5" that is 4 - 2 - 1 = 1, so one more
            // digit is taken, and "12.55" then blocks further digits.
            if (value.length() - pointIndex - 1 >= MAX_DECIMAL_DIGITS) {
                return;
            }
        } else if ("0".equals(value)) {
            // "0" then "seven" gives "7"; "0" then "zero" removes and re-adds a zero, so the text
            // stays "0".
            items.remove(items.size() - 1);
        } else if (value.length() >= MAX_INTEGER_DIGITS) {
            return;
        }
        items.add(key);
    }

    public void pop() {
        if (!items.isEmpty()) {
            items.remove(items.size() - 1);
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * 当前金额文本，如 one、two、piont、five 得 "12.5"；栈空时为 ""
     */
    public String getValue() {
        StringBuilder builder = new StringBuilder();
        for (String key : items) {
            if (POINT.equals(key)) {
                builder.append('.');
            } else {
                builder.append(digitOf(key));
            }
        }
        return builder.toString();
    }

    private static int digitOf(String key) {
        for (int i = 0; i < DIGITS.length; i++) {
            if (DIGITS[i].equals(key)) {
                return i;
            }
        }
        return -1;
    }
}
