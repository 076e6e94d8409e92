package app.loopview.scroll;

import com.dianyin.datepick.LoopView;

/**
 * Passes the item that LoopView.getSelectedItem returns for this view to the view's
 * onItemSelectedListener.
 */
public final class ScrollStartRunnable implements Runnable {
    public final LoopView loopView;

    public ScrollStartRunnable(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        LoopView view = this.loopView;
        view.onItemSelectedListener.onItemSelected(LoopView.getSelectedItem(view));
    }
}
