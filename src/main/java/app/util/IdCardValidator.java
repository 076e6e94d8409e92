/*
 * Validates a resident ID number. A 15-digit number passes when its digits 7–12 form a real date
 * in the 1900s. An 18-character number needs a real birth date in digits 7–14 and a last character
 * equal to the check code derived from the weighted sum of its first 17 digits. Any birth date
 * must fall after 1899-12-31 and not after today.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号校验：18 位（出生日期与末位校验码），或旧的 15 位全数字号码
 */
public class IdCardValidator {
    /**
     * One weight for each of the first 17 digits, in position order.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 末位 X 需大写
     */
    public static boolean isValid(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        if (idNumber.matches("\\d{15}")) {
            // Old numbers carry a two-digit year, so "19" is prefixed: 850315 is checked as
            // 19850315.
            return isValidDate("19" + idNumber.substring(6, 12));
        }
        // A lowercase x fails this pattern.
        if (!idNumber.matches("\\d{17}[0-9X]")) {
            return false;
        }
        if (!isValidDate(idNumber.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // For example, a sum of 24 gives 24 % 11 = 2, so the last character must be 'X'.
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == idNumber.charAt(17);
    }

    // yyyyMMdd，且不晚于今天
    private static boolean isValidDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects 19990230 instead of rolling it over into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(date);
            return birth != null && !birth.after(new Date()) && birth.after(format.parse("18991231"));
        } catch (ParseException e) {
            return false;
        }
    }
}
