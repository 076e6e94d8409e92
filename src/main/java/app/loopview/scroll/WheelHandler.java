/*
 * Runs on the Looper of the thread that builds it and turns messages from the timer tasks into
 * view work: 1000 redraws the wheel, 2000 starts the snap scroll, and 3000 reports the selection.
 */
package app.loopview.scroll;

import android.os.Handler;
import android.os.Message;

import com.dianyin.datepick.LoopView;

public final class WheelHandler extends Handler {
    public final LoopView loopView;

    public WheelHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1000) {
            this.loopView.invalidate();
        }
        if (msg.what == 2000) {
            LoopView.startSnapScroll(this.loopView);
        } else if (msg.what == 3000) {
            this.loopView.notifyItemSelected();
        }
        super.handleMessage(msg);
    }
}
