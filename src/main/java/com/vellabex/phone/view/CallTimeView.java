package com.vellabex.phone.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.vellabex.phone.CallTimeCache;

import vellabex.api.call.FvlCall;

/**
 * Counts up a call's talk time while enabled, from the moment the conversation began; shows a
 * plain text (the call's state) otherwise.
 */
public class CallTimeView extends Chronometer {
    private FvlCall mCall;

    public CallTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCall(FvlCall call) {
        mCall = call;
    }

    public void setTimeEnabled(boolean enabled) {
        // Without a call the view stops counting and keeps its text.
        if (enabled && mCall != null) {
            // The start is kept in wall-clock time, while Chronometer counts from an
            // elapsedRealtime base. A call started 90,000 ms ago gives base = elapsedRealtime() −
            // 90,000, and the view shows 01:30.
            long talked = System.currentTimeMillis()
                    - CallTimeCache.getInstance().getStartCurrentTime(mCall);
            setBase(SystemClock.elapsedRealtime() - talked);
            start();
        } else {
            stop();
        }
    }
}
