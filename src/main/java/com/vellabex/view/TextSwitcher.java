/*
 * Extends the platform TextSwitcher with in and out animations loaded from resources, and with
 * setters that apply a text style to every child TextView so both views the switcher alternates
 * between look alike. setText remembers the last text so only a real change is animated.
 */
package com.vellabex.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vellabex.theme.R;

public class TextSwitcher extends android.widget.TextSwitcher {
    private static final String TAG = "TextSwitcher";
    /**
     * Last text passed to setText; null until the first call.
     */
    private CharSequence mText;

    public TextSwitcher(Context context) {
        this(context, null);
    }

    public TextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, R.anim.text_switcher_in_animation);
        setOutAnimation(context, R.anim.text_switcher_out_animation);
    }

    @SuppressWarnings("unused")
    public float getTextSize() {
        float textSize = 0;
        // Returns 0 when no child views have been added yet.
        if (getChildCount() > 0) {
            TextView t = getTextView(0);
            textSize = t.getTextSize();
        }
        return textSize;
    }

    @SuppressWarnings("unused")
    public void setTextSize(float size) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child is cast to TextView, so any other child type throws ClassCastException.
            TextView t = (TextView) getChildAt(i);
            t.setTextSize(size);
        }
    }

    @SuppressWarnings("unused")
    public void setTextSize(int unit, float size) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView t = (TextView) getChildAt(i);
            t.setTextSize(unit, size);
        }
    }

    @SuppressWarnings("unused")
    public void setGravity(int gravity) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView t = (TextView) getChildAt(i);
            t.setGravity(gravity);
        }
    }

    @SuppressWarnings("unused")
    public void setTypeface(Typeface typeface) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView t = (TextView) getChildAt(i);
            t.setTypeface(typeface);
        }
    }

    @SuppressWarnings("unused")
    public void setTextColor(int color) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView t = (TextView) getChildAt(i);
            t.setTextColor(color);
        }
    }

    public TextView getTextView(int position) {
        // Out-of-range positions give null rather than throwing.
        return position >= 0 && position < getChildCount() ? (TextView) getChildAt(position) : null;
    }

    @SuppressWarnings("unused")
    public void setTextAppearance(Context context, int res) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            TextView t = (TextView) getChildAt(i);
            t.setTextAppearance(context, res);
        }
    }

    @Override
    public void setText(CharSequence text) {
        // The first text is set on the current view without animation; after that, equal text such
        // as "5" following "5" is skipped, and only a different value runs the out and in
        // animations. Passing null resets this, so the next text again appears without animation.
        if (mText == null) {
            setCurrentText(text);
        } else if(!TextUtils.equals(mText, text)) {
            super.setText(text);
        }
        mText = text;
    }

    public CharSequence getText() {
        // Reads the child currently shown rather than mText.
        return ((TextView)getCurrentView()).getText();
    }
}
