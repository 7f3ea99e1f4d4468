/*
 * Device stand-in (test class path only): the call engine of the device's native library, as a
 * Robolectric shadow of the native methods of FvlCallPlatformBase. It hands out 4 channels (the
 * device's "Max Calls"), keeps each call's state, number, video and record state, the audio and
 * video device, the views each call's video is shown in (local preview and remote), mute, the tone
 * playing and the conferences (up to 3 calls each). Every change is reported to the platform as
 * the engine does from its own thread, posted to the main looper:
 * onCallProfileChanged with a fresh profile (trying, alerting, talking, holding, ending, then idle),
 * onCallReceived for a new incoming call, onCurrentCallChanged, onCallNotify (transfer, forward,
 * conference refused), onDTMFReceived and onConferenceProfileChanged. An ended call stays in
 * ENDING for ENDING_MS (its busy tone) before it goes IDLE and the SDK releases the channel.
 * Operations answer 1, or -1 with the reason in the error number (CallNotifyType.INFORM_*).
 * The test plays the far end and the network through the public static methods.
 */
package vellabex.device;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import vellabex.api.call.CallNotifyType;
import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCall.State;
import vellabex.api.call.FvlCall.VideoState;
import vellabex.api.call.FvlCallDeviceInfo;
import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlCallTime;
import vellabex.api.call.FvlConference;
import vellabex.api.call.FvlConferenceProfile;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.call.FvlRecordProfile;
import vellabex.api.internal.platform.call.FvlCallPlatformBase;

@Implements(FvlCallPlatformBase.class)
public class ShadowFvlCallPlatform {
    /** How long an ended call stays in ENDING before it goes IDLE. */
    public static final long ENDING_MS = 2000;

    private static final int MAX_CALLS = 4;
    private static final int MAX_CONFERENCE_CALLS = 3;
    private static final int OK = 1;
    private static final int FAILED = -1;
    private static final int NONE = -1;
    private static final String DTMF_KEYS = "0123456789*#ABCD";

    /** The calls by channel, in the order they were created. */
    private static final Map<Integer, Call> sCalls = new LinkedHashMap<>();
    private static final Map<Integer, Conference> sConferences = new HashMap<>();
    private static FvlCallPlatformBase sPlatform;
    private static int sCurrent = NONE;
    private static int sAudioDevice = FvlCallPlatformBase.AUDIO_DEVICE_NONE;
    private static int sVideoDevice = FvlCallPlatformBase.VIDEO_DEVICE_NONE;
    private static boolean sMuted;
    private static int sTone = NONE;
    private static int sError = CallNotifyType.INFORM_ERROR_NONE;
    private static int sNextConference;
    private static int sRecordings;

    @RealObject
    private FvlCallPlatformBase mRealObject;

    /** One call of the engine. */
    private static final class Call {
        final int chan;
        final FvlCallDeviceInfo device;
        FvlCall.Direction direction;
        FvlNumberProfile number;
        String name = "";
        State state = State.IDLE;
        State preState = State.IDLE;
        VideoState video = VideoState.IDLE;
        FvlCall.RecordState record = FvlCall.RecordState.STOP;
        String recordFile = "";
        int ringCode;
        int conference = NONE;
        String target;
        final StringBuilder dtmf = new StringBuilder();
        Object localDisplay;
        Object remoteDisplay;
        final long createTick = SystemClock.elapsedRealtime();
        long startTick;
        long endTick;
        long endTime;

        Call(int chan, FvlCall.Direction direction, FvlNumberProfile number, FvlCallDeviceInfo device) {
            this.chan = chan;
            this.direction = direction;
            this.number = number != null ? number.clone() : new FvlNumberProfile();
            this.device = device;
        }

        boolean isConnected() {
            return state == State.TALKING || state == State.HOLDING;
        }

