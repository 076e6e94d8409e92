/*
 * Eases the wheel onto an item boundary. The first Timer run works out how far totalScrollY must
 * move. Each run then moves 10% of what is left and sends 1000 to redraw. When nothing is left,
 * the task cancels its Timer and sends 3000, which leads to notifyItemSelected.
 */
package app.loopview.scroll;

import com.dianyin.datepick.LoopView;

import java.util.Timer;
import java.util.TimerTask;

public final class SnapScrollTask extends TimerTask {
    public final int startOffset;
    public final Timer timer;

    /**
     * MAX_VALUE marks the distance as not yet computed.
     */
    public int remainingOffset = Integer.MAX_VALUE;
    public int step = 0;

    public final LoopView loopView;

    public SnapScrollTask(LoopView loopView, int startOffset, Timer timer) {
        this.loopView = loopView;
        this.startOffset = startOffset;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // 初始总距离（指向 0 基线）
        if (remainingOffset == Integer.MAX_VALUE) {
            // Picks the nearer boundary, so startOffset + remainingOffset ends at 0 or at ±one
            // item height; with height 50, -30 gives -20, -10 gives 10, and 30 gives 20.
            if (startOffset < 0) {
                if (-startOffset > loopView.lineSpacingMultiplier * loopView.maxTextHeight / 2.0f)
                    remainingOffset = (int) (-loopView.lineSpacingMultiplier * loopView.maxTextHeight - startOffset);
                else remainingOffset = -startOffset;
            } else {
                if (startOffset > loopView.lineSpacingMultiplier * loopView.maxTextHeight / 2.0f)
                    remainingOffset = (int) (loopView.lineSpacingMultiplier * loopView.maxTextHeight - startOffset);
                else remainingOffset = -startOffset;
            }
        }

        // 步长 10%
        step = (int) (remainingOffset * 0.1f);
        // Under 10 left, truncation gives 0 (for example 5 × 0.1), so the step becomes ±1; no step
        // exceeds what is left, so the scroll never overshoots.
        if (step == 0) {
            if (remainingOffset < 0) step = -1;
            else step = 1;
        }

        // 收敛判断
        if (Math.abs(remainingOffset) <= 0) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + step;
            loopView.handler.sendEmptyMessage(1000);
            remainingOffset = remainingOffset - step;
        }
    }
}
