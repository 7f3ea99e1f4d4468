package com.vellabex.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * An on/off switch used as a check box in list rows.
 */
public class CheckSwitchButton extends SwitchCompat {
    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
