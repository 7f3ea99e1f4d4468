/*
 * Builds and keeps up the on-screen card for one call. It inflates the card layout, then binding
 * creates the two video helpers and fills in the contact details and the call time. Call state,
 * video state, number and IVR changes from the base class go to the matching helper or refresh
 * method. Becoming the current card builds the soft key panel, and release unregisters the video
 * status helper from the config manager.
 */
package com.vellabex.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellabex.R;
import com.vellabex.phone.action.SoftKey;
import com.vellabex.phone.action.SoftKeyManager;
import com.vellabex.phone.util.PhoneUtils;
import com.vellabex.phone.view.CallTimeView;
import com.vellabex.phone.view.ExpandableSoftKeyPanel;

import vellabex.api.call.FvlCall;
import vellabex.api.config.FvlConfigManager;

/**
 * Call info view, display caller/callee information of a call.
 */
public class DroidCallCard extends CallCard {

    /**
     * Both video helpers are created only in onBindView, so callbacks that arrive before binding
     * find them null and skip them.
     */
    private VideoCardHelper mVideoHelper;
    private VideoStatusHelper mVideoStatusHelper;
    private SoftKeyManager mSoftKeyManager;

    public DroidCallCard(Context context, FvlCall call) {
        super(context, call);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false the parent only supplies layout parameters, and the base class
        // receives an unattached view.
        return inflater.inflate(R.layout.call_card_layout, parent, false);
    }

    @Override
    protected void onBindView() {
        mVideoHelper = new VideoCardHelper(mCall, getView());
        mVideoStatusHelper = new VideoStatusHelper(mCall, getView());
        updateContact();
        updateCallTime();
        sLog.print("onBindView " + mCall + ",videoState=" + mCall.getVideoState() + ",isIVR=" + mCall.isIVR());
    }

    /**
     * Stops following the call and the config: the status helper is registered with the config
     * manager for as long as its card shows.
     */
    @Override
    public void release() {
        super.release();
        FvlConfigManager.getInstance().removeFvlConfigEventCallback(mVideoStatusHelper);
    }

    @Override
    protected void onCallStateChanged(FvlCall.State preState, FvlCall.State newState) {
        // Runs on every state change because updateCallTime picks between a running timer, used
        // only for TALKING, and a status text for any other state.
        updateCallTime();
        if (mVideoHelper != null) {
            mVideoHelper.updateCallState(newState);
        }
    }

    @Override
    protected void onVideoStateChanged(FvlCall.VideoState preState, FvlCall.VideoState newState) {
        sLog.print("onVideoStateChanged newState="+newState);
        if (mVideoHelper != null) {
            mVideoHelper.updateVideoState(newState);
        }
        if (mVideoStatusHelper != null) {
            mVideoStatusHelper.updateVideoState(newState);
        }
    }

    @Override
    protected void onRecordStateChanged(FvlCall.RecordState preState, FvlCall.RecordState newState) {
    }

    @Override
    protected void onPhoneNumberChanged() {
        // Redoes the lookup for the new number: a cached contact is shown at once, otherwise the
        // call's own name and number are shown until the asynchronous result arrives.
        updateContact();
    }

    @Override
    protected void onIVRStateChanged(boolean isIVR) {
        if (mVideoHelper != null) {
            mVideoHelper.updateIVR(isIVR);
        }
    }

    /**
     * Mark this card as current and set up its soft keys.
     */
    @Override
    public void setCurrent() {
        super.setCurrent();
        sLog.print("setCurrent mCall=" + mCall);
        setupSoftKeys();
    }

    /**
     * Display call number/name, and photo of caller.
     */
    private void updateContact() {
        if (mView != null) {
            TextView txtDisplayName = (TextView) mView.findViewById(R.id.contact_name);
            TextView txtDisplayNumber = (TextView) mView.findViewById(R.id.contact_number);
            ImageView ivDisplayPhoto = (ImageView) mView.findViewById(R.id.caller_photo);
            TextView lineView = (TextView) mView.findViewById(R.id.call_card_line);

            ContactDisplayManager contactDisplayMgr = ContactDisplayManager
                    .getInstance(mContext);
            // A fresh holder on each update holds the views only weakly, but the manager keeps the
            // holder itself in its pending list until the query for this number completes.
            ContactDisplayManager.ViewHolder displayHolder = contactDisplayMgr.displayHolder();
            displayHolder.withNameTextView(txtDisplayName);
            displayHolder.withNumberTextView(txtDisplayNumber);
            displayHolder.withPhotoView(ivDisplayPhoto);
            displayHolder.withLineTextView(lineView);
            // With a wallpaper photo, a contact that has no photo shows the wallpaper instead of
            // the default picture. Hiding the empty name means that when the name is empty or
            // equals the number, the number goes into the name view and the number view is set to
            // GONE.
            displayHolder.setWallPaperPhoto(true);
            displayHolder.setHideNameWhenEmpty(true);

            contactDisplayMgr.display(mCall, displayHolder);
            sLog.print("update contact " + mCall);
        }
    }

    /**
     * The call time display for call.
     * If call is talking, start count time or display call status.
     */
    private void updateCallTime() {
        if(mView != null) {
            CallTimeView mTimeView = (CallTimeView) mView.findViewById(R.id.call_time);
            sLog.print("DroidCallCard update time state = " + mCall.getCallState());
            // For TALKING the view is given the call and counts time; otherwise counting stops and
            // its text is replaced by the call state description.
            if (mCall.getCallState() == FvlCall.State.TALKING){
                mTimeView.setCall(mCall);
                mTimeView.setTimeEnabled(true);
            } else {
                mTimeView.setTimeEnabled(false);
                String callStateDes = PhoneUtils.getCallStateDescription(mContext,mCall);
                mTimeView.setText(callStateDes);
            }
        }
    }

    /**
     * Setup soft key panel.
     */
    private void setupSoftKeys() {
        if (mView != null) {
            final ExpandableSoftKeyPanel softKeyPanel = (ExpandableSoftKeyPanel) mView.findViewById(
                    R.id.softkey_panel);
            // A new manager is built each time the card becomes current. Its listener pushes every
            // soft key update into the panel found just above.
            mSoftKeyManager = new SoftKeyManager(mContext,
                    new SoftKeyManager.UpdateSoftKeyListener() {
                        @Override
                        public void onUpdateSoftKey(SoftKey... softKeys) {
                            softKeyPanel.setSoftKeys(mSoftKeyManager, softKeys);
                        }
                    });
            // The MORE key does not act on the call; it toggles the panel's expand animation.
            mSoftKeyManager.setupSoftKey(SoftKey.MORE, new Runnable() {
                @Override
                public void run() {
                    softKeyPanel.animToggle();
                }
            });
            // The call is handed over only after the listener and the MORE action are in place.
            mSoftKeyManager.setCall(mCall);
        }
    }
}
