/*
 * Watches an activity's window for the soft keyboard. On each global layout of the decor view, it
 * compares the bottom of the visible frame with the root view's height, and tells the listener
 * only when the shown/hidden state flips. register adds one new listener to the tree observer per
 * call and returns it, or returns null when either argument is null.
 */
package util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：内容区可见高度比窗口高度少出一截（超过屏幕的 1/4）时认为键盘已弹出
 */
public class KeyboardWatcher {

    public interface OnKeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    /**
     * 在 activity 的根视图上注册监听
     */
    public static ViewTreeObserver.OnGlobalLayoutListener register(Activity activity, final OnKeyboardListener listener) {
        if (activity == null || listener == null) {
            return null;
        }
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard down reports nothing; each flip
            // reports once.
            private boolean shown = false;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int screenHeight = root.getRootView().getHeight();
                int keyboardHeight = screenHeight - rect.bottom;
                // Example: root height 2000 and visible bottom 1200 give a gap of 800, which is
                // over 500, so the keyboard counts as shown; a 100 px gap stays under the quarter
                // and counts as hidden.
                boolean nowShown = keyboardHeight > screenHeight / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShown(keyboardHeight);
                    } else {
                        // Hiding always reports 0, not the measured gap.
                        listener.onKeyboardHidden(0);
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
