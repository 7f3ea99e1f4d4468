package com.vellabex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivik.subscription.customview.SubscriptionLamp;

/**
 * The lamp of a DSS key row: the subscription lamp under the name the key lists use in their
 * layouts.
 */
public class DssKeyLedView extends SubscriptionLamp {

    public DssKeyLedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
