/*
 * Drives the call screen end to end under Robolectric. Each test dials from HomeActivity, takes
 * the Intent the app started from the shadow application, and builds CallScreen from it. It then
 * steers the far end through ShadowFvlCallPlatform and checks both what the screen shows and what
 * reached the device. TestSupport.startSdk before each test and TestSupport.reset after it bracket
 * the shared singletons such as FvlCallManager and FvlConfigManager. Helpers find views by id or
 * by soft-key label, and sScreen keeps the last dialled screen's controller so a test can destroy
 * it.
 */
package com.vellabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellabex.phone.VideoStatusHelper;
import com.vellabex.phone.ui.CallScreen;
import com.vellabex.phone.ui.TransferDialerActivity;
import com.vellabex.settings.guide.GuidConfig;

import java.time.Duration;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;
import vellabex.api.config.FvlConfigManager;
import vellabex.device.ShadowFvlCallPlatform;

/** A call dialled on the home screen, on the call screen and its keys. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    @Before
    public void setUp() {
        TestSupport.startSdk();
        // Set before any activity is built, since each test creates the home screen itself after
        // this runs.
        GuidConfig.setHideConfigGuide(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void dialledCallFollowsTheDeviceUntilItEnds() {
        CallScreen screen = dial("12");
        assertEquals("12", text(screen, R.id.contact_name));
        assertEquals("L1", text(screen, R.id.call_card_line));
        assertEquals("Calling…", text(screen, R.id.call_time));
        // Each status text only changes after the platform event is delivered and the main looper
        // idled; once answered, the card shows elapsed time as two pairs of digits, e.g. 00:00.
        ShadowFvlCallPlatform.remoteAlerting(0);
        TestSupport.idle();
        assertEquals("Ringing…", text(screen, R.id.call_time));
        ShadowFvlCallPlatform.remoteAnswer(0);
        TestSupport.idle();
        assertTrue(text(screen, R.id.call_time).matches("\\d\\d:\\d\\d"));

        screen.findViewById(R.id.call_end).performClick();
        TestSupport.idle();
        assertEquals("Call ended", text(screen, R.id.call_time));
        // The screen holds "Call ended" and only finishes after the platform's ending delay has
        // passed on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowFvlCallPlatform.ENDING_MS));
        assertTrue(screen.isFinishing());
        // Destroying the screen has to remove its VideoStatusHelper from the config manager; the
        // loop reads the private callback set by reflection to check that none is left.
        sScreen.destroy();
        for (Object callback : ReflectionHelpers.<Set<?>>getField(FvlConfigManager.getInstance(),
                "mFvlConfigEventCallbacks")) {
            assertFalse(callback instanceof VideoStatusHelper);
        }
    }

    @Test
    public void softKeysReachTheDeviceAndTheCardFollows() {
        // talking answers the new call, so the in-call soft keys are shown; labels change with
        // state, e.g. Hold becomes Resume and Record becomes Stop record, which is why each key is
        // looked up by its current label.
        CallScreen screen = talking("1001");
        FvlCall call = FvlCallManager.getInstance().getCurrentCall();
        softKey(screen, "Hold").performClick();
        TestSupport.idle();
        assertEquals(FvlCall.State.HOLDING, call.getCallState());
        assertEquals("On hold", text(screen, R.id.call_time));
        softKey(screen, "Resume").performClick();
        TestSupport.idle();
        assertEquals(FvlCall.State.TALKING, call.getCallState());

        // Mute is checked without idling, so the click must reach the platform at once.
        screen.findViewById(R.id.call_mute).performClick();
        assertTrue(ShadowFvlCallPlatform.isMuted());
        softKey(screen, "Keypad").performClick();
        ViewGroup pad = screen.findViewById(R.id.dtmf_pad);
        assertEquals(View.VISIBLE, pad.getVisibility());
        // Children 4 and 11 of the pad send "5" and "#", as the DTMF record of channel 0 shows.
        pad.getChildAt(4).performClick();
        pad.getChildAt(11).performClick();
        assertEquals("5#", ShadowFvlCallPlatform.getDtmfSent(0));

        softKey(screen, "Record").performClick();
        TestSupport.idle();
        assertEquals(FvlCall.RecordState.RUNNING, call.getRecordState());
        softKey(screen, "Stop record").performClick();
        TestSupport.idle();
        assertEquals(FvlCall.RecordState.STOP, call.getRecordState());
        // Video becomes TALKING only after the far end accepts, and the caller information block
        // is hidden while video runs.
        softKey(screen, "Video").performClick();
        ShadowFvlCallPlatform.remoteVideoAnswer(0);
        TestSupport.idle();
        assertEquals(FvlCall.VideoState.TALKING, call.getVideoState());
        assertEquals(View.GONE, screen.findViewById(R.id.caller_information).getVisibility());
        softKey(screen, "Stop video").performClick();
        TestSupport.idle();
        assertEquals(FvlCall.VideoState.IDLE, call.getVideoState());
    }

    @Test
    public void transferKeyOpensTheTransferDialerForBlindAndAttendedTransfer() {
        CallScreen screen = talking("1001");
        softKey(screen, "Transfer").performClick();
        // Robolectric records started intents instead of launching them, so the dialer is built
        // from the intent the Transfer key started.
        TransferDialerActivity dialer = Robolectric.buildActivity(TransferDialerActivity.class,
                startedActivity()).setup().get();
        ViewGroup pad = dialer.findViewById(R.id.dialpad);
        // Children 1 and 10 of the dialpad type "2" and "0", giving target 20 for the blind
        // transfer.
        pad.getChildAt(1).performClick();
        pad.getChildAt(10).performClick();
        dialer.findViewById(R.id.transfer_send).performClick();
        TestSupport.idle();
        assertEquals("20", ShadowFvlCallPlatform.getTransferTarget(0));
        assertTrue(dialer.isFinishing());
        // Lets the transferred call's ending delay pass before the attended case dials again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowFvlCallPlatform.ENDING_MS));

        // Attended: the held call is passed to the one that talks now.
        screen = talking("1001");
        softKey(screen, "Hold").performClick();
        screen = talking("3003");
        softKey(screen, "Transfer").performClick();
        dialer = Robolectric.buildActivity(TransferDialerActivity.class, startedActivity()).setup().get();
        android.widget.ListView list = dialer.findViewById(R.id.transfer_list);
        // The list offers the one held call; picking row 0 transfers to its number, recorded at
        // index 1 of the platform's transfers.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestSupport.idle();
        assertEquals("1001", ShadowFvlCallPlatform.getTransferTarget(1));
    }

    /** The call screen dial opened last. */
    private static ActivityController<CallScreen> sScreen;

    /** Dials the number on the home screen and opens the call screen the app starts for it. */
    private static CallScreen dial(String number) {
        // setup runs create, start and resume, so the dialer's views exist before the number is
        // typed.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TextView) home.findViewById(R.id.dialer_input)).setText(number);
        home.findViewById(R.id.dial_audio).performClick();
        // Idling lets the app start the call screen, so the intent is recorded before
        // startedActivity reads it.
        TestSupport.idle();
        // Kept in the static field so the test can later destroy this exact controller; each dial
        // overwrites it.
        sScreen = Robolectric.buildActivity(CallScreen.class, startedActivity()).setup();
        return sScreen.get();
    }

    private static CallScreen talking(String number) {
        CallScreen screen = dial(number);
        // The far end answers the call that is now current, found by its id, so the screen comes
        // back in the talking state.
        ShadowFvlCallPlatform.remoteAnswer(FvlCallManager.getInstance().getCurrentCall().getId());
        TestSupport.idle();
        return screen;
    }

    /** The activity the app started last. */
    static Intent startedActivity() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one
        // once, and null when nothing is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The soft key with this label: only the current call's card has soft keys. */
    static View softKey(Activity activity, String label) {
        // Searches from the decor view so keys anywhere in the window are found; when no label
        // matches it returns null and the caller's performClick throws.
        return find(activity.getWindow().getDecorView(), label);
    }

    private static View find(View view, String label) {
        // Depth-first in child order, so the first exact match in layout order wins.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
