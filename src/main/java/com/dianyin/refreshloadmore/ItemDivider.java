/*
 * Draws a horizontal divider under each child of a vertical RecyclerView and reserves the same
 * space below each row. The builder holds resource ids, which the constructor resolves once into a
 * drawable, a pixel height and, when a color is set, a solid paint. getItemOffsets and onDraw both
 * use isLast to leave the last row bare when showLastLine is false.
 */
package com.dianyin.refreshloadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表的分割线：高度取 dimen（未设时取 drawable 的高度，再无则 1px），设了颜色画纯色，否则画 drawable
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    private final int height;
    private final Drawable drawable;
    private final Paint paint;
    private final boolean showLastLine;

    private ItemDivider(DividerBuilder builder) {
        Context context = builder.context;
        // A resource id of 0 means unset, for drawable, color and height alike.
        drawable = builder.drawableRes != 0 ? ContextCompat.getDrawable(context, builder.drawableRes) : null;
        // The height falls back in order: the dimension resource, then the drawable's intrinsic
        // height if it is positive, then 1 px.
        if (builder.heightRes != 0) {
            height = context.getResources().getDimensionPixelSize(builder.heightRes);
        } else if (drawable != null && drawable.getIntrinsicHeight() > 0) {
            height = drawable.getIntrinsicHeight();
        } else {
            height = 1;
        }
        // A color wins over the drawable, because onDraw draws the drawable only when paint is
        // null.
        if (builder.colorRes != 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(ContextCompat.getColor(context, builder.colorRes));
        } else {
            paint = null;
        }
        showLastLine = builder.showLastLine;
    }

    private boolean isLast(View child, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // Compares adapter positions, so only the final data item counts as last, whichever
        // children are on screen; a child with NO_POSITION (-1) matches only when the adapter is
        // empty.
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, and it equals the drawn height, so the divider fills the
        // gap below each row.
        outRect.set(0, 0, 0, !showLastLine && isLast(view, parent) ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The divider spans the parent's width inside its horizontal padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!showLastLine && isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin and follows translationY, so the divider
            // moves with item animations.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            // With neither color nor drawable the space is still reserved but nothing is drawn.
            if (paint != null) {
                c.drawRect(left, top, right, top + height, paint);
            } else if (drawable != null) {
                drawable.setBounds(left, top, right, top + height);
                drawable.draw(c);
            }
        }
    }

    /**
     * 各参数均为资源 id；同一设置有几个名字
     */
    public static class DividerBuilder {
        private final Context context;
        private int drawableRes;
        private int colorRes;
        private int heightRes;
        /**
         * The last divider is shown unless turned off.
         */
        private boolean showLastLine = true;

        public DividerBuilder(Context context) {
            this.context = context;
        }

        public DividerBuilder setDrawable(int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        public DividerBuilder setDrawableRes(int drawableRes) {
            return setDrawable(drawableRes);
        }

        public DividerBuilder setDividerDrawable(int drawableRes) {
            return setDrawable(drawableRes);
        }

        public DividerBuilder setColor(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public DividerBuilder setColorRes(int colorRes) {
            return setColor(colorRes);
        }

        public DividerBuilder setDividerColor(int colorRes) {
            return setColor(colorRes);
        }

        public DividerBuilder setHeight(int dimenRes) {
            this.heightRes = dimenRes;
            return this;
        }

        public DividerBuilder setSizeRes(int dimenRes) {
            return setHeight(dimenRes);
        }

        public DividerBuilder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public DividerBuilder setShowLastDivider(boolean showLastLine) {
            return setShowLastLine(showLastLine);
        }

        public DividerBuilder setShowLast(boolean showLastLine) {
            return setShowLastLine(showLastLine);
        }

        /**
         * Resources are resolved at build time, so later builder changes do not affect a divider
         * already built.
         */
        public ItemDivider build() {
            return new ItemDivider(this);
        }
    }
}
