/*
 * The shared base of the two tab bars. It builds equal-width TextView tabs, colours the selected
 * one, and draws an indicator under it in dispatchDraw. setTabs rebuilds the children and sends
 * each click to the subclass's onTabClick. currentTab and indicatorOffset are the state that
 * subclasses write and updateTabs and dispatchDraw read.
 */
package com.dianyin.segment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 两种 TabLayout 的公共部分：等分宽度的一排文字 tab，选中项变色，底部画指示条
 */
abstract class TabStrip extends LinearLayout {

    static final int COLOR_SELECTED = Color.parseColor("#27A4FF");
    static final int COLOR_NORMAL = Color.parseColor("#666666");

    /**
     * Index of the selected child; setTabs and setCurrentTab keep it in range when tabs exist.
     */
    int currentTab;
    /**
     * 指示条位置，整数为某个 tab，小数为两 tab 之间（随 ViewPager 滑动）
     */
    float indicatorOffset;
    /**
     * In pixels; it stays 0 (square corners) unless a subclass sets it.
     */
    float indicatorCornerRadius;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    /**
     * 重建 tab，iconRes 可为 null 或含 0（无图标，图标在文字上方）
     */
    void setTabs(String[] titles, int[] iconRes) {
        // Old tabs and their listeners are dropped; every call builds the row from scratch.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The icon goes in the top drawable slot, so it sits above the text.
            if (iconRes != null && iconRes[i] != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, iconRes[i], 0, 0);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the old selection when it still fits. With 3 titles, a currentTab of 5 becomes 2.
        // With no titles, min gives -1 and max lifts it to 0.
        currentTab = Math.max(0, Math.min(currentTab, titles.length - 1));
        updateTabs();
    }

    abstract void onTabClick(int index);

    public void setCurrentTab(int index) {
        // Out-of-range indices are ignored, so no state changes.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        currentTab = index;
        updateTabs();
    }

    void updateTabs() {
        // Any fractional offset left by a page drag is cancelled, and the indicator snaps under
        // the selected tab.
        indicatorOffset = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == currentTab ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the indicator lies on top of the tab views.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // 指示条与文字同宽，位置在两 tab 间按 indicatorOffset 插值
        int left = (int) Math.floor(indicatorOffset);
        float fraction = indicatorOffset - left;
        // Both indices are clamped. At the last tab, left + 1 would run past the end, so from and
        // to are the same child and the indicator stays put.
        TextView from = (TextView) getChildAt(Math.max(0, Math.min(left, count - 1)));
        TextView to = (TextView) getChildAt(Math.max(0, Math.min(left + 1, count - 1)));
        float fromCenter = (from.getLeft() + from.getRight()) / 2f;
        float toCenter = (to.getLeft() + to.getRight()) / 2f;
        // For example, offset 1.25 gives left 1 and fraction 0.25, so the center lies a quarter of
        // the way from tab 1's midpoint to tab 2's.
        float center = fromCenter + (toCenter - fromCenter) * fraction;
        // The width follows the starting tab's text plus 8dp, so it changes suddenly when the drag
        // passes to the next whole tab.
        float width = from.getPaint().measureText(String.valueOf(from.getText())) + dp(8);
        float height = dp(2);
        indicatorRect.set(center - width / 2, getHeight() - height, center + width / 2, getHeight());
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    }
}
