/*
 * Draws a radio button with an unread-count badge in its top-right corner. setMessageNumber stores
 * the count and hideMessageMark toggles the badge; both call invalidate so onDraw repaints the
 * badge over the normal button drawing.
 */
package com.android.contacts.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.vellabex.view.DensityUtil;

public class MarkedRadioButton extends RadioButton {

    private Paint mCirclePaint;
    private Paint mTextPaint;
    private Context mContext;

    /**
     * A count of 1 to 99 is drawn as digits, a count above 99 as "99+", and zero or a negative
     * count draws no badge.
     */
    private int mMessageNumber;
    private int mPaddingPx;
    private float mMarkRadius;
    private int mTextSize;
    private boolean mHideMessageMark = false;
    /**
     * Reused by onDraw for the over-99 badge, so drawing allocates no new rectangle.
     */
    private RectF mRoundRect = new RectF();

    public MarkedRadioButton(Context context) {
        this(context, null);
    }

    public MarkedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.parseColor("#FF4400"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mPaddingPx = DensityUtil.dip2px(mContext, 8);
        mMarkRadius = DensityUtil.dip2px(mContext, 8);
        mTextSize = DensityUtil.dip2px(mContext, 10);
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHideMessageMark) {
            return;
        }
        // The centre sits one radius in from the right edge and one radius plus padding down. The
        // text baseline is lowered by a third of the text size (integer division, so 10 px for 30
        // px text) to roughly centre the digits.
        if (mMessageNumber > 0 && mMessageNumber < 100) {
            canvas.drawCircle(getMeasuredWidth() - mMarkRadius, mMarkRadius + mPaddingPx,
                    mMarkRadius,
                    mCirclePaint);
            canvas.drawText("" + mMessageNumber, getMeasuredWidth() - mMarkRadius,
                    mMarkRadius + mTextSize / 3 + mPaddingPx, mTextPaint);
        } else if (mMessageNumber > 99) {
            // The rectangle is two radii wide and tall with corner radius equal to one radius, so
            // it renders as the same circle as the numeric badge.
            mRoundRect.set(getMeasuredWidth() - mMarkRadius * 2, mPaddingPx, getMeasuredWidth()
                    + 0
                    * mMarkRadius,
                    mMarkRadius * 2 + mPaddingPx);
            canvas.drawRoundRect(mRoundRect, mMarkRadius, mMarkRadius, mCirclePaint);
            canvas.drawText("99+", getMeasuredWidth() - mMarkRadius, mMarkRadius + mTextSize / 3
                    + mPaddingPx,
                    mTextPaint);
        }
    }

    public void setMessageNumber(int number) {
        mMessageNumber = number;
        invalidate();
    }

    public void hideMessageMark(boolean hide) {
        mHideMessageMark = hide;
        invalidate();
    }
}
