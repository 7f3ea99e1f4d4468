/*
 * Checks the incoming-call screen. ShadowFvlCallPlatform delivers a call, and the ring helper
 * idles the main looper, checks that the app started IncomingActivity and builds it from that
 * Intent. Each test then presses a soft key or handset key and checks the call's state in
 * FvlCallManager and what the platform recorded. TestSupport.startSdk and reset bracket each test,
 * and the static startedActivity and text helpers are shared with CallScreenTest.
 */
package com.vellabex;

import static com.vellabex.CallScreenTest.startedActivity;
import static com.vellabex.CallScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellabex.phone.ContactDisplayManager;
import com.vellabex.phone.ui.CallScreen;
import com.vellabex.phone.ui.IncomingActivity;
import com.vellabex.phone.ui.TransferDialerActivity;
import com.vellabex.view.TextSwitcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;
import vellabex.device.ContactsProviderStandIn;
import vellabex.device.ShadowFvlCallPlatform;

/** A call from the device rings on the incoming screen. */
@RunWith(RobolectricTestRunner.class)
public class IncomingActivityTest {
    @Before
    public void setUp() {
        TestSupport.startSdk();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void incomingCallRingsAndIsAnsweredOrRejected() throws Exception {
        // a contact's call shows the contact's name, which is looked up off the main thread
        ContactsProviderStandIn.install();
        TestSupport.addContact("Alice Smith", "3003");
        IncomingActivity ring = ring(ShadowFvlCallPlatform.receiveCall(1, "3003", "Alice"));
        // The ring code the app sent for the first call; a door device call gets 183 instead, as
        // doorDeviceRingsWith183 checks.
        assertEquals(180, ShadowFvlCallPlatform.getRingCode(0));
        // The contact lookup runs in the background, so the loop polls up to 300 times, sleeping
        // 10 ms and idling each time, about 3 s at most, until the label changes.
        for (int i = 0; i < 300 && !text(ring, R.id.contact_ring_name).equals("Alice Smith"); i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        assertEquals("Alice Smith", text(ring, R.id.contact_ring_name));
        assertEquals("3003", text(ring, R.id.contact_ring_number));
        assertEquals("L1", text(ring, R.id.contact_ring_line));
        // a name switcher shows the caller's name, not the line: the call's own, then the contact's
        ContactDisplayManager display = ContactDisplayManager.getInstance(ring);
        FvlCall call = FvlCallManager.getInstance().getActiveCalls().get(0);
        // A standalone switcher whose factory makes plain TextViews, so the display holder can
        // show names without the activity's layout.
        TextSwitcher names = new TextSwitcher(ring);
        names.setFactory(() -> new TextView(names.getContext()));
        display.displayHolder().withNameTextSwitcher(names).display(call);
        assertEquals("Alice", ((TextView) names.getCurrentView()).getText().toString());
        // Both paths use the same switcher, so the second text replaces the first as its current
        // view.
        display.display(call, display.displayHolder().withNameTextSwitcher(names));
        assertEquals("Alice Smith", ((TextView) names.getCurrentView()).getText().toString());
        // FORWARD, VIDEO_ANSWER, AUDIO_ANSWER, REJECT
        mainKeys(ring).getChildAt(2).performClick();
        // Answering moves the call to TALKING, finishes the ring screen and starts CallScreen.
        TestSupport.idle();
        assertEquals(FvlCall.State.TALKING, FvlCallManager.getInstance().getActiveCalls().get(0).getCallState());
        assertTrue(ring.isFinishing());
        Intent callScreen = startedActivity();
        assertEquals(CallScreen.class.getName(), callScreen.getComponent().getClassName());

        // The first call is still active, so this one is found at index 1 of the active calls; its
        // name is empty.
        ring = ring(ShadowFvlCallPlatform.receiveCall(2, "4004", ""));
        // Rejecting leaves the call in the list in ENDING rather than removing it at once.
        mainKeys(ring).getChildAt(3).performClick();
        TestSupport.idle();
        assertEquals(FvlCall.State.ENDING, FvlCallManager.getInstance().getActiveCalls().get(1).getCallState());
        assertTrue(ring.isFinishing());
    }

    @Test
    public void doorDeviceRingsWith183() {
        // Only the ring code is checked; the further arguments of the door call are not looked at
        // here.
        ring(ShadowFvlCallPlatform.receiveDoorCall(1, "8001", "Gate", "1234", "5678"));
        assertEquals(183, ShadowFvlCallPlatform.getRingCode(0));
    }

    @Test
    public void forwardKeyForwardsTheRingingCallToATypedNumber() {
        IncomingActivity ring = ring(ShadowFvlCallPlatform.receiveCall(1, "3003", ""));
        // Forward opens the transfer dialer instead of answering; sending a typed number forwards
        // the ringing call and also finishes the ring screen.
        mainKeys(ring).getChildAt(0).performClick();
        TransferDialerActivity dialer = Robolectric.buildActivity(TransferDialerActivity.class,
                startedActivity()).setup().get();
        ((TextView) dialer.findViewById(R.id.transfer_input)).setText("5005");
        dialer.findViewById(R.id.transfer_send).performClick();
        TestSupport.idle();
        assertEquals("5005", ShadowFvlCallPlatform.getTransferTarget(0));
        assertTrue(ring.isFinishing());
    }

    @Test
    public void liftingTheHandsetAnswersAndHangingItUpEnds() {
        IncomingActivity ring = ring(ShadowFvlCallPlatform.receiveCall(1, "3003", ""));
        // the device's handset keys: 223 off hook, 224 on hook
        ring.onKeyDown(223, new KeyEvent(KeyEvent.ACTION_DOWN, 223));
        TestSupport.idle();
        FvlCall call = FvlCallManager.getInstance().getActiveCalls().get(0);
        assertEquals(FvlCall.State.TALKING, call.getCallState());
        // Going off hook answered the call and started CallScreen, which is built from that intent
        // so the on-hook key can end the call there.
        CallScreen screen = Robolectric.buildActivity(CallScreen.class, startedActivity()).setup().get();
        screen.onKeyDown(224, new KeyEvent(KeyEvent.ACTION_DOWN, 224));
        TestSupport.idle();
        assertEquals(FvlCall.State.ENDING, call.getCallState());
    }

    /** Lets the device's call come in and opens the incoming screen the app starts for it. */
    private static IncomingActivity ring(int chan) {
        // Idling delivers the platform's incoming call, and the app starts IncomingActivity; the
        // assertion fails if another screen was started instead.
        TestSupport.idle();
        Intent intent = startedActivity();
        assertEquals(IncomingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(IncomingActivity.class, intent).setup().get();
    }

    private static ViewGroup mainKeys(IncomingActivity ring) {
        // Child 1 of the panel is the row of main keys; the tests' child indexes count within that
        // row.
        return (ViewGroup) ((ViewGroup) ring.findViewById(R.id.softkey_panel)).getChildAt(1);
    }
}