        /** The profile as the engine hands it up: a new object each time. */
        FvlCallProfile profile() {
            FvlCallProfile profile = new FvlCallProfile();
            profile.setChan(chan);
            profile.setCallDirection(direction);
            profile.setNumberProfile(number.clone());
            profile.setRemoteNumber(number.getDialedNumber());
            profile.setDisplayName(name);
            profile.setCallState(state);
            profile.setPreCallState(preState);
            profile.setVideoState(video);
            FvlRecordProfile recordProfile = new FvlRecordProfile();
            ReflectionHelpers.setField(recordProfile, "mState", record.value());
            ReflectionHelpers.setField(recordProfile, "mFileName", recordFile);
            ReflectionHelpers.setField(profile, "mRecordProfile", recordProfile);
            FvlCallTime time = new FvlCallTime();
            ReflectionHelpers.setField(time, "mCreateTick", createTick);
            ReflectionHelpers.setField(time, "mStartTick", startTick);
            ReflectionHelpers.setField(time, "mEndTick", endTick);
            ReflectionHelpers.setField(time, "mEndTime", endTime);
            ReflectionHelpers.setField(profile, "mCallTime", time);
            ReflectionHelpers.setField(profile, "mDeviceInfo", device);
            return profile;
        }
    }

    /** One conference of the engine: the calls it mixes. */
    private static final class Conference {
        final int id;
        final List<Integer> calls = new ArrayList<>();
        FvlConference.State state = FvlConference.State.IDLE;

        Conference(int id) {
            this.id = id;
        }

        FvlConferenceProfile profile() {
            int[] chans = new int[FvlConferenceProfile.MAX_CALL_CHAN];
            Arrays.fill(chans, FvlConferenceProfile.INVALID);
            for (int i = 0; i < calls.size(); i++) {
                chans[i] = calls.get(i);
            }
            FvlConferenceProfile profile = new FvlConferenceProfile();
            ReflectionHelpers.setField(profile, "mConfId", id);
            ReflectionHelpers.setField(profile, "mHostCall", calls.isEmpty() ? FvlConferenceProfile.INVALID : calls.get(0));
            ReflectionHelpers.setField(profile, "mCalls", chans);
            ReflectionHelpers.setField(profile, "mConfState", state.value());
            return profile;
        }
    }

    // ---- the network and the far end, played by the test ----

    /** A call arrives on a line; returns its channel, or -1 when every channel is busy. */
    public static int receiveCall(int line, String number, String name) {
        return receive(line, number, name, FvlCallDeviceInfo.NONE);
    }

    /** A door device calls; its access code and password come with the call. */
    public static int receiveDoorCall(int line, String number, String name, String accessCode, String password) {
        FvlCallDeviceInfo door = ReflectionHelpers.callConstructor(FvlCallDeviceInfo.class);
        ReflectionHelpers.setField(door, "mDeviceType", FvlCallDeviceInfo.DEVICE_DOOR);
        ReflectionHelpers.setField(door, "mParam1", accessCode);
        ReflectionHelpers.setField(door, "mParam2", password);
        return receive(line, number, name, door);
    }

    /** The far end of an outgoing call rings. */
    public static void remoteAlerting(int chan) {
        Call call = sCalls.get(chan);
        if (call != null && call.state == State.TRYING) {
            change(call, State.ALERTING);
        }
    }

    /** The far end answers an outgoing call, with video when the call asked for it. */
    public static void remoteAnswer(int chan) {
        Call call = sCalls.get(chan);
        if (call != null && (call.state == State.TRYING || call.state == State.ALERTING)) {
            if (call.number.getMediaType() == FvlCall.MediaType.VIDEO) {
                call.video = VideoState.TALKING;
            }
            change(call, State.TALKING);
        }
    }

    /** The far end hangs up, or gives up calling. */
    public static void remoteHangUp(int chan) {
        Call call = sCalls.get(chan);
        if (call != null && call.state != State.IDLE && call.state != State.ENDING) {
            end(call);
        }
    }

    /** The far end asks to add video to a talking call. */
    public static void remoteVideoInvite(int chan) {
        Call call = sCalls.get(chan);
        if (call != null && call.state == State.TALKING && call.video == VideoState.IDLE) {
            call.video = VideoState.INVITED;
            report(call);
        }
    }

