/*
 * Exercises the running app's background parts under Robolectric, with ShadowFvlCallPlatform and
 * ShadowFvlPfmPlatform standing in for the device. The tests cover ring tones and audio focus, the
 * notices for calls, lines, voicemail and DND with their actions, the network prompts, and the
 * surfaces handed to a video call. Robolectric only records started activities, so the helpers
 * read the recorded intents and build the target screen from them. send fires a notice's action
 * and then starts the service and idles. Each test starts the SDK itself, after any network set up
 * for it, and tearDown resets afterwards.
 */
package com.vellabex;

import static com.vellabex.CallScreenTest.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellabex.permission.PermissionCheck;
import com.vellabex.phone.NetWorkSelectionActivity;
import com.vellabex.phone.ui.CallScreen;
import com.vellabex.phone.ui.IncomingActivity;
import com.vellabex.phone.util.PhoneUtils;
import com.vellabex.phone.view.VideoSurfaceView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToneGenerator;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;
import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.dnd.FvlDndManager;
import vellabex.api.network.FvlNetworkManager;
import vellabex.device.ShadowFvlCallPlatform;
import vellabex.device.ShadowFvlPfmPlatform;

/**
 * The phone's background parts over the running app: tones and keys,
 * notifications, network prompts, the DND notice and the video surfaces.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneServicesTest {
    /**
     * JUnit makes a new instance for each test, so these are read again for every test.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final NotificationManager mNotifications =
            (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void tonesFollowTheCallsAndKeysReachTheRingScreen() {
        TestSupport.startSdk();
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        // receiveCall returns the call's channel; ring() idles and opens the incoming screen the
        // app started.
        IncomingActivity ring = ring(ShadowFvlCallPlatform.receiveCall(1, "3003", "")).get();
        assertEquals(AudioManager.MODE_RINGTONE, audio.getMode());
        assertEquals(AudioManager.STREAM_RING, shadowOf(audio).getLastAudioFocusRequest().streamType);
        // Volume down on the ring screen abandons the ring's audio focus.
        ring.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
        // The call key answers, so the call is TALKING after the idle.
        ring.onKeyDown(KeyEvent.KEYCODE_CALL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CALL));
        TestSupport.idle();
        assertEquals(FvlCall.State.TALKING, FvlCallManager.getInstance().getCurrentCall().getCallState());

        // A second call while one talks: call waiting, no ringtone.
        ShadowFvlCallPlatform.receiveCall(2, "4004", "");
        TestSupport.idle();
        assertEquals(ToneGenerator.TONE_SUP_CALL_WAITING, lastTone());
        // Hangs up id 1 first and waits ENDING_MS so its ending state finishes; the remote hang-up
        // of id 0 then plays the busy tone.
        ShadowFvlCallPlatform.remoteHangUp(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowFvlCallPlatform.ENDING_MS));
        ShadowFvlCallPlatform.remoteHangUp(0);
        TestSupport.idle();
        assertEquals(ToneGenerator.TONE_SUP_BUSY, lastTone());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowFvlCallPlatform.ENDING_MS));

        PhoneUtils.makeCall("1001", 1, false);
        TestSupport.idle();
        ShadowFvlCallPlatform.remoteAlerting(FvlCallManager.getInstance().getCurrentCall().getId());
        TestSupport.idle();
        assertEquals(ToneGenerator.TONE_SUP_RINGTONE, lastTone());
    }

    @Test
    public void noticesOfTheCallsLinesAndVoicemailArePostedAndTheirActionsWork() {
        TestSupport.startSdk();
        // Notice 1 is the service's foreground notice.
        Notification foreground = shadowOf(mNotifications).getNotification(1);
        assertTrue((foreground.flags & Notification.FLAG_FOREGROUND_SERVICE) != 0);
        ShadowFvlPfmPlatform.setLineRegisterState(1, -1, -60);
        TestSupport.idle();
        View lines = shadowOf(mNotifications).getNotification(-2).contentView.apply(mApp, new FrameLayout(mApp));
        View line1 = ((ViewGroup) lines.findViewById(R.id.line_information)).getChildAt(0);
        assertEquals("Register failed", ((TextView) line1.findViewById(R.id.register_state)).getText().toString());

        // The ring screen left for another: the call rings in a notice, answered there.
        int chan = ShadowFvlCallPlatform.receiveCall(1, "3003", "Alice");
        ActivityController<IncomingActivity> ring = ring(chan);
        // The ring notice has id channel + 10 and is posted only once the ring screen pauses.
        assertNull(shadowOf(mNotifications).getNotification(chan + 10));
        ring.pause();
        Notification ringing = shadowOf(mNotifications).getNotification(chan + 10);
        assertEquals("Alice", ringing.extras.getString(Notification.EXTRA_TITLE));
        // Action 0 answers the call, and the ring notice is removed.
        send(ringing.actions[0]);
        assertEquals(FvlCall.State.TALKING, FvlCallManager.getInstance().getCurrentCall().getCallState());
        assertNull(shadowOf(mNotifications).getNotification(chan + 10));

        int second = ShadowFvlCallPlatform.receiveCall(1, "4004", "");
        ring(second).pause();
        // Action 1 of the second call's ring notice rejects it, so that call is ENDING.
        send(shadowOf(mNotifications).getNotification(second + 10).actions[1]);
        assertEquals(FvlCall.State.ENDING, FvlCallManager.getInstance().getActiveCalls().get(1).getCallState());

        // Notice -1 is for the current call; its first action, End, ends it, and the notice goes
        // once ENDING_MS has passed.
        Notification current = shadowOf(mNotifications).getNotification(-1);
        assertEquals("End", current.actions[0].title.toString());
        send(current.actions[0]);
        assertEquals(FvlCall.State.ENDING, FvlCallManager.getInstance().getActiveCalls().get(0).getCallState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowFvlCallPlatform.ENDING_MS));
        assertNull(shadowOf(mNotifications).getNotification(-1));

        ShadowFvlPfmPlatform.setMessages(2, 3, 0);
        TestSupport.idle();
        assertEquals(" Line2 : 3", shadowOf(mNotifications).getNotification(3)
                .extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void dndSetInConfigIsNoticedUntilItIsOff() {
        TestSupport.startSdk();
        FvlConfigManager config = FvlConfigManager.getInstance();
        // DND changes take effect only after applyAndSave; phone-wide DND posts notice 4.
        config.setInt(FvlConfig.CallFeature.Global.KEY_DND_MODE, FvlDndManager.DND_TYPE_PHONE);
        config.applyAndSave();
        TestSupport.idle();
        assertEquals("Do not disturb", shadowOf(mNotifications).getNotification(4)
                .extras.getString(Notification.EXTRA_TITLE));

        config.setInt(FvlConfig.CallFeature.Global.KEY_DND_MODE, FvlDndManager.DND_TYPE_LINE);
        config.setBoolean(FvlConfig.Sip.Line.KEY_SIP_ENABLE_DND, 2, true);
        config.applyAndSave();
        TestSupport.idle();
        assertNull(shadowOf(mNotifications).getNotification(4));
        assertEquals("Incoming calls on L2 are rejected", shadowOf(mNotifications).getNotification(5)
                .extras.getString(Notification.EXTRA_TEXT));

        config.setInt(FvlConfig.CallFeature.Global.KEY_DND_MODE, FvlDndManager.DND_TYPE_OFF);
        config.applyAndSave();
        TestSupport.idle();
        assertNull(shadowOf(mNotifications).getNotification(5));
    }

    @Test
    public void mobileDataPromptAtStartAndItsChoiceTakesEffect() {
        // The network is set before the SDK starts, so the app prompts at its start.
        network(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE);
        TestSupport.startSdk();
        NetWorkSelectionActivity prompt = prompt(FvlNetworkManager.CONNECTED_MOBILE);
        // Choosing not to use mobile data finishes the prompt; mobile stays connected, but the
        // network no longer counts as connected.
        ShadowDialog.getLatestDialog().findViewById(R.id.donot_use_mobile_data).performClick();
        assertTrue(prompt.isFinishing());
        assertTrue(FvlNetworkManager.getInstance().isConnectedMobile());
        assertFalse(FvlNetworkManager.getInstance().isNetworkConnected());
    }

    @Test
    public void networkLostPromptAndPadOpenTheSettings() {
        network(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_WIFI);
        // Permissions are granted before the start, and the disconnected network makes the app
        // start its lost-network prompt.
        shadowOf(mApp).grantPermissions(PermissionCheck.MAIN_PERMISSIONS);
        TestSupport.startSdk();
        prompt(FvlNetworkManager.NETWORK_DISCONNECTED);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(Settings.ACTION_SETTINGS, startedActivity().getAction());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View pad = home.findViewById(R.id.network_connection_pad);
        // The pad starts out GONE and shows only after a connectivity broadcast is handled.
        assertEquals(View.GONE, pad.getVisibility());
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle();
        assertEquals(View.VISIBLE, pad.getVisibility());
        pad.performClick();
        assertEquals(Settings.ACTION_SETTINGS, startedActivity().getAction());
    }

    @Test
    public void videoSurfacesAreHandedToTheCallAndTakenBack() {
        TestSupport.startSdk();
        // The last argument true makes a video call; once the remote answers, the app starts
        // CallScreen.
        PhoneUtils.makeCall("1001", 1, true);
        TestSupport.idle();
        int chan = FvlCallManager.getInstance().getCurrentCall().getId();
        ShadowFvlCallPlatform.remoteAnswer(chan);
        TestSupport.idle();
        CallScreen screen = Robolectric.buildActivity(CallScreen.class, lastStarted(CallScreen.class)).setup().get();
        VideoSurfaceView remote = screen.findViewById(R.id.surface_below);
        VideoSurfaceView local = screen.findViewById(R.id.surface_above);
        // Making both surfaces hands each view to the call as its display: below is remote and
        // above is local.
        surface(remote, true);
        surface(local, true);
        assertSame(remote, ShadowFvlCallPlatform.getRemoteDisplay(chan));
        assertSame(local, ShadowFvlCallPlatform.getLocalDisplay(chan));
        // a tap on the small picture swaps the two
        local.performClick();
        assertSame(local, ShadowFvlCallPlatform.getRemoteDisplay(chan));
        assertSame(remote, ShadowFvlCallPlatform.getLocalDisplay(chan));

        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        // The volume_up button raises the call volume by one step, from 3 to 4.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
        screen.findViewById(R.id.volume_up).performClick();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        // Dropping the surfaces takes the displays back, leaving none set for the channel.
        surface(remote, false);
        surface(local, false);
        assertNull(ShadowFvlCallPlatform.getRemoteDisplay(chan));
        assertNull(ShadowFvlCallPlatform.getLocalDisplay(chan));
    }

    /** Lets the device's call ring and opens the incoming screen the app starts for it. */
    private static ActivityController<IncomingActivity> ring(int chan) {
        // Idles so that the app's start of IncomingActivity is recorded.
        TestSupport.idle();
        return Robolectric.buildActivity(IncomingActivity.class, lastStarted(IncomingActivity.class)).setup();
    }

    /** The screen of this kind that the app started last. */
    private static Intent lastStarted(Class<?> screen) {
        Intent intent = null;
        // Drains every recorded intent and keeps the last one for this class; intents for other
        // screens are dropped along the way. The result is null if none match.
        for (Intent next; (next = startedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                intent = next;
            }
        }
        return intent;
    }

    /** Sends a notice's action as the system does when it is tapped. */
    private static void send(Notification.Action action) {
        try {
            action.actionIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            // A cancelled PendingIntent fails the test.
            throw new AssertionError(e);
        }
        // Starts the service and idles after the action, before the caller asserts.
        TestSupport.startService();
        TestSupport.idle();
    }

    /** The device's network, as the system reports it. */
    private void network(NetworkInfo.State state, int type) {
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network counts as available only when its state is CONNECTED; subtype 0 and no
        // detailed state are passed.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, type, 0,
                state == NetworkInfo.State.CONNECTED, state));
    }

    /** Opens the network prompt the app started at its start. */
    private NetWorkSelectionActivity prompt(String action) {
        // Takes the next recorded intent, checks its action, and checks through the manifest that
        // it resolves to NetWorkSelectionActivity.
        Intent intent = startedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(NetWorkSelectionActivity.class.getName(),
                mApp.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(NetWorkSelectionActivity.class, intent).setup().get();
    }

    /** The window makes or drops a view's surface. */
    private static void surface(VideoSurfaceView view, boolean created) {
        SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Calls each registered callback with the view's fake holder, as the window does when the
        // surface is made or dropped.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    private static int lastTone() {
        List<ShadowToneGenerator.Tone> tones = ShadowToneGenerator.getPlayedTones();
        // The type of the last tone played; if no tone was played, get(-1) throws.
        return tones.get(tones.size() - 1).type();
    }
}
