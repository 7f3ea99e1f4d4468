/*
 * Exercises the SDK call API against `ShadowFvlCallPlatform`, which stands in for the device and
 * raises far-end events by channel id. Every listener type registered in `setUp` writes "channelId
 * event" strings into one shared list, and each test reads that list with `heard()`, which first
 * runs queued device events and then empties the list. Ended calls pass through ENDING and only
 * reach IDLE after `ended()` advances the main looper by `ENDING_MS`. Most SDK calls return 1 on
 * success and -1 on refusal.
 */
package vellabex.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.vellabex.TestSupport;
import com.vellabex.VellaBexManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vellabex.api.call.CallNotifyType;
import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCall.MediaType;
import vellabex.api.call.FvlCallManager;
import vellabex.api.call.FvlConference;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.base.core.FvlServiceFactoryAdapter;
import vellabex.device.ShadowFvlCallPlatform;

/** At the SDK level: the call jobs through FvlCallManager, FvlCall and FvlConference. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    /**
     * Shared across all listeners in arrival order, so assertions check both which events fired
     * and their relative order.
     */
    private final List<String> mHeard = new ArrayList<>();
    private FvlCallManager mCm;

    @Before
    public void setUp() {
        TestSupport.startSdk();
        mCm = FvlCallManager.getInstance();
        // Call states are recorded by their enum name, so an entry reads like "0 TALKING".
        mCm.addCallStateListener((call, pre, state) -> heard(call, state));
        mCm.addIncomingListener(call -> heard(call, "incoming"));
        mCm.addRingListener(call -> heard(call, "ring"));
        mCm.addVideoStateListener((call, pre, state) -> heard(call, "video " + state));
        mCm.addRecordStateListener((call, pre, state) -> heard(call, "record " + state));
        mCm.addCallNotifyListener((call, code) -> heard(call, "notify " + code));
        mCm.addCallCurrentChangedListener(call -> heard(call, "current"));
        // Only received calls and DTMF are recorded; profile changes are ignored here but counted
        // in `unchangedProfileIsNotPassedOnAgain`.
        mCm.addCallProfileListener(new FvlCall.CallProfileListener() {
            @Override
            public void onCallReceived(FvlCall call, FvlNumberProfile number) {
                heard(call, "received " + number.getDialedNumber());
            }

            @Override
            public void onCallProfileChanged(FvlCall call) {
            }

            @Override
            public void onDTMFReceived(FvlCall call, int keyCode) {
                heard(call, "dtmf " + keyCode);
            }
        });
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void j5OutgoingCallFollowsTheDevice() {
        // An outgoing call gets channel 0 on an empty device and moves to TRYING, then becomes the
        // current call.
        FvlCall call = mCm.makeCall(number("1001", 1));
        assertEquals(asList("0 TRYING", "0 current"), heard());
        // The far end rings and then picks up on channel 0, moving the call through ALERTING to
        // TALKING.
        ShadowFvlCallPlatform.remoteAlerting(0);
        ShadowFvlCallPlatform.remoteAnswer(0);
        assertEquals(asList("0 ALERTING", "0 TALKING"), heard());
        assertEquals("1001", call.getRemoteNumber());
        assertEquals(1, call.getLine());
        assertSame(call, mCm.getCurrentCall());
        assertEquals(asList(call), mCm.getActiveCalls());

        // Closing reports ENDING at once, but the IDLE entry only appears after `ended()` lets
        // `ENDING_MS` pass.
        assertEquals(1, call.closeCall());
        assertEquals(asList("0 ENDING"), heard());
        assertEquals(asList("0 IDLE"), ended());
        assertTrue(mCm.getActiveCalls().isEmpty());
    }

    @Test
    public void j5CreatedCallIsDialed() {
        // A call created in DIALING with an empty number is not dialed yet; `startCall` only sends
        // it once the profile carries "2002".
        FvlCall call = mCm.createCall(number("", 2), FvlCall.State.DIALING);
        assertEquals(asList("0 DIALING"), heard());
        assertEquals(1, call.setNumberProfile(number("2002", 2)));
        assertEquals(1, call.startCall());
        assertEquals(asList("0 TRYING", "0 current"), heard());
        assertEquals("2002", call.getDialedNumber());
    }

    @Test
    public void j6IncomingCallRingsAndIsAnsweredOrRejected() {
        // This second incoming listener starts ringing with code 180, which is why "ring" follows
        // "incoming" and "received".
        mCm.addIncomingListener(call -> call.startRing(180));
        ShadowFvlCallPlatform.receiveCall(1, "3003", "Door");
        assertEquals(asList("0 incoming", "0 received 3003", "0 ring"), heard());
        assertEquals(180, ShadowFvlCallPlatform.getRingCode(0));
        FvlCall call = mCm.getActiveCalls().get(0);
        assertEquals("Door", call.getDisplayName());
        // Answering with video yields the call state, the video state and then the current-call
        // change, in that order.
        assertEquals(1, call.answerCall(MediaType.VIDEO));
        assertEquals(asList("0 TALKING", "0 video TALKING", "0 current"), heard());

        ShadowFvlCallPlatform.receiveCall(2, "4004", "");
        assertEquals(asList("1 incoming", "1 received 4004", "1 ring"), heard());
        FvlCall second = mCm.getActiveCalls().get(1);
        assertEquals(1, second.closeCall());
        assertEquals(asList("1 ENDING"), heard());
        // A ringing call that is closed without being answered counts as MISSED.
        assertEquals(FvlCall.Direction.MISSED, second.getCallDirection());
    }

    @Test
    public void j7HoldMuteSpeakerAndDtmfReachTheDevice() {
        FvlCall call = talkingCall("1001");
        assertEquals(1, call.callHold(true));
        assertEquals(1, call.callHold(false));
        assertEquals(asList("0 HOLDING", "0 TALKING"), heard());

        assertEquals(1, mCm.phoneMute(true));
        assertTrue(ShadowFvlCallPlatform.isMuted());
        assertTrue(mCm.setSpeakerphoneOn(true));
        assertTrue(mCm.isSpeakerphoneOn());

        // Key codes are turned into DTMF characters, so KEYCODE_1 then KEYCODE_POUND show on the
        // device as "1#".
        call.sendDTMF(KeyEvent.KEYCODE_1);
        call.sendDTMF(KeyEvent.KEYCODE_POUND);
        assertEquals("1#", ShadowFvlCallPlatform.getDtmfSent(0));
        // A digit from the far end comes back to the listeners as an Android key code, here
        // KEYCODE_5.
        ShadowFvlCallPlatform.remoteDtmf(0, '5');
        assertEquals(asList("0 dtmf " + KeyEvent.KEYCODE_5), heard());
    }

    @Test
    public void j7RecordAndVideoFollowTheDevice() {
        FvlCall call = talkingCall("1001");
        call.callRecord(FvlCall.RecordAction.START, MediaType.AUDIO);
        assertEquals(asList("0 record RUNNING"), heard());
        assertTrue(call.getRecordFileName().endsWith(".wav"));
        call.callRecord(FvlCall.RecordAction.STOP, MediaType.AUDIO);
        assertEquals(asList("0 record STOP"), heard());

        // Starting video invites the far end (INVITING), its answer gives TALKING, and stopping
        // returns to IDLE.
        call.startVideo();
        ShadowFvlCallPlatform.remoteVideoAnswer(0);
        call.stopVideo();
        assertEquals(asList("0 video INVITING", "0 video TALKING", "0 video IDLE"), heard());
        // After a far-end invite (INVITED), `startVideo` accepts it and the video goes straight to
        // TALKING.
        ShadowFvlCallPlatform.remoteVideoInvite(0);
        call.startVideo();
        assertEquals(asList("0 video INVITED", "0 video TALKING"), heard());
    }

    @Test
    public void j8TransfersAndForwardHandTheCallOver() {
        FvlCall call = talkingCall("1001");
        // A blind transfer reports TRANSFERRING, a success notice and ENDING; `ended()` then
        // drains the IDLE entry before the next call.
        assertEquals(1, call.makeBlindTransfer("2002"));
        assertEquals(asList("0 TRANSFERRING", "0 notify " + CallNotifyType.CALL_XFER_SUCCESS, "0 ENDING"), heard());
        assertEquals("2002", ShadowFvlCallPlatform.getTransferTarget(0));
        ended();

        FvlCall held = talkingCall("1001");
        held.callHold(true);
        FvlCall consulted = talkingCall("3003");
        // In an attended transfer, held call 0 is handed to consulted call 1; the device's target
        // is the consulted number "3003", and both calls end.
        assertEquals(1, held.makeTransfer(consulted));
        assertEquals(asList("0 TRANSFERRING", "0 notify " + CallNotifyType.CALL_XFER_SUCCESS, "0 ENDING",
                "1 ENDING"), heard());
        assertEquals("3003", ShadowFvlCallPlatform.getTransferTarget(0));
        ended();

        ShadowFvlCallPlatform.receiveCall(1, "4004", "");
        heard();
        FvlCall ringing = mCm.getActiveCalls().get(0);
        ringing.startRing(180);
        heard();
        // Forwarding is done on a ringing incoming call, and the device records "5005" as its
        // target.
        assertEquals(1, ringing.makeForward("5005"));
        assertEquals(asList("0 notify " + CallNotifyType.CALL_FORWARDED, "0 ENDING"), heard());
        assertEquals("5005", ShadowFvlCallPlatform.getTransferTarget(0));
    }

    @Test
    public void j9ConferenceIsCreatedJoinedSplitAndClosed() {
        // The phone app, which has no conference, holds every other talking call when a call
        // starts talking; its screen manager stands aside for this SDK-level conference.
        VellaBexManager.getInstance(RuntimeEnvironment.getApplication()).getPhoneScreenManager().release();
        FvlCall first = talkingCall("1001");
        first.callHold(true);
        FvlCall second = talkingCall("2002");
        FvlConference conf = mCm.createConference();
        assertNotNull(conf);
        assertEquals(1, conf.addCallToConference(first));
        assertEquals(1, conf.addCallToConference(second));
        assertEquals(1, conf.startConference());
        // Starting the conference resumes held call 0, so only its TALKING entry appears.
        assertEquals(asList("0 TALKING"), heard());
        // The device's conference 0 lists its member calls by channel id.
        assertEquals(asList(0, 1), ShadowFvlCallPlatform.getConferenceCalls(0));

        assertEquals(1, conf.removeCallFromConference(first));
        assertEquals(asList(1), ShadowFvlCallPlatform.getConferenceCalls(0));
        assertEquals(1, conf.splitConference());
        // Splitting leaves every remaining call on hold.
        assertEquals(asList("0 HOLDING", "1 HOLDING"), heard());

        conf.addCallToConference(first);
        conf.addCallToConference(second);
        assertEquals(1, conf.closeConference());
        assertEquals(asList("0 ENDING", "1 ENDING"), heard());
    }

    @Test
    public void tonesCurrentAndActiveCallsFollowTheDevice() {
        assertEquals(1, mCm.playTone(2));
        assertEquals(2, ShadowFvlCallPlatform.getTone());
        assertEquals(1, mCm.stopTone());
        // After `stopTone` the device reports -1, meaning no tone is playing.
        assertEquals(-1, ShadowFvlCallPlatform.getTone());

        FvlCall first = talkingCall("1001");
        FvlCall second = talkingCall("2002");
        assertSame(second, mCm.getCurrentCall());
        assertEquals(1, mCm.setCurrentCall(first));
        assertEquals(asList("0 current"), heard());
        assertSame(first, mCm.getCurrentCall());

        // A new call takes the lowest free channel but comes after the older call.
        first.closeCall();
        ended();
        FvlCall third = talkingCall("3003");
        assertEquals(0, third.getId());
        assertEquals(asList(second, third), mCm.getActiveCalls());
    }

    @Test
    public void callBeyondTheDeviceChannelsIsRefused() {
        // Four calls fill the device's channels; a fifth is refused with null and no events, and
        // the call service records INFORM_UP_TO_MAX_CALL as its error.
        for (int i = 0; i < 4; i++) {
            assertNotNull(mCm.makeCall(number("100" + i, 1)));
        }
        heard();
        assertNull(mCm.makeCall(number("1005", 1)));
        assertTrue(heard().isEmpty());
        assertEquals(4, mCm.getActiveCalls().size());
        assertEquals(CallNotifyType.INFORM_UP_TO_MAX_CALL,
                FvlServiceFactoryAdapter.getInstance().getFvlCallServiceAdapter().getErrorNumber());
    }

    @Test
    public void closingAnEndedCallFails() {
        FvlCall call = talkingCall("1001");
        call.closeCall();
        ended();
        // A call that has already gone idle cannot be closed again; it returns -1 and fires
        // nothing.
        assertEquals(-1, call.closeCall());
        assertTrue(heard().isEmpty());
    }

    @Test
    public void fullConferenceRefusesACall() {
        FvlConference conf = mCm.createConference();
        // The conference takes at most three calls. Each `talkingCall` clears the list, so only
        // the fourth call's hold and its CALL_CONF_FAILED notice remain at the end.
        for (int i = 0; i < 4; i++) {
            FvlCall call = talkingCall("100" + i);
            call.callHold(true);
            assertEquals(i < 3 ? 1 : -1, conf.addCallToConference(call));
        }
        assertEquals(asList("3 HOLDING", "3 notify " + CallNotifyType.CALL_CONF_FAILED), heard());
        assertEquals(asList(0, 1, 2), ShadowFvlCallPlatform.getConferenceCalls(0));
    }

    @Test
    public void unchangedProfileIsNotPassedOnAgain() {
        talkingCall("1001");
        final int[] changes = {0};
        // Registered after `talkingCall`, so it only counts changes from the created call onward.
        mCm.addCallProfileListener(new FvlCall.CallProfileListener() {
            @Override
            public void onCallReceived(FvlCall call, FvlNumberProfile number) {
            }

            @Override
            public void onCallProfileChanged(FvlCall call) {
                changes[0]++;
            }

            @Override
            public void onDTMFReceived(FvlCall call, int keyCode) {
            }
        });
        FvlCall call = mCm.createCall(number("2002", 1), FvlCall.State.DIALING);
        heard();
        // Setting an identical profile leaves the count at 1, and only the different number "2003"
        // raises it to 2.
        call.setNumberProfile(number("2002", 1));
        heard();
        assertEquals(1, changes[0]);
        call.setNumberProfile(number("2003", 1));
        heard();
        assertEquals(2, changes[0]);
    }

    /** The number profile as the app's CallUtils.makeCall builds it. */
    private static FvlNumberProfile number(String number, int line) {
        return new FvlNumberProfile.Builder()
                .setDialedNumber(number)
                .setMediaType(MediaType.AUDIO)
                .setLine(line)
                .setFeatureType(FvlCall.FeatureType.NORMAL)
                .setDialingSubState(FvlCall.DialingSubState.PRE_DIAL)
                .build();
    }

    /** A call the far end has answered; what the listeners heard of it is cleared. */
    private FvlCall talkingCall(String number) {
        FvlCall call = mCm.makeCall(number("" + number, 1));
        // Far-end events are addressed by channel id, which is what `getId` returns.
        ShadowFvlCallPlatform.remoteAnswer(call.getId());
        heard();
        return call;
    }

    private void heard(FvlCall call, Object what) {
        // Entries are keyed by channel id, not by the call object, so a reused channel shows the
        // same prefix.
        mHeard.add(call.getId() + " " + what);
    }

    /** What the listeners heard since the last look, once the device's events have run. */
    private List<String> heard() {
        // Queued device callbacks must run first, or events posted by the last action would be
        // missed.
        TestSupport.idle();
        List<String> heard = new ArrayList<>(mHeard);
        mHeard.clear();
        return heard;
    }

    /** What the listeners heard once the ended calls have gone idle. */
    private List<String> ended() {
        // Advances the main looper's clock by the shadow's ending delay so that ENDING calls go
        // idle before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowFvlCallPlatform.ENDING_MS));
        return heard();
    }
}
