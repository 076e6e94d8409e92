/*
 * Draws a card-shaped window over the screen in three steps. It masks everything outside the
 * window with the overlay color, draws white corner brackets at the four corners, and centers the
 * current text 30dp below the window. The geometry is computed once in initView from the display
 * size, not from the view's own measured size, so the view is expected to cover the whole screen.
 */
package com.braralia.admpos.widget.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.braralia.admpos.R;

import com.braralia.admpos.base.App;
import com.braralia.admpos.utils.FileBitmapUtils;

public class SurfaceOverlayView extends View {
	private Paint mPaint;
	private Paint mWhitePaint;

	private Paint mTextPaint;

	private int mTop;

	private int mBottom;

	private int mLeft;
	private int mRight;

	private int mOverlayeWidth;

	private int mOverlayeHeight;

	private int mLineWidth;
	private int mLineLength;

	private String text = "";

	private int mScreenWidth;

	private int mScreenHeight;




	public SurfaceOverlayView(Context context) {
		this(context, null);
	}

	public SurfaceOverlayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public SurfaceOverlayView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);

        initView(context);
    }

	/**
	 * Only stores the text; it appears at the next onDraw, so callers must trigger a redraw
	 * themselves.
	 */
	public void setText(String text){
		this.text = text;
	}

	/**
	 * 获取文字宽度
	 */
	public static int getTextWidth(Paint paint, String str) {
		// Adds up each glyph width rounded up, so the total can be a few pixels wider than the
		// text; null or empty text gives 0.
		int iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

    private void initView(Context mContext) {

		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		mPaint.setColor(mContext.getResources().getColor(R.color.overlay));

		mWhitePaint = new Paint();
		mWhitePaint.setStyle(Paint.Style.FILL);
		mWhitePaint.setAntiAlias(true);
		mWhitePaint.setColor(mContext.getResources().getColor(R.color.main_color));

        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
		mTextPaint.setStrokeWidth(3f);
        mTextPaint.setTextSize(FileBitmapUtils.dipToPx(14, App.getContext()));
		mTextPaint.setColor(mContext.getResources().getColor(R.color.white));
		mTextPaint.setTextAlign(Paint.Align.LEFT);

		mLineWidth = FileBitmapUtils.dipToPx(2, App.getContext());
		// Each corner bracket arm is ten line widths long.
		mLineLength = mLineWidth * 10;

		this.mScreenWidth = FileBitmapUtils.getDisplayMetrics(getContext()).widthPixels;
		this.mScreenHeight = FileBitmapUtils.getDisplayMetrics(getContext()).heightPixels;
		// On a 1080 by 2340 screen the window is 960 by 607 in theory, with left 60, right 1020,
		// top 528 and bottom 1188. The drawn window is therefore 660 tall, because top and bottom
		// use different divisors.
		this.mOverlayeWidth = mScreenWidth * 8 / 9 ;
		this.mOverlayeHeight = (int) (mOverlayeWidth /1.58);

		this.mLeft = (mScreenWidth - mOverlayeWidth) / 2;
		this.mTop = (int) ((mScreenHeight - mOverlayeHeight) / 3.28);
		this.mRight = (mScreenWidth + mOverlayeWidth) / 2;
		this.mBottom = (int) ((mScreenHeight +  mOverlayeHeight) / 2.48);

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);


		// left and top
		canvas.drawRect(0, 0, mLeft, mScreenHeight, mPaint);
		// The four strips meet without overlapping, so each masked pixel is painted once with the
		// overlay color.
		canvas.drawRect(mLeft, 0, mScreenWidth, mTop, mPaint);
		// right
		canvas.drawRect(mRight, mTop, mScreenWidth, mScreenHeight, mPaint);
		// bottom
		canvas.drawRect(mLeft, mBottom, mRight, mScreenHeight, mPaint);

		// top-left
		canvas.drawRect(mLeft - mLineWidth, mTop - mLineWidth, mLeft, mTop - mLineWidth + mLineLength, mWhitePaint);
		// Each bracket is two rectangles mLineWidth thick, pushed outward by mLineWidth so they
		// frame the window edge instead of covering it.
		canvas.drawRect(mLeft - mLineWidth, mTop - mLineWidth, mLeft - mLineWidth + mLineLength, mTop, mWhitePaint);

		// top-right
		canvas.drawRect(mRight + mLineWidth - mLineLength, mTop - mLineWidth, mRight + mLineWidth, mTop, mWhitePaint);
		canvas.drawRect(mRight, mTop - mLineWidth, mRight + mLineWidth, mTop - mLineWidth + mLineLength, mWhitePaint);

		// bottom-left
		canvas.drawRect(mLeft - mLineWidth, mBottom + mLineWidth - mLineLength, mLeft, mBottom + mLineWidth, mWhitePaint);
		canvas.drawRect(mLeft - mLineWidth, mBottom, mLeft - mLineWidth + mLineLength, mBottom + mLineWidth, mWhitePaint);

		// bottom-right
		canvas.drawRect(mRight + mLineWidth - mLineLength, mBottom, mRight + mLineWidth, mBottom + mLineWidth, mWhitePaint);
		canvas.drawRect(mRight, mBottom + mLineWidth - mLineLength, mRight + mLineWidth, mBottom + mLineWidth, mWhitePaint);

		// toast text
		canvas.drawText(text, (mScreenWidth - getTextWidth(mTextPaint,text)) / 2 , mBottom + FileBitmapUtils.dipToPx(15, App.getContext())*2, mTextPaint);


	}

}
