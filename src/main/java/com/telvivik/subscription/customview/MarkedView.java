/*
 * A plain View that fills its area with a single filled circle and draws a number centred inside
 * it. setMessageNumber stores the number as text and triggers a redraw.
 */
package com.telvivik.subscription.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MarkedView extends View {

	/**
	 * Kept as a string so onDraw can pass it straight to drawText; it shows 0 until a number is
	 * set.
	 */
	private String mMessageNumber = "0";

	private Paint mCirclePanit = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPanit;

	public MarkedView(Context context) {
		this(context, null);
	}

	public MarkedView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarkedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mCirclePanit.setColor(0xffff0000);// 0xAARRGGBB,FF不透明，00透明

		mTextPanit = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPanit.setColor(0xffffffff);// 0xffffffff白色
		mTextPanit.setTextSize(14);

		mTextPanit.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Canvas::drawCircle(float cx, float cy, float radius, Paint paint)
		// cx,cy 圆心xy坐标 ，radius 圆半径
		int radius = Math.min(getMeasuredHeight() / 2, getMeasuredWidth() / 2);
		// The radius is half the shorter side, so the circle fits the view: a 40x30 view gets
		// radius 15 centred at (20, 15). The text baseline is then moved by minus half of (ascent
		// + descent). Ascent is negative, so this shifts the baseline down until the glyphs'
		// vertical middle sits at the view centre.
		canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, mCirclePanit);

		// x 文字水平中心, y 文字基线
		canvas.drawText(mMessageNumber, getMeasuredWidth() / 2,
				getMeasuredHeight() / 2 - (mTextPanit.ascent() + mTextPanit.descent()) / 2, mTextPanit);
	}

	public void setMessageNumber(int messageNumber) {
		mMessageNumber = messageNumber + "";
		invalidate();
	}
}
