/*
 * Detects a long press by posting one shared runnable on ACTION_DOWN and removing it on lift, on
 * cancel, or on a move beyond the slop. The runnable therefore fires only if the finger stays near
 * the down point for delayMillis.
 */
package app.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 长按触摸监听，请使用LongPressHelper.setLongPressListener(...)对长按事件监听注册。
 */
public class LongPressTouchListener implements View.OnTouchListener {
    public final Handler handler;
    public final long delayMillis;
    public final View.OnLongClickListener listener;
    public final View view;
    public Runnable longPressRunnable;
    public int downX;
    public int downY;
    public int slop;

    public LongPressTouchListener(Handler handler, long delayMillis, View.OnLongClickListener listener, View view) {
        this.handler = handler;
        this.delayMillis = delayMillis;
        this.listener = listener;
        this.view = view;
        // The slop is 50 pixels per axis from the down point. For example, a down at (100,100)
        // followed by a move to (140,160) cancels, since 60 exceeds 50.
        slop = 50;
        longPressRunnable = new LongPressRunnable(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Removing the runnable first stops a repeated down from leaving two pending
                // callbacks.
                handler.removeCallbacks(longPressRunnable);
                downX = x;
                downY = y;
                handler.postDelayed(longPressRunnable, delayMillis);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(downX - x) > slop || Math.abs(downY - y) > slop) {
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                break;
        }
        // Returning true consumes every event, so the view's own click and long-click handling
        // does not receive them.
        return true;
    }
}
