/*
 * Installs a LongPressTouchListener on the view, so the listener fires once the view has been held
 * for delay milliseconds.
 */
package app.util;

import android.os.Handler;
import android.view.View;

/**
 * 长按按钮设置工具
 */
public class LongPressHelper {
    public static void setLongPressListener(Handler handler, View circleView, long delay, View.OnLongClickListener listener) {
        circleView.setOnTouchListener(new LongPressTouchListener(handler, delay, listener, circleView));
    }
}
