/*
 * Auto-advances a ViewPager with one self-rescheduling runnable on a main-thread handler. Each run
 * moves to the next page when there are at least two pages, then posts itself again. Every start
 * goes through restartTurning, which first removes any pending run, so repeated starts never stack
 * extra chains. Touches, attach and detach pause or resume the chain.
 */
package com.braralia.admpos.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播控件：多于一页时每隔 4 秒翻到下一页，翻到最后一页后回到第一页；手指按住时暂停
 */
public class BannerView extends ViewPager {
    private static final long INTERVAL = 4000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps around: with 3 pages, from index 2 it goes to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 跳到第 position 页（超出页数时取余，如传入页数则回到第一页），并重新开始计时
     */
    public void resetCurrentPosition(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            setCurrentItem(position % adapter.getCount(), false);
        }
        // Restarts the timer even when there is no adapter or no page.
        restartTurning();
    }

    private void restartTurning() {
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press cancels the pending turn; lifting or cancelling the touch starts a fresh 4
            // second wait.
            handler.removeCallbacks(turnPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this removal, the handler would keep turning pages after the view leaves the
        // window.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
