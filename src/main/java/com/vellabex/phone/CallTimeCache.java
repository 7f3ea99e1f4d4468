package com.vellabex.phone;

import android.util.SparseArray;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;

/**
 * When each call's conversation began, in wall-clock milliseconds, so every screen and notice
 * counts the talk time from the same moment. A call's time is taken the first time it is asked
 * for, which the screens do as the call starts talking, and forgotten when the call is over.
 */
public class CallTimeCache implements FvlCall.CallStateListener {
    private static CallTimeCache sInstance;

    private final SparseArray<Long> mStartTimes = new SparseArray<Long>();

    private CallTimeCache() {
        // The listener is never removed; the cache lasts as long as the process.
        FvlCallManager.getInstance().addCallStateListener(this);
    }

    public static synchronized CallTimeCache getInstance() {
        if (sInstance == null) {
            sInstance = new CallTimeCache();
        }
        return sInstance;
    }

    /**
     * The first request fixes the start time, in milliseconds since the epoch, and later requests
     * return the same value.
     */
    public long getStartCurrentTime(FvlCall call) {
        Long start = mStartTimes.get(call.getId());
        if (start == null) {
            start = System.currentTimeMillis();
            mStartTimes.put(call.getId(), start);
        }
        return start;
    }

    @Override
    public void onCallStateChanged(FvlCall call, FvlCall.State preState, FvlCall.State newState) {
        // The time is cleared on both ENDING and IDLE. If the time is asked for again afterwards,
        // it restarts from that moment.
        if (newState == FvlCall.State.ENDING || newState == FvlCall.State.IDLE) {
            mStartTimes.remove(call.getId());
        }
    }
}
