/*
 * A TextView that can draw two marks over its normal text: a filled circle in the top-right corner
 * holding the number given to setMessageNumber, and a small dot centred on the bottom edge. Each
 * mark has its own hide flag, and both circles share one paint. The number uses a separate paint
 * whose text is centred on its x coordinate.
 */
package com.telvivik.subscription.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarkedTextView extends TextView {

	private int mMessageNumber;
	/**
	 * Starts true, so the numbered badge is hidden until setIsHideMessageMark(false); the bottom
	 * dot starts visible.
	 */
	private boolean mIsHideMessageMark = true;
	private boolean mIsHideRedMark = false;

	private Paint mCirclePanit = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPanit;

	public MarkedTextView(Context context) {
		this(context, null);
	}

	public MarkedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarkedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mCirclePanit.setColor(0xffff0000);// 0xAARRGGBB,FF不透明，00透明

		mTextPanit = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPanit.setColor(0xffffffff);// 0xffffffff白色
		mTextPanit.setTextSize(14);

		mTextPanit.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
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
		if (!mIsHideMessageMark) {
			// A radius of 10 centred at (width - 10, 10) keeps the badge in the corner: at width
			// 100 it covers x 80 to 100 and y 0 to 20, and the number's baseline at y 15 sits
			// inside it.
			canvas.drawCircle(getMeasuredWidth() - 10, 10, 10, mCirclePanit);
			// x 文字水平中心, y 文字基线
			canvas.drawText(mMessageNumber + "", getMeasuredWidth() - 10, 15, mTextPanit);
		}
		if (!mIsHideRedMark) {
			// The radius-5 dot is centred 5 px above the bottom, so its lower edge touches the
			// view's bottom edge.
			canvas.drawCircle(getMeasuredWidth() / 2 , getMeasuredHeight() -5, 5, mCirclePanit);
		}

	}

	public void setMessageNumber(int messageNumber) {
		mMessageNumber = messageNumber;
		invalidate();
	}

	public void setIsHideMessageMark(boolean isHideMessageMark) {
		mIsHideMessageMark = isHideMessageMark;
		invalidate();
	}
	public void setIsHideRedMark(boolean isHideRedMark) {
		mIsHideRedMark = isHideRedMark;
	}
}
