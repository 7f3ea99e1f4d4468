package com.vellabex.phone;

import android.util.SparseArray;

import com.vellabex.phone.util.PhoneUtils;

import vellabex.api.call.FvlCall;

/**
 * Holds the talking call while a new call rings, and takes it off hold again when that new call
 * ends, so the user returns to the conversation that was interrupted.
 */
public class CallPendingProcess {
    private static CallPendingProcess sInstance;

    /**
     * The held call for each ringing call, by the ringing call's id.
     */
    private final SparseArray<FvlCall> mHeldCalls = new SparseArray<FvlCall>();

    public static synchronized CallPendingProcess getInstance() {
        if (sInstance == null) {
            sInstance = new CallPendingProcess();
        }
        return sInstance;
    }

    public void processRinging(FvlCall ringCall) {
        for (FvlCall call : PhoneUtils.getActiveCalls()) {
            if (call != ringCall && call.getCallState() == FvlCall.State.TALKING) {
                call.callHold(true);
                mHeldCalls.put(ringCall.getId(), call);
                break;
            }
        }
    }

    public void processEnding(FvlCall call) {
        FvlCall heldCall = mHeldCalls.get(call.getId());
        mHeldCalls.remove(call.getId());
        if (heldCall != null && heldCall.getCallState() == FvlCall.State.HOLDING) {
            PhoneUtils.startResume(heldCall);
        }
    }
}
