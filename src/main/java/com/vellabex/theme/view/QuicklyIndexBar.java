/*
 * Draws a vertical strip of 27 cells, "#" then A to Z, and turns touches on it into letter
 * selections. onMeasure splits the view's height evenly among the cells, and onDraw centers each
 * letter in its cell and puts a circle behind the selected index. onTouchEvent maps the touch
 * height to a cell index, redraws, and reports the letter to the listener. On release it restores
 * the index held before the touch unless the listener reported a match. setFirstLetter moves the
 * selection from outside, and showLetter briefly shows a letter in a given TextView.
 */
package com.vellabex.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vellabex.theme.R;

public class QuicklyIndexBar extends View {
    /**
     * Index 0 is "#", so index i above 0 is the i-th letter of the alphabet; both drawing and
     * touch mapping rely on this order.
     */
    public static final String LETTERS[] = {"#", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z"};
    /**
     * Measured height divided by the cell count; zero until the first onMeasure.
     */
    protected float mCellHeight;
    protected int mCellWidth;
    /**
     * Highlighted cell; touches and setFirstLetter change it, and onDraw circles it.
     */
    protected int mLastIndex = 0;
    /**
     * Selection held when the current touch began, restored on ACTION_UP if no letter matched.
     */
    protected int mOriginIndex;
    protected float y = 0, x = 0;
    private Paint mCirclePaniot;
    private Paint mTextPaint;
    private int mIndexSelectedColor;
    /**
     * Result of the most recent onLetterUpdate call; onFirstLetterUpdate leaves it unchanged.
     */
    protected boolean mIsFindLetter;
    protected Handler mHandler = new Handler();

    protected OnLetterUpdateListener onLetterUpdateListener;

    public OnLetterUpdateListener getOnLetterUpdateListener() {
        return onLetterUpdateListener;
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener onLetterUpdateListener) {
        this.onLetterUpdateListener = onLetterUpdateListener;
    }


    public QuicklyIndexBar(Context context) {
        this(context, null);
    }


    public QuicklyIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public QuicklyIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mIndexSelectedColor = ContextCompat.getColor(context, R.color.colorAccent);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setColor(Color.WHITE);
        mCirclePaniot = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaniot.setColor(mIndexSelectedColor);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Text size changes only once half a cell exceeds 14 px: a 1080 px tall bar gives 40 px
        // cells and 20 px text, while a 540 px bar (20 px cells) keeps the paint's current size.
        if (mCellHeight / 2 > 14) {
            mTextPaint.setTextSize(mCellHeight / 2);
        }
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            float xPos = mCellWidth * 0.5f - mTextPaint.measureText(letter) * 0.5f;
            Rect bounds = new Rect();
            mTextPaint.getTextBounds(letter, 0, letter.length(), bounds);
            // The cell's middle plus half the glyph height is the baseline that centers the glyph
            // vertically in cell i.
            float yPos = mCellHeight * 0.5f + bounds.height() * 0.5f + i * mCellHeight;
            mTextPaint.setColor(i == mLastIndex ? Color.WHITE : Color.WHITE);
            if (i == mLastIndex) {
                canvas.drawCircle(mCellWidth / 2, yPos - bounds.width() / 2, mCellWidth / 3, mCirclePaniot);
            }
            canvas.drawText(letter, xPos, yPos, mTextPaint);
        }
    }

    public void showLetter(final TextView tv_center, final String letter) {
        tv_center.setText(letter);
        tv_center.setVisibility(VISIBLE);
        // Clearing pending callbacks first makes rapid calls restart the one-second timer, so an
        // earlier runnable cannot hide the view too soon.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_center.setVisibility(GONE);
            }
        }, 1000);
    }

    /**
     * Matches case-insensitively; with no match the selection falls back to index 0 without a
     * redraw.
     */
    public void setFirstLetter(String firstLetter) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equalsIgnoreCase(firstLetter)) {
                mLastIndex = i;
                invalidate();
                return;
            }
        }
        mLastIndex = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int curIndex = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from intercepting the following move events while the finger
                // stays on the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                y = event.getY();
                x = event.getX();
                // With 20 px cells, a touch at y = 95 gives index 4, which is "D".
                int curY = (int) (event.getY() / mCellHeight);

                // Only an in-range previous index is remembered, so a revert on release lands on a
                // real cell.
                if (mLastIndex >= 0 && mLastIndex < LETTERS.length) {
                    mOriginIndex = mLastIndex;
                }
                mLastIndex = curY;
                invalidate();

                if (curY >= 0 && curY < LETTERS.length) {
                    String letter = LETTERS[curY];
                    if (null != onLetterUpdateListener) {
                        // "#" goes to onFirstLetterUpdate, whose result is not stored.
                        if (curY == 0) {
                            onLetterUpdateListener.onFirstLetterUpdate(letter);
                        } else {
                            mIsFindLetter = onLetterUpdateListener.onLetterUpdate(letter);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float curY1 = event.getY();
                float curX1 = event.getX();
                curIndex = (int) (curY1 / mCellHeight);
                // The check below skips listener calls for positions past the last cell or above
                // the top.
                if (curIndex > LETTERS.length) {
                    curIndex = LETTERS.length;
                }
                mLastIndex = curIndex;
                invalidate();
                if (curIndex >= 0 && curIndex < LETTERS.length) {
                    String letter = LETTERS[curIndex];
                    if (null != onLetterUpdateListener) {
                        if (curIndex == 0) {
                            onLetterUpdateListener.onFirstLetterUpdate(letter);
                        } else {
                            mIsFindLetter = onLetterUpdateListener.onLetterUpdate(letter);
                        }
                    }
                }
                y = curY1;
                x = curX1;
                break;
            case MotionEvent.ACTION_UP:
                // No matching letter was found while touching: fall back to the letter selected before
                if (!mIsFindLetter) {
                    mLastIndex = mOriginIndex;
                    String letter = LETTERS[mOriginIndex];
                    if (null != onLetterUpdateListener) {
                        if (mOriginIndex == 0) {
                            onLetterUpdateListener.onFirstLetterUpdate(letter);
                        } else {
                            mIsFindLetter = onLetterUpdateListener.onLetterUpdate(letter);
                        }
                    }
                }
                break;
        }
        invalidate();
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mHeight = getMeasuredHeight();
        mCellWidth = getMeasuredWidth();
        // A measured height of 540 px gives 27 cells of 20 px each.
        mCellHeight = mHeight * 1.0f / LETTERS.length;
    }


    /**
     * onLetterUpdate returns whether the letter was found, and that result decides whether release
     * reverts the selection.
     */
    public interface OnLetterUpdateListener {

        boolean onLetterUpdate(String letter);

        void onFirstLetterUpdate(String letter);

    }
}