    /** The far end accepts the video this side asked for. */
    public static void remoteVideoAnswer(int chan) {
        Call call = sCalls.get(chan);
        if (call != null && call.video == VideoState.INVITING) {
            call.video = VideoState.TALKING;
            report(call);
        }
    }

    /** The far end presses a key. */
    public static void remoteDtmf(int chan, char key) {
        post(0, platform -> platform.onDTMFReceived(chan, key));
    }

    // ---- what the device did, for the test to see ----

    /** The DTMF keys sent on a call. */
    public static String getDtmfSent(int chan) {
        return sCalls.get(chan).dtmf.toString();
    }

    /** The provisional response (180 or 183) an incoming call rings with, 0 before it rings. */
    public static int getRingCode(int chan) {
        return sCalls.get(chan).ringCode;
    }

    /** Where a call was transferred or forwarded to (a number, or the other call's number). */
    public static String getTransferTarget(int chan) {
        return sCalls.get(chan).target;
    }

    /** The channels a conference mixes. */
    public static List<Integer> getConferenceCalls(int conference) {
        return new ArrayList<>(sConferences.get(conference).calls);
    }

    /** The view a call's local preview is shown in, or null. */
    public static Object getLocalDisplay(int chan) {
        return sCalls.get(chan).localDisplay;
    }

    /** The view a call's remote video is shown in, or null. */
    public static Object getRemoteDisplay(int chan) {
        return sCalls.get(chan).remoteDisplay;
    }

    public static boolean isMuted() {
        return sMuted;
    }

    /** The tone playing, or -1. */
    public static int getTone() {
        return sTone;
    }

    // ---- the native methods ----

    @Implementation
    protected int nativeInitClass() {
        sPlatform = mRealObject;
        return 0;
    }

    @Implementation
    protected int nativeCreateCall(FvlNumberProfile number, int state) {
        int chan = freeChan();
        if (chan == NONE) {
            return fail(CallNotifyType.INFORM_UP_TO_MAX_CALL);
        }
        Call call = new Call(chan, FvlCall.Direction.OUTGOING, number, FvlCallDeviceInfo.NONE);
        sCalls.put(chan, call);
        State newState = State.valueOf(state);
        if (newState != State.IDLE && newState != State.INVALID) {
            change(call, newState);
        }
        return chan;
    }

