package com.vellabex.phone;

import android.util.SparseArray;

import com.vellabex.phone.util.PhoneUtils;

import vellabex.api.call.FvlCall;

/**
 * The call that was talking when a new call rang waits for that new call: answering it holds the
 * talking call, and when it ends the waiting call is taken off hold again, so the user returns to
 * the conversation that was interrupted.
 */
public class CallPendingProcess {
    private static CallPendingProcess sInstance;

    /**
     * The waiting call for each ringing call, by the ringing call's id.
     */
    private final SparseArray<FvlCall> mPendingCalls = new SparseArray<FvlCall>();

    /**
     * The instance is created on first use.
     */
    public static synchronized CallPendingProcess getInstance() {
        if (sInstance == null) {
            sInstance = new CallPendingProcess();
        }
        return sInstance;
    }

    /**
     * Only the first talking call in the active-call list is recorded, and the ringing call itself
     * is skipped. If no call is talking, nothing is recorded.
     */
    public void processRinging(FvlCall ringCall) {
        for (FvlCall call : PhoneUtils.getActiveCalls()) {
            if (call != ringCall && call.getCallState() == FvlCall.State.TALKING) {
                // A second ringing event for the same call replaces its earlier entry.
                mPendingCalls.put(ringCall.getId(), call);
                break;
            }
        }
    }

    public void processEnding(FvlCall call) {
        FvlCall pendingCall = mPendingCalls.get(call.getId());
        // The entry is removed whether or not the waiting call resumes, so each ending call is
        // handled once.
        mPendingCalls.remove(call.getId());
        // The waiting call is resumed only if it is still on hold; a call resumed or ended
        // meanwhile is left alone.
        if (pendingCall != null && pendingCall.getCallState() == FvlCall.State.HOLDING) {
            PhoneUtils.startResume(pendingCall);
        }
    }
}
