package com.braralia.admpos.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：手指画出黑色笔迹；画下第一笔时通知 onSigned，清除后通知 onUnsigned
 */
public class ElectronicSignatureView extends View {
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private float lastX;
    private float lastY;
    private boolean touched = false;
    private SignatureListener listener;

    public ElectronicSignatureView(Context context) {
        this(context, null);
    }

    public ElectronicSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(8f);
    }

    public interface SignatureListener {
        void onSigned();

        void onUnsigned();
    }

    public void setOnSignedListener(SignatureListener listener) {
        this.listener = listener;
    }

    /**
     * 是否已经签过名
     */
    public boolean getTouched() {
        return touched;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because createBitmap rejects them. Old strokes are copied into
        // the new bitmap so they survive a resize, clipped if the view shrank.
        if (w > 0 && h > 0) {
            Bitmap old = cacheBitmap;
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
            if (old != null) {
                cacheCanvas.drawBitmap(old, 0, 0, null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // The stroke in progress is drawn live on top of the finished strokes cached in the
        // bitmap.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture mid-stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the previous point to the midpoint to smooth the line. For
                // example, with last at (10,10) and now at (20,30), the curve ends at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                // A tap without movement does not count as signed. onSigned fires once until
                // clear() resets the flag.
                if (!touched) {
                    touched = true;
                    if (listener != null) {
                        listener.onSigned();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finished strokes are burned into the cache, then the path is reset for the next
                // one. Before the first size change there is no cache and the stroke is dropped.
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 清空签名
     */
    public void clear() {
        path.reset();
        if (cacheBitmap != null) {
            cacheBitmap.eraseColor(Color.TRANSPARENT);
        }
        touched = false;
        postInvalidate();
        if (listener != null) {
            // Posted, so onUnsigned runs on the UI thread after clear() has returned.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnsigned();
                }
            });
        }
    }

    /**
     * 取签名图（白底）。clearBlank 为 true 时裁掉笔迹四周的空白，只留 blank 像素的边
     */
    public Bitmap getSignatureBitmap(boolean clearBlank, int blank) {
        if (cacheBitmap == null) {
            return null;
        }
        // The cache is transparent, so strokes are composed over white here.
        Bitmap result = Bitmap.createBitmap(cacheBitmap.getWidth(), cacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(cacheBitmap, 0, 0, null);
        if (!clearBlank) {
            return result;
        }
        int width = cacheBitmap.getWidth();
        int height = cacheBitmap.getHeight();
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            cacheBitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                // Bounds come from the ink in the transparent cache, not from the white result.
                if (Color.alpha(row[x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // If no ink is found, the full white image is returned uncropped.
        if (right < 0) {
            return result;
        }
        // The margin is clamped to the image. For example, ink starting at x=5 with blank 10 gives
        // left 0.
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(width - 1, right + blank);
        bottom = Math.min(height - 1, bottom + blank);
        return Bitmap.createBitmap(result, left, top, right - left + 1, bottom - top + 1);
    }
}
