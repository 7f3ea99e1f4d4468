/*
 * Shows one ringing call and keeps the screen tied to that call. Both onCreate and onNewIntent go
 * through showCall, which reads the call from the intent, builds its ring card and hands the call
 * to the soft-key manager, whose key sets are drawn in the expandable panel. A PhoneScreenListener
 * registered in onCreate and removed in onDestroy closes the screen when the ring screen of the
 * same call finishes. While the screen is paused, a ring notification for the current call stands
 * in for it, and it is cancelled again on resume.
 */
package com.vellabex.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.vellabex.R;
import com.vellabex.phone.DroidRingCard;
import com.vellabex.phone.PhoneBaseActivity;
import com.vellabex.phone.PhoneNotificationManager;
import com.vellabex.phone.PhoneScreenListener;
import com.vellabex.phone.PhoneScreenManager;
import com.vellabex.phone.ToneManager;
import com.vellabex.phone.action.SoftKey;
import com.vellabex.phone.action.SoftKeyManager;
import com.vellabex.phone.util.PhoneUtils;
import com.vellabex.phone.view.ExpandableSoftKeyPanel;

import vellabex.api.call.FvlCall;

/**
 * The screen of a ringing call: who calls, and the keys to answer (audio or video), reject or
 * forward it. It closes when the call stops ringing.
 */
public class IncomingActivity extends PhoneBaseActivity {
    /**
     * The call shown; null until showCall accepts one, and replaced when a new intent brings
     * another ringing call.
     */
    private FvlCall mCall;
    /**
     * Card of mCall; the old one is released before a new one replaces it, and the last one in
     * onDestroy.
     */
    private DroidRingCard mCard;
    private ViewGroup mCardContainer;
    private SoftKeyManager mSoftKeyManager;

    private final PhoneScreenListener mScreenListener = new PhoneScreenListener() {
        @Override
        public void onRingScreenFinish(FvlCall call) {
            // Matching ids means that a finish for some other call leaves this screen open; the
            // null check covers a finish that arrives before showCall has set a call.
            if (mCall != null && call.getId() == mCall.getId()) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming);
        mCardContainer = (ViewGroup) findViewById(R.id.ring_card);
        final ExpandableSoftKeyPanel panel =
                (ExpandableSoftKeyPanel) findViewById(R.id.softkey_panel);
        // Each set of soft keys the manager publishes goes to the panel, which splits it into the
        // main row and the further row.
        mSoftKeyManager = new SoftKeyManager(this, new SoftKeyManager.UpdateSoftKeyListener() {
            @Override
            public void onUpdateSoftKey(SoftKey... softKeys) {
                panel.setSoftKeys(mSoftKeyManager, softKeys);
            }
        });
        // The runnable reads mCall when the key is pressed, so after a new intent FORWARD passes
        // on the newer call.
        mSoftKeyManager.setupSoftKey(SoftKey.FORWARD, new Runnable() {
            @Override
            public void run() {
                startActivity(TransferDialerActivity.createTransferIntent(IncomingActivity.this,
                        mCall));
            }
        });
        // Registered before showCall runs, which is why the listener must cope with mCall still
        // being null.
        PhoneScreenManager.getInstance(this).addPhoneScreenListener(mScreenListener);
        showCall();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // showCall reads getIntent(), so the new intent must be stored first or the old call would
        // be shown again.
        setIntent(intent);
        showCall();
    }

    /**
     * While the screen is away, the call rings in a notification with its Answer and Reject.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCall != null) {
            PhoneNotificationManager.getInstance(this).cancelRingCallNotification(mCall);
        }
    }

    @Override
    protected void onPause() {
        if (mCall != null) {
            // Posted before super.onPause; onResume cancels it once the screen is back.
            PhoneNotificationManager.getInstance(this).notifyRingCall(mCall);
        }
        super.onPause();
    }

    /**
     * A volume key silences the ringtone.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            ToneManager.getInstance(this).onVolumeKeyClicked();
        }
        // The key is still passed to the superclass; this method only adds the tone handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        PhoneScreenManager.getInstance(this).removePhoneScreenListener(mScreenListener);
        if (mCard != null) {
            mCard.release();
        }
        super.onDestroy();
    }

    /**
     * Lifting the handset answers the call.
     */
    @Override
    protected void onHandsetOffHook() {
        // The call is answered before the superclass handles the off-hook.
        PhoneUtils.answerCall(mCall, false);
        super.onHandsetOffHook();
    }

    /**
     * The hands-free key answers the call.
     */
    @Override
    protected void onHandFree() {
        PhoneUtils.answerCall(mCall, false);
        super.onHandFree();
    }

    /**
     * Shows the intent's call; a call that stopped ringing before the screen came up closes it.
     */
    private void showCall() {
        FvlCall call = PhoneUtils.getCallFromIntent(getIntent());
        // Any state other than RING closes the screen, for example an intent whose call is already
        // talking; a null call from an intent without one closes it too.
        if (call == null || call.getCallState() != FvlCall.State.RING) {
            finish();
            return;
        }
        // Releasing the old card first keeps only one card alive when a new intent swaps the call.
        if (mCard != null) {
            mCard.release();
        }
        mCall = call;
        mCard = new DroidRingCard(this, call);
        // Clears the previous card's view so the container holds only the new one.
        mCardContainer.removeAllViews();
        mCardContainer.addView(mCard.createView(mCardContainer));
        mSoftKeyManager.setCall(call);
    }
}
