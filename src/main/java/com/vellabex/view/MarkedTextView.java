/*
 * Draws a TextView with two optional red markers over its text: a count badge in the top-right
 * corner and a small dot centred on the bottom edge. The setters change the flags and the count,
 * and onDraw paints whichever markers are not hidden after the text itself.
 */
package com.vellabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarkedTextView extends TextView {
    /**
     * By default the count badge is hidden and the bottom dot is shown.
     */
    private boolean mIsHideMessageMark = true;
    private boolean mIsHideRedMark = false;
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint;
    private int mMessageNumber;

    public MarkedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCirclePaint.setColor(Color.RED);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        // Paint text size is in pixels, so the badge digits do not scale with screen density.
        mTextPaint.setTextSize(14.0f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public MarkedTextView(Context context) {
        this(context, null);
    }

    public MarkedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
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
        if (!mIsHideMessageMark) {
            // The badge is a radius-10 circle centred 10 px in from the right and top edges; the
            // count is centred on it with its baseline at y 15.
            canvas.drawCircle(getMeasuredWidth() - 10, 10, 10, mCirclePaint);
            canvas.drawText("" + mMessageNumber, getMeasuredWidth() - 10, 15, mTextPaint);
        }

        if (!mIsHideRedMark) {
            canvas.drawCircle(getMeasuredWidth()/2, getMeasuredHeight() - 5, 5, mCirclePaint);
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
        // No invalidate here, so the new value shows at the view's next redraw.
        mIsHideRedMark = isHideRedMark;
    }
}
