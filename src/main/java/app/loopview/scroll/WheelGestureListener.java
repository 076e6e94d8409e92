/*
 * Feeds touch gestures to the wheel: a down stops the view's current Timer, if there is one, and a
 * fling passes its vertical velocity to LoopView.startFling. Both report the event as handled.
 */
package app.loopview.scroll;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dianyin.datepick.LoopView;

public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final LoopView loopView;

    public WheelGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        if (loopView.timer != null) {
            loopView.timer.cancel();
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.startFling(velocityY);
        return true;
    }

}
