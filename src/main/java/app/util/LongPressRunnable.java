package app.util;

import android.view.View;

public class LongPressRunnable implements Runnable {
    public final LongPressTouchListener touchListener;

    public LongPressRunnable(LongPressTouchListener longPressTouchListener) {
        this.touchListener = longPressTouchListener;
    }

    @Override
    public void run() {
        LongPressTouchListener owner = touchListener;
        View.OnLongClickListener listener = owner.listener;
        if (listener != null) {
            listener.onLongClick(owner.view);
        }
    }
}
