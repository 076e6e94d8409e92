package com.braralia.admpos.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 名称输入过滤：只保留汉字、字母和数字，去掉空格、标点和表情等其他字符
 */
public class CharSequenceFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isAllowed(c)) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // 返回 null 表示原样接受
        return changed ? kept : null;
    }

    private static boolean isAllowed(char c) {
        return (c >= 0x4E00 && c <= 0x9FA5) || (Character.isLetterOrDigit(c) && c < 0x80);
    }
}
