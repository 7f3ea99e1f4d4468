/*
 * A PreferenceCategory whose title is drawn in the theme's colorAccent on API levels below 21. The
 * constructors only pass through to the superclass.
 */
package com.vellabex.settings.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vellabex.R;

public class SettingsPreferenceCategory extends PreferenceCategory {
    /**
     * Single-attribute array for obtainStyledAttributes, so the accent color is read at index 0.
     */
    private final static int[] COLOR_ACCENT_ID = {R.attr.colorAccent};

    public SettingsPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SettingsPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SettingsPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsPreferenceCategory(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Tint the title with the accent color before Lollipop.
        if (Build.VERSION.SDK_INT < 21) {
            TextView titleTv = (TextView) holder.findViewById(android.R.id.title);
            if (titleTv != null) {
                // Reads colorAccent from the current theme, and DEFAULT_COLOR is used when the
                // theme does not set it.
                TypedArray ta = getContext().obtainStyledAttributes(COLOR_ACCENT_ID);
                if (ta.length() > 0) {
                    final int DEFAULT_COLOR = 0xFF4081;
                    int colorAccent = ta.getColor(0, DEFAULT_COLOR);
                    titleTv.setTextColor(colorAccent);
                }
                // The TypedArray is recycled once the color has been read, and must not be used
                // after this.
                ta.recycle();
            }
        }
    }
}
