/*
 * Lays out children as a fixed grid of equal cells, mRows by mColumns, with optional divider
 * drawables between them. onMeasure works out the cell size and the step from one cell to the next
 * from the given size, padding and divider thickness, and stores them in fields. onLayout and
 * onDraw then read those fields, so they rely on a measure pass having run first. Children are
 * placed row by row in child order, and the dividers are painted into the gaps between cells.
 */
package com.vellabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vellabex.theme.R;

public class GridLayout extends ViewGroup {
    /**
     * The 3-column, 4-row default applies to every constructor; only the two-argument constructor
     * reads the counts and dividers from attributes.
     */
    private int mColumns = 3;
    private int mRows = 4;
    private int mButtonWidth;
    private int mButtonHeight;
    private int mWidthInc;
    private int mHeightInc;
    private Drawable mDividerHorizontal;
    private Drawable mDividerVertical;
    private int mDividerWidth;
    private int mDividerHeight;

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GridLayout);
        mColumns = attributes.getInteger(R.styleable.GridLayout_columns, 3);
        mRows = attributes.getInteger(R.styleable.GridLayout_rows, 4);
        mDividerHorizontal = attributes.getDrawable(R.styleable.GridLayout_horizontalDivider);
        mDividerVertical = attributes.getDrawable(R.styleable.GridLayout_verticalDivider);
        attributes.recycle();

        // mDividerWidth is the gap between columns, taken from the vertical drawable's intrinsic
        // height; mDividerHeight is the gap between rows, taken from the horizontal drawable's
        // intrinsic width.
        mDividerWidth = mDividerVertical != null ? mDividerVertical.getIntrinsicHeight() : 0 ;
        mDividerHeight = mDividerHorizontal != null ? mDividerHorizontal.getIntrinsicWidth() : 0 ;

        // With neither divider set, onDraw is skipped.
        setWillNotDraw(mDividerVertical == null && mDividerHorizontal == null);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int index = 0;
        int y = getPaddingTop();

        for (int i=0; i<mRows; i++) {

            int x = getPaddingLeft();

            for(int j=0; j<mColumns; j++) {
                // Expects at least mRows*mColumns children; children beyond that count are
                // measured but never positioned.
                View child = getChildAt(index);
                child.layout(x, y, x + mButtonWidth, y + mButtonHeight);
                x += mWidthInc;
                index++;
            }

            y += mHeightInc;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();

        // Cell size is content minus divider space over count, e.g. 300 wide, 3 columns, divider
        // 6: (300 - 6*2)/3 = 96.
        mButtonWidth = (contentWidth - mDividerWidth * (mColumns-1))/mColumns;
        mButtonHeight = (contentHeight - mDividerHeight * (mRows-1))/mRows;

        for (int i=0; i<getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mButtonWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mButtonHeight, MeasureSpec.EXACTLY));
        }

        // Step from one cell's start to the next, e.g. 96 + 6 = 102, so the second column starts
        // 102 px right of the left padding.
        mWidthInc = mButtonWidth + mDividerWidth;
        mHeightInc = mButtonHeight + mDividerHeight;

        // resolveSize is passed the spec's own size, so the result is that size in every spec
        // mode.
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDividerVertical != null) {
            drawDividerVertical(canvas);
        }

        if (mDividerHorizontal != null) {
            drawDividerHorizontal(canvas);
        }
    }

    private void drawDividerVertical(Canvas canvas) {

        int y = getPaddingTop();

        for (int i=0; i<mRows-1; i++) {

            y += mHeightInc;

            // Paints a full-width band of height mDividerHeight ending at each inner row boundary,
            // e.g. with cell height 100 and gap 4 the first band spans y 100 to 104 below the top
            // padding.
            mDividerVertical.setBounds(getPaddingLeft(), y - mDividerHeight, getWidth() - getPaddingRight(), y);
            mDividerVertical.draw(canvas);
        }
    }

    private void drawDividerHorizontal(Canvas canvas) {

        int x = getPaddingLeft();

        for (int i=0; i<mColumns-1; i++) {

            x += mWidthInc;

            mDividerHorizontal.setBounds(x - mDividerWidth, getPaddingTop(), x, getHeight() - getPaddingBottom());
            mDividerHorizontal.draw(canvas);
        }
    }
}
