/*
 * Follows one SDK call for a card view that subclasses build and fill. createView gets the view
 * from the subclass, records the call's dialed number and IVR flag, binds the view, then registers
 * one inner listener with the call for state and video and with FvlCallManager for recording and
 * profile changes; release undoes those four registrations. Record and profile events are matched
 * to this card's call id. Profile events reach a hook only when the number or IVR flag differs
 * from the recorded one. getView and setCurrent rely on createView having run first.
 */
package com.vellabex.phone;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vellabex.util.Logger;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;
import vellabex.api.call.FvlNumberProfile;

/**
 * A view of one call that follows the call: its state, video and record state, number and IVR
 * changes reach the subclass's hooks until the card is released.
 */
public abstract class CallCard {
    protected static Logger sLog = Logger.get("CallCard", 3);

    protected Context mContext;
    protected FvlCall mCall;
    protected View mView;

    /**
     * Last dialed number seen; each profile event is compared against it so onPhoneNumberChanged
     * fires only on a real change.
     */
    private String mNumber;
    private boolean mIsIVR;

    /**
     * The SDK sends per-call listeners state and video changes only; record and profile changes
     * come from its global listeners, filtered here to this card's call.
     */
    private final Listener mListener = new Listener();

    public CallCard(Context context, FvlCall call) {
        mContext = context;
        mCall = call;
    }

    /**
     * Creates the card's view, fills it and starts following the call.
     */
    public View createView(ViewGroup parent) {
        mView = onCreateView(parent);
        // Recorded before any listener is added, so the first profile event compares against the
        // values the view was bound with.
        mNumber = mCall.getDialedNumber();
        mIsIVR = mCall.isIVR();
        onBindView();
        // Registered only after onBindView, so no hook can run against an unbound view.
        mCall.addCallStateListener(mListener, null);
        mCall.addVideoStateListener(mListener, null);
        FvlCallManager cm = FvlCallManager.getInstance();
        cm.addRecordStateListener(mListener);
        cm.addCallProfileListener(mListener);
        return mView;
    }

    /**
     * Stops following the call.
     */
    public void release() {
        // Must mirror createView's four registrations; otherwise the two global ones would stay
        // registered with FvlCallManager.
        mCall.removeCallStateListener(mListener);
        mCall.removeVideoStateListener(mListener);
        FvlCallManager cm = FvlCallManager.getInstance();
        cm.removeRecordStateListener(mListener);
        cm.removeCallProfileListener(mListener);
    }

    public View getView() {
        return mView;
    }

    public FvlCall getCall() {
        return mCall;
    }

    /**
     * Marks this card as the one of the current call.
     */
    public void setCurrent() {
        // mView is null until createView has run.
        mView.setActivated(true);
    }

    protected abstract View onCreateView(ViewGroup parent);

    protected abstract void onBindView();

    protected void onCallStateChanged(FvlCall.State preState, FvlCall.State newState) {
    }

    protected void onVideoStateChanged(FvlCall.VideoState preState, FvlCall.VideoState newState) {
    }

    protected void onRecordStateChanged(FvlCall.RecordState preState, FvlCall.RecordState newState) {
    }

    protected void onPhoneNumberChanged() {
    }

    protected void onIVRStateChanged(boolean isIVR) {
    }

    private class Listener implements FvlCall.CallStateListener, FvlCall.VideoStateListener,
            FvlCall.RecordStateListener, FvlCall.CallProfileListener {
        @Override
        public void onCallStateChanged(FvlCall call, FvlCall.State preState, FvlCall.State newState) {
            CallCard.this.onCallStateChanged(preState, newState);
        }

        @Override
        public void onVideoStateChanged(FvlCall call, FvlCall.VideoState preState,
                FvlCall.VideoState newState) {
            CallCard.this.onVideoStateChanged(preState, newState);
        }

        @Override
        public void onRecordStateChanged(FvlCall call, FvlCall.RecordState preState,
                FvlCall.RecordState newState) {
            // This is a global listener: a card for call 3 ignores a recording change on call 5.
            if (call.getId() == mCall.getId()) {
                CallCard.this.onRecordStateChanged(preState, newState);
            }
        }

        @Override
        public void onCallProfileChanged(FvlCall call) {
            if (call.getId() != mCall.getId()) {
                return;
            }
            String number = mCall.getDialedNumber();
            // TextUtils.equals treats two nulls as equal, so a number that stays null fires
            // nothing, while null changing to a number fires once.
            if (!TextUtils.equals(mNumber, number)) {
                mNumber = number;
                onPhoneNumberChanged();
            }
            boolean isIVR = mCall.isIVR();
            // Only a flip of the flag reaches the hook, which receives the new value.
            if (mIsIVR != isIVR) {
                mIsIVR = isIVR;
                onIVRStateChanged(isIVR);
            }
        }

        /**
         * Profile callbacks this card has no use for.
         */
        @Override
        public void onCallReceived(FvlCall call, FvlNumberProfile numberProfile) {
        }

        @Override
        public void onDTMFReceived(FvlCall call, int dtmf) {
        }
    }
}
