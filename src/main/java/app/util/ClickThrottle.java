/*
 * Process-wide static debounce: isIntervalPassed reports whether at least intervalMillis passed
 * since the previous call.
 */
package app.util;

/**
 * 防止按钮重复点击
 */
public class ClickThrottle {
    // 上次点击的时间
    public static long lastClickTime = 0;

    // 间隔时长
    public static int intervalMillis = 700;

    /**
     * 检查间隔是否在有效范围
     *
     * @return true表示范围内，可以进行点击，false表示无效点击
     */
    public static boolean isIntervalPassed() {
        long currentMillis = System.currentTimeMillis();
        boolean canClick = currentMillis - lastClickTime >= intervalMillis;
        // The timestamp updates even on a rejected call. With 700ms, calls at 1000, 1500 and 2100
        // reject both later calls.
        lastClickTime = currentMillis;
        return canClick;
    }

    public static void setInterval(int intervalMillis) {
        ClickThrottle.intervalMillis = intervalMillis;
    }
}