    @Implementation
    protected int nativeSetCallNumber(int chan, FvlNumberProfile number) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (number == null) {
            return fail(CallNotifyType.INFORM_INVALID_NUMINFO);
        }
        call.number = number.clone();
        if (call.state != State.IDLE) {
            report(call);
        }
        return OK;
    }

    @Implementation
    protected int nativeStartCall(int chan) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (call.direction != FvlCall.Direction.OUTGOING
                || (call.state != State.IDLE && call.state != State.PREDIAL && call.state != State.DIALING)) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        if (call.number.getDialedNumber().isEmpty()) {
            return fail(CallNotifyType.INFORM_INVALID_NUMINFO);
        }
        change(call, State.TRYING);
        current(chan);
        return OK;
    }

    @Implementation
    protected int nativeMakeCall(FvlNumberProfile number) {
        if (number == null || number.getDialedNumber().isEmpty()) {
            return fail(CallNotifyType.INFORM_INVALID_NUMINFO);
        }
        int chan = nativeCreateCall(number, State.IDLE.value());
        if (chan != NONE) {
            nativeStartCall(chan);
        }
        return chan;
    }

    @Implementation
    protected int nativeStartRing(int chan, int type) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (call.state != State.INCOMING || (type != 180 && type != 183)) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        call.ringCode = type;
        change(call, State.RING);
        return OK;
    }

    @Implementation
    protected int nativeAnswerCall(int chan, int mediaType) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (call.state != State.INCOMING && call.state != State.RING) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        if (mediaType == FvlCall.MediaType.VIDEO.value()) {
            call.video = VideoState.TALKING;
        }
        change(call, State.TALKING);
        current(chan);
        return OK;
    }

    @Implementation
    protected int nativeCloseCall(int chan) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (call.state == State.IDLE || call.state == State.ENDING) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        end(call);
        return OK;
    }

    @Implementation
    protected int nativeReleaseCall(int chan) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (call.state != State.IDLE) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        sCalls.remove(chan);
        if (sCurrent == chan) {
            int next = NONE;
            for (Call other : sCalls.values()) {
                if (other.state != State.ENDING && other.state != State.IDLE) {
                    next = other.chan;
                }
            }
            current(next);
        }
        return OK;
    }

    @Implementation
    protected int nativeCallHold(int chan, boolean operation) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (call.state != (operation ? State.TALKING : State.HOLDING)) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        change(call, operation ? State.HOLDING : State.TALKING);
        if (!operation) {
            current(chan);
        }
        return OK;
    }

    @Implementation
    protected int nativePhoneMute(boolean mute) {
        sMuted = mute;
        return OK;
    }

    @Implementation
    protected int nativeSetAudioDevice(int device) {
        if (device < FvlCallPlatformBase.AUDIO_DEVICE_NONE || device > FvlCallPlatformBase.AUDIO_DEVICE_MAX) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        sAudioDevice = device;
        return OK;
    }

    @Implementation
    protected int nativeGetAudioDevice() {
        return sAudioDevice;
    }

    @Implementation
    protected int nativeSetVideoDevice(int device) {
        if (device != FvlCallPlatformBase.VIDEO_DEVICE_NONE && device != FvlCallPlatformBase.VIDEO_DEVICE_FRONT_CAMERA) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        sVideoDevice = device;
        return OK;
    }

    @Implementation
    protected int nativeGetVideoDevice() {
        return sVideoDevice;
    }

    @Implementation
    protected int nativeSendDTMF(int chan, byte dtmf) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (call.state != State.TALKING || DTMF_KEYS.indexOf((char) dtmf) < 0) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        call.dtmf.append((char) dtmf);
        return OK;
    }

    @Implementation
    protected int nativeCallRecord(int chan, int action, int recordMode) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (!call.isConnected()) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        FvlCall.RecordState to;
        if (action == FvlCall.RecordAction.START.value() && call.record == FvlCall.RecordState.STOP) {
            to = FvlCall.RecordState.RUNNING;
            boolean video = recordMode == FvlCall.MediaType.VIDEO.value();
            call.recordFile = "call" + chan + "-" + (++sRecordings) + (video ? ".mp4" : ".wav");
        } else if (action == FvlCall.RecordAction.STOP.value() && call.record == FvlCall.RecordState.RUNNING) {
            to = FvlCall.RecordState.STOP;
        } else {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        call.record = to;
        report(call);
        return OK;
    }

    @Implementation
    protected int nativeStartVideo(int chan) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (call.state != State.TALKING
                || (call.video != VideoState.IDLE && call.video != VideoState.INVITED)) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        call.video = call.video == VideoState.INVITED ? VideoState.TALKING : VideoState.INVITING;
        report(call);
        return OK;
    }

    @Implementation
    protected int nativeStopVideo(int chan) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (call.video == VideoState.IDLE) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        call.video = VideoState.IDLE;
        report(call);
        return OK;
    }

    @Implementation
    protected int nativeMakeBlindTransfer(int chan, String uri, int callType) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (!call.isConnected()) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        if (uri == null || uri.isEmpty()) {
            return fail(CallNotifyType.INFORM_INVALID_NUMINFO);
        }
        call.target = uri;
        transferred(call);
        return OK;
    }

    @Implementation
    protected int nativeMakeTransfer(int chan1, int chan2) {
        Call from = find(chan1);
        Call to = find(chan2);
        if (from == null || to == null) {
            return FAILED;
        }
        if (from == to || !from.isConnected() || !to.isConnected()) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        from.target = to.number.getDialedNumber();
        transferred(from);
        end(to);
        return OK;
    }

    @Implementation
    protected int nativeMakeCallForward(int chan, String uri) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (call.state != State.INCOMING && call.state != State.RING) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        if (uri == null || uri.isEmpty()) {
            return fail(CallNotifyType.INFORM_INVALID_NUMINFO);
        }
        call.target = uri;
        notify(chan, CallNotifyType.CALL_FORWARDED);
        end(call);
        return OK;
    }

    @Implementation
    protected int nativeCreateConference() {
        Conference conf = new Conference(sNextConference++);
        sConferences.put(conf.id, conf);
        report(conf);
        return conf.id;
    }

    @Implementation
    protected int nativeAddToConference(int chan, int conference) {
        Conference conf = sConferences.get(conference);
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (conf == null || !call.isConnected() || call.conference != NONE) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        if (conf.calls.size() >= MAX_CONFERENCE_CALLS) {
            notify(chan, CallNotifyType.CALL_CONF_FAILED);
            return fail(CallNotifyType.INFORM_UP_TO_MAX_CALL);
        }
        conf.calls.add(chan);
        call.conference = conference;
        if (conf.state == FvlConference.State.RUNNING && call.state == State.HOLDING) {
            change(call, State.TALKING);
        }
        report(conf);
        return OK;
    }

    @Implementation
    protected int nativeRemoveCallFromConference(int chan, int conference) {
        Conference conf = sConferences.get(conference);
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        if (conf == null || call.conference != conference) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        leave(conf, call);
        if (conf.state == FvlConference.State.RUNNING && call.state == State.TALKING) {
            change(call, State.HOLDING);
        }
        report(conf);
        return OK;
    }

    @Implementation
    protected int nativeStartConference(int conference) {
        Conference conf = sConferences.get(conference);
        if (conf == null || conf.state == FvlConference.State.RUNNING || conf.calls.size() < 2) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        conf.state = FvlConference.State.RUNNING;
        for (int chan : conf.calls) {
            Call call = sCalls.get(chan);
            if (call.state == State.HOLDING) {
                change(call, State.TALKING);
            }
        }
        report(conf);
        return OK;
    }

    @Implementation
    protected int nativeSplitConference(int conference) {
        Conference conf = sConferences.get(conference);
        if (conf == null || conf.state != FvlConference.State.RUNNING) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        conf.state = FvlConference.State.IDLE;
        for (Call call : members(conf)) {
            leave(conf, call);
            if (call.state == State.TALKING) {
                change(call, State.HOLDING);
            }
        }
        report(conf);
        return OK;
    }

    @Implementation
    protected int nativeCloseConference(int conference) {
        Conference conf = sConferences.remove(conference);
        if (conf == null) {
            return fail(CallNotifyType.INFORM_OP_CANNOT_PROCESS);
        }
        conf.state = FvlConference.State.EXITED;
        for (Call call : members(conf)) {
            leave(conf, call);
            end(call);
        }
        report(conf);
        return OK;
    }

    @Implementation
    protected int nativeSetLocalDisplay(int chan, Object display) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        call.localDisplay = display;
        return OK;
    }

    @Implementation
    protected int nativeSetRemoteDisplay(int chan, Object display) {
        Call call = find(chan);
        if (call == null) {
            return FAILED;
        }
        call.remoteDisplay = display;
        return OK;
    }

    @Implementation
    protected int nativePlayTone(int type) {
        sTone = type;
        return OK;
    }

    @Implementation
    protected int nativeStopTone() {
        sTone = NONE;
        return OK;
    }

    @Implementation
    protected int nativeGetCurrentCall() {
        return sCurrent;
    }

    @Implementation
    protected int nativeSetCurrentCall(int chan) {
        if (find(chan) == null) {
            return FAILED;
        }
        current(chan);
        return OK;
    }

    @Implementation
    protected int nativeGetActiveCalls() {
        return sCalls.size();
    }

    @Implementation
    protected int nativeGetCallChanFromCallIndex(int callIndex) {
        if (callIndex < 0 || callIndex >= sCalls.size()) {
            return fail(CallNotifyType.INFORM_INVALID_CHAN);
        }
        return new ArrayList<>(sCalls.keySet()).get(callIndex);
    }

    @Implementation
    protected FvlCallProfile nativeGetCallInfo(int chan) {
        Call call = sCalls.get(chan);
        return call != null ? call.profile() : null;
    }

    @Implementation
    protected int nativeGetErrorNumber() {
        return sError;
    }

    // ---- the engine ----

    private static int receive(int line, String number, String name, FvlCallDeviceInfo device) {
        int chan = freeChan();
        if (chan == NONE) {
            return NONE;
        }
        FvlNumberProfile caller = new FvlNumberProfile.Builder()
                .setDialedNumber(number)
                .setLine(line)
                .setMediaType(FvlCall.MediaType.AUDIO)
                .setFeatureType(FvlCall.FeatureType.NORMAL)
                .build();
        Call call = new Call(chan, FvlCall.Direction.INCOMING, caller, device);
        call.name = name;
        sCalls.put(chan, call);
        change(call, State.INCOMING);
        post(0, platform -> platform.onCallReceived(chan, caller.clone()));
        return chan;
    }

    private static int freeChan() {
        for (int chan = 0; chan < MAX_CALLS; chan++) {
            if (!sCalls.containsKey(chan)) {
                return chan;
            }
        }
        return NONE;
    }

    private static Call find(int chan) {
        Call call = sCalls.get(chan);
        if (call == null) {
            sError = CallNotifyType.INFORM_INVALID_CHAN;
        }
        return call;
    }

    private static int fail(int error) {
        sError = error;
        return FAILED;
    }

    private static void change(Call call, State state) {
        call.preState = call.state;
        call.state = state;
        if (state == State.TALKING && call.startTick == 0) {
            call.startTick = SystemClock.elapsedRealtime();
        }
        report(call);
    }

    /** The call ends: ENDING now, IDLE once its busy tone is over. */
    private static void end(Call call) {
        if (call.direction == FvlCall.Direction.INCOMING && call.startTick == 0) {
            call.direction = FvlCall.Direction.MISSED;
        }
        Conference conf = sConferences.get(call.conference);
        if (conf != null) {
            leave(conf, call);
            report(conf);
        }
        call.endTick = SystemClock.elapsedRealtime();
        call.endTime = System.currentTimeMillis() / 1000;
        change(call, State.ENDING);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (call.state == State.ENDING) {
                change(call, State.IDLE);
            }
        }, ENDING_MS);
    }

    /** The far end took the transfer: the call is handed over and ends here. */
    private static void transferred(Call call) {
        change(call, State.TRANSFERRING);
        notify(call.chan, CallNotifyType.CALL_XFER_SUCCESS);
        end(call);
    }

    private static List<Call> members(Conference conf) {
        List<Call> calls = new ArrayList<>();
        for (int chan : conf.calls) {
            calls.add(sCalls.get(chan));
        }
        return calls;
    }

    private static void leave(Conference conf, Call call) {
        conf.calls.remove(Integer.valueOf(call.chan));
        call.conference = NONE;
    }

    private static void current(int chan) {
        if (sCurrent != chan) {
            sCurrent = chan;
            post(0, platform -> platform.onCurrentCallChanged(chan));
        }
    }

    private static void report(Call call) {
        FvlCallProfile profile = call.profile();
        post(0, platform -> platform.onCallProfileChanged(call.chan, profile));
    }

    private static void report(Conference conf) {
        FvlConferenceProfile profile = conf.profile();
        post(0, platform -> platform.onConferenceProfileChanged(conf.id, profile));
    }

    private static void notify(int chan, int msg) {
        post(0, platform -> platform.onCallNotify(chan, msg));
    }

    /** Hands an event to the platform from the engine's side: posted, as from another thread. */
    private static void post(long delay, Consumer<FvlCallPlatformBase> event) {
        FvlCallPlatformBase platform = sPlatform;
        if (platform != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> event.accept(platform), delay);
        }
    }

    static void reset() {
        sCalls.clear();
        sConferences.clear();
        sPlatform = null;
        sCurrent = NONE;
        sAudioDevice = FvlCallPlatformBase.AUDIO_DEVICE_NONE;
        sVideoDevice = FvlCallPlatformBase.VIDEO_DEVICE_NONE;
        sMuted = false;
        sTone = NONE;
        sError = CallNotifyType.INFORM_ERROR_NONE;
        sNextConference = 0;
        sRecordings = 0;
    }
}
