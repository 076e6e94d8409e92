/*
 * Runs one tick of a fling on a Timer thread. The first run clamps the starting speed, and each
 * run then moves the view's totalScrollY by a step taken from velocity. When the wheel does not
 * loop, the offset is pinned at either end, and the speed drops by 20 per tick. A moving tick
 * sends message 1000; once the speed is 20 or less, the task cancels its Timer and sends 2000,
 * which WheelHandler turns into a snap scroll.
 */
package app.loopview.scroll;

import com.dianyin.datepick.LoopView;

import java.util.Timer;
import java.util.TimerTask;

public final class FlingTask extends TimerTask {
    /**
     * Current speed; it starts at the sentinel below so that the first run knows to clamp it.
     */
    public float velocity;
    public final float initialVelocity;
    public final Timer timer;
    public final LoopView loopView;

    public FlingTask(LoopView loopView, float initialVelocity, Timer timer) {
        this.loopView = loopView;
        this.initialVelocity = initialVelocity;
        this.timer = timer;
        // 未初始化的标记值
        this.velocity = 2.147484E09F;
    }

    @Override
    public final void run() {
        // 初始速度钳制
        if (velocity == 2.147484E09F) {
            // Clamps to ±2000 and keeps the sign: -3500 becomes -2000, while 1200 stays 1200.
            if (Math.abs(initialVelocity) > 2000.0f) {
                if (initialVelocity > 0.0f) velocity = 2000.0f;
                else velocity = -2000.0f;
            } else velocity = initialVelocity;
        }

        // 收敛阈值
        if (!(Math.abs(velocity) >= 0.0f && Math.abs(velocity) <= 20.0f)) {
            // The step is velocity/100, truncated, and is subtracted from totalScrollY: at 2000
            // the offset drops by 20 this tick.
            int step = (int) (velocity * 10.0f / 1000.0f);
            loopView.totalScrollY = loopView.totalScrollY - step;

            // 边界回弹
            if (!loopView.isLoop) {
                // The top limit is minus initPosition item heights, where an item height is
                // maxTextHeight × lineSpacingMultiplier; initPosition 3 with height 50 gives -150.
                int topL = (int) (-loopView.initPosition * (loopView.maxTextHeight * loopView.lineSpacingMultiplier));
                if (loopView.totalScrollY <= topL) {
                    // ±40 becomes ±20 after the decrement below, so the next run ends the fling
                    // without moving further.
                    velocity = 40.0f;
                    loopView.totalScrollY = (int) (-loopView.initPosition * (loopView.maxTextHeight * loopView.lineSpacingMultiplier));
                } else {
                    // The bottom limit counts the items after initPosition: 10 items, initPosition
                    // 3 and height 50 give 300.
                    int botL = (int) ((loopView.items.size() - 1 - loopView.initPosition) * (loopView.maxTextHeight * loopView.lineSpacingMultiplier));
                    if (loopView.totalScrollY >= botL) {
                        botL = (int) ((loopView.items.size() - 1 - loopView.initPosition) * (loopView.maxTextHeight * loopView.lineSpacingMultiplier));
                        loopView.totalScrollY = botL;
                        velocity = -40.0f;
                    }
                }
            }

            // 匀减速
            if (velocity < 0.0f) velocity = velocity + 20.0f;
            else velocity = velocity - 20.0f;

            loopView.handler.sendEmptyMessage(1000);
        } else {
            this.timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
        }
    }
}
