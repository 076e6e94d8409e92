/*
 * Posted by LongPressTouchListener. When it runs, it calls that listener's OnLongClickListener, if
 * one is set, with the stored view, once per posting.
 */
package app.util;

import android.view.View;

public class LongPressRunnable implements Runnable {
    public final LongPressTouchListener touchListener;

    public LongPressRunnable(LongPressTouchListener longPressTouchListener) {
        this.touchListener = longPressTouchListener;
    }

    @Override
    public void run() {
        View.OnLongClickListener listener = touchListener.listener;
        if (listener != null) {
            listener.onLongClick(touchListener.view);
        }
    }
}
