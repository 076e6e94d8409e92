/*
 * Draws a list of strings on a vertical wheel that the user drags, flings and lets snap so one row
 * sits in the middle band. Position is initPosition plus totalScrollY, a pixel offset counted in
 * row heights. Drags change the offset directly in onTouchEvent, while fling and snap run as tasks
 * on a new Timer every 10 ms and are given this view. getSelectedItem turns the offset back into
 * an index, and each new fling, snap, setItems or detach first cancels the running timer.
 */
package com.dianyin.datepick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.loopview.scroll.FlingTask;
import app.loopview.scroll.ScrollStartRunnable;
import app.loopview.scroll.SnapScrollTask;
import app.loopview.scroll.WheelGestureListener;
import app.loopview.scroll.WheelHandler;

/**
 * 滚轮选择器：items 画在一个圆柱面上，中间一行为选中项。
 * totalScrollY 为 0 时 initPosition 居中；惯性滚动与对齐由 app.loopview.scroll 的定时任务推动，
 * 经 handler 回到 UI 线程重绘，停稳后通知 onItemSelectedListener。
 */
public class LoopView extends View {

    /**
     * 可见行数（含上下两端被压扁的行）
     */
    private static final int ITEMS_VISIBLE = 7;

    public List<String> items = new ArrayList<>();
    public boolean isLoop = true;
    public int initPosition;
    /**
     * Volatile because the field is shared with Timer tasks, which run on the Timer's own thread.
     */
    public volatile int totalScrollY;
    public int maxTextHeight;
    public float lineSpacingMultiplier = 2.0f;
    public Handler handler;
    public Timer timer;
    public OnItemSelectedListener onItemSelectedListener;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(Color.parseColor("#AFAFAF"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        maxTextHeight = Math.max((int) Math.ceil(fm.descent - fm.ascent), (int) textSize);
        handler = new WheelHandler(this);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * 选中回调（停稳后约 200ms）
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * 换数据并选中 position（超出范围取最近的一项）
     */
    public void setItems(List<String> items, int position) {
        cancelTimer();
        this.items = items == null ? new ArrayList<String>() : items;
        // The position is clamped to 0..size-1; for an empty list size-1 is -1, and the max makes
        // it 0.
        initPosition = Math.max(0, Math.min(position, this.items.size() - 1));
        // Resetting the offset puts the new position straight into the center row, with no
        // animation.
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public static int getSelectedItem(LoopView view) {
        int size = view.items.size();
        if (size == 0) {
            return -1;
        }
        // itemHeight is a float, so the division is fractional before rounding; with 40 px rows,
        // an offset of 70 gives 1.75, which rounds to 2 rows past initPosition.
        int index = view.initPosition + Math.round(view.totalScrollY / view.itemHeight());
        // When looping, a double modulo wraps negatives into range, so -1 in a list of 12 gives
        // 11; otherwise the index is clamped to the ends.
        return view.isLoop ? ((index % size) + size) % size : Math.max(0, Math.min(index, size - 1));
    }

    /**
     * 对齐到最近的一行
     */
    public static void startSnapScroll(LoopView view) {
        view.cancelTimer();
        // The remainder keeps the sign of totalScrollY, so the offset is negative when scrolled
        // above initPosition; 70 px with 40 px rows gives 30.
        int offset = (int) (view.totalScrollY % view.itemHeight());
        view.timer = new Timer();
        view.timer.schedule(new SnapScrollTask(view, offset, view.timer), 0L, 10L);
    }

    public void startFling(float velocityY) {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new FlingTask(this, velocityY, timer), 0L, 10L);
    }

    public void notifyItemSelected() {
        if (onItemSelectedListener != null) {
            // Nothing is posted when there is no listener.
            postDelayed(new ScrollStartRunnable(this), 200L);
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private float itemHeight() {
        // The 1 px floor keeps the division and modulo in getSelectedItem, startSnapScroll and
        // onDraw from using a zero row height.
        return Math.max(1f, lineSpacingMultiplier * maxTextHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 半周长 = (可见行数 - 1) 行高，高度为圆柱直径
        int height = (int) (2 * itemHeight() * (ITEMS_VISIBLE - 1) / Math.PI) + getPaddingTop() + getPaddingBottom();
        // With no width constraint the view asks for four text heights; otherwise it takes the
        // offered size in full.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (maxTextHeight * 4) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int size = items.size();
        if (size == 0) {
            return;
        }
        // This is the same radius as in onMeasure: half the circumference spans six row heights,
        // so a row three heights from center reaches 90° and is skipped.
        float radius = (float) (itemHeight * (ITEMS_VISIBLE - 1) / Math.PI);
        int scroll = totalScrollY;
        // change counts whole rows scrolled and offset counts the leftover pixels, so 70 px with
        // 40 px rows gives change 1 and offset 30.
        int change = (int) (scroll / itemHeight);
        float offset = scroll % itemHeight;
        float cx = getWidth() / 2f;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // Moves the baseline so the text is vertically centered on the translated origin.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // k runs from -4 to 4, one row past each visible edge, so rows rotating in from either end
        // are still considered.
        for (int k = -ITEMS_VISIBLE / 2 - 1; k <= ITEMS_VISIBLE / 2 + 1; k++) {
            int index = initPosition + change + k;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // 行中心离中线的弧长换成圆心角，超出 ±90° 的不画
            float distance = k * itemHeight - offset;
            double angle = distance / radius;
            if (Math.abs(angle) >= Math.PI / 2) {
                continue;
            }
            canvas.save();
            // Each row is placed radius·sin(angle) from center and squashed by cos(angle), so rows
            // flatten toward the top and bottom.
            canvas.translate(0, centerY + (float) (radius * Math.sin(angle)));
            canvas.scale(1f, (float) Math.cos(angle));
            // Only a row within half a row height of the center line uses the center paint.
            canvas.drawText(items.get(index), cx, baseline, Math.abs(distance) < itemHeight / 2 ? centerPaint : outerPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; on ACTION_UP its return value decides whether this
        // method starts the snap.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over a drag that started on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY moves only by the truncated dy, so fractional pixels carry into the next
                // move instead of being lost.
                int dy = (int) (lastY - event.getRawY());
                lastY -= dy;
                int scroll = totalScrollY + dy;
                if (!isLoop) {
                    // 不循环时不能拖出首尾两项
                    float itemHeight = itemHeight();
                    // Bounds are measured from initPosition: -initPosition rows centers the first
                    // item and size-1-initPosition rows the last; with 12 items at position 3 and
                    // 40 px rows, the scroll stays in -120..320.
                    scroll = (int) Math.max(-initPosition * itemHeight, Math.min(scroll, (items.size() - 1 - initPosition) * itemHeight));
                }
                totalScrollY = scroll;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起时若是快速滑动，由惯性任务结束后再对齐
                if (!fling) {
                    startSnapScroll(this);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels any running fling or snap timer before the view leaves the window.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
