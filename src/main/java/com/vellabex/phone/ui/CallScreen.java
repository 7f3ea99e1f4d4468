package com.vellabex.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellabex.R;
import com.vellabex.phone.DroidCallCard;
import com.vellabex.phone.PhoneBaseActivity;
import com.vellabex.phone.PhoneScreenListener;
import com.vellabex.phone.PhoneScreenManager;
import com.vellabex.phone.action.ActionImageButton;
import com.vellabex.phone.action.ActionToggleImageView;
import com.vellabex.phone.action.SoftKey;
import com.vellabex.phone.action.SoftKeyManager;
import com.vellabex.phone.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;

/**
 * The screen of the calls in progress: one card per call, the current call's card with its soft
 * keys; end, mute, speaker and the DTMF keypad act on the current call. It closes when no call
 * is left to show.
 */
public class CallScreen extends PhoneBaseActivity implements View.OnClickListener {
    /**
     * The cards are kept in the same order as the active-call list, filtered to the calls that are
     * shown.
     */
    private final List<DroidCallCard> mCards = new ArrayList<DroidCallCard>();
    private ViewGroup mCardContainer;
    private View mDtmfPad;
    private FvlCall mCurrentCall;
    private SoftKeyManager mSoftKeyManager;

    private final PhoneScreenListener mScreenListener = new PhoneScreenListener() {
        @Override
        public void onCallScreenFinish() {
            finish();
        }
    };

    /**
     * A call that comes, goes or becomes the current one changes the cards.
     */
    private final CallListener mCallListener = new CallListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);
        mCardContainer = (ViewGroup) findViewById(R.id.call_cards);
        mDtmfPad = findViewById(R.id.dtmf_pad);
        ViewGroup dtmfPad = (ViewGroup) mDtmfPad;
        for (int i = 0; i < dtmfPad.getChildCount(); i++) {
            dtmfPad.getChildAt(i).setOnClickListener(this);
        }

        mSoftKeyManager = new SoftKeyManager(this);
        ActionToggleImageView mute = (ActionToggleImageView) findViewById(R.id.call_mute);
        mSoftKeyManager.setupCallMute(mute);
        mute.setSoftKeyOff(mSoftKeyManager, SoftKey.MUTE);
        mute.setSoftKeyOn(mSoftKeyManager, SoftKey.UNMUTE);
        // The speaker's actions come first: setupSpeaker checks the view, which shows the action
        // of its new state.
        ActionToggleImageView speaker = (ActionToggleImageView) findViewById(R.id.call_speaker);
        speaker.setSoftKeyOff(mSoftKeyManager, SoftKey.SPEAKER);
        speaker.setSoftKeyOn(mSoftKeyManager, SoftKey.CANCEL_SPEAKER);
        mSoftKeyManager.setupSpeaker(speaker);
        ((ActionImageButton) findViewById(R.id.call_end)).setAction(
                mSoftKeyManager.getAction(SoftKey.END));
        // The cards' soft key managers are made per card; the keypad key is the screen's.
        SoftKeyManager.setupGlobalSoftKey(SoftKey.DTMF, new Runnable() {
            @Override
            public void run() {
                // Each press shows or hides the keypad.
                mDtmfPad.setVisibility(mDtmfPad.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
            }
        });

        PhoneScreenManager.getInstance(this).addPhoneScreenListener(mScreenListener);
        FvlCallManager cm = FvlCallManager.getInstance();
        cm.addCallStateListener(mCallListener);
        cm.addCallCurrentChangedListener(mCallListener);
        // The calls are shown after the listeners are added, so a change in between is not missed.
        showCalls();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new intent may name a different call, so the cards are rebuilt.
        showCalls();
    }

    @Override
    protected void onDestroy() {
        PhoneScreenManager.getInstance(this).removePhoneScreenListener(mScreenListener);
        FvlCallManager cm = FvlCallManager.getInstance();
        cm.removeCallStateListener(mCallListener);
        cm.removeCallCurrentChangedListener(mCallListener);
        // The global key is cleared so it no longer reaches this destroyed screen.
        SoftKeyManager.setupGlobalSoftKey(SoftKey.DTMF, null);
        releaseCards();
        super.onDestroy();
    }

    /**
     * The screen's hands-free phone: hanging up the handset ends the current call.
     */
    @Override
    protected void onHandsetOnHook() {
        if (mCurrentCall != null) {
            // Hanging up acts only when a current call has a card.
            mCurrentCall.closeCall();
        }
        super.onHandsetOnHook();
    }

    /**
     * Shows a card for each call to show. The current call is the SDK's, or else the one this
     * screen was opened for.
     */
    private void showCalls() {
        // The cards are always rebuilt from scratch: every old card is released and removed first.
        releaseCards();
        FvlCall current = PhoneUtils.getCurrentCall();
        if (current == null) {
            // The call from the intent is used only when the SDK reports no current call.
            current = PhoneUtils.getCallFromIntent(getIntent());
        }
        DroidCallCard currentCard = null;
        for (FvlCall call : PhoneUtils.getActiveCalls()) {
            if (PhoneUtils.shouldDisplayInCallScreen(call)) {
                DroidCallCard card = new DroidCallCard(this, call);
                mCardContainer.addView(card.createView(mCardContainer));
                mCards.add(card);
                if (current != null && call.getId() == current.getId()) {
                    currentCard = card;
                }
            }
        }
        // mCurrentCall is null when the current call has no card; the keypad and hook-up then act
        // on nothing.
        mCurrentCall = currentCard != null ? currentCard.getCall() : null;
        if (currentCard != null) {
            currentCard.setCurrent();
            mSoftKeyManager.setCall(mCurrentCall);
        }
    }

    private void releaseCards() {
        for (DroidCallCard card : mCards) {
            card.release();
        }
        mCards.clear();
        mCardContainer.removeAllViews();
    }

    /**
     * @return whether the calls to show or the current call differ from the cards.
     */
    private boolean callsChanged() {
        // The id lists are compared in order, so the same calls in a new order also count as a
        // change.
        List<Integer> shown = new ArrayList<Integer>();
        for (DroidCallCard card : mCards) {
            shown.add(card.getCall().getId());
        }
        List<Integer> toShow = new ArrayList<Integer>();
        for (FvlCall call : PhoneUtils.getActiveCalls()) {
            if (PhoneUtils.shouldDisplayInCallScreen(call)) {
                toShow.add(call.getId());
            }
        }
        FvlCall current = PhoneUtils.getCurrentCall();
        // A null SDK current call alone is not a change. Example: cards [3, 4] with current 4,
        // then the current call becomes 3, which rebuilds the cards.
        return !shown.equals(toShow)
                || (current != null && (mCurrentCall == null || current.getId() != mCurrentCall.getId()));
    }

    /**
     * A DTMF key sends its digit to the current call.
     */
    @Override
    public void onClick(View v) {
        if (mCurrentCall != null) {
            // The key's label, such as "5" or "#", is sent as the DTMF string.
            PhoneUtils.sendStringDtmf(mCurrentCall, ((Button) v).getText().toString());
        }
    }

    private class CallListener implements FvlCall.CallStateListener,
            FvlCallManager.CallCurrentChangedListener {
        @Override
        public void onCallStateChanged(FvlCall call, FvlCall.State preState, FvlCall.State newState) {
            // No rebuild happens once the screen is finishing.
            if (!isFinishing() && callsChanged()) {
                showCalls();
            }
        }

        @Override
        public void onCurrentChanged(FvlCall call) {
            if (!isFinishing() && callsChanged()) {
                showCalls();
            }
        }
    }
}
