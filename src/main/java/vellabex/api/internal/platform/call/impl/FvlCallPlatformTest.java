/*
 * Simulates a call platform for testing by keeping up to ten call profiles in memory. Call, hold
 * and video requests change a cached profile's state and report it through onCallProfileChanged
 * three seconds later, on a dedicated handler thread. Most other operations pass straight to the
 * native methods of the base class. createCall must run first for a channel, because startCall,
 * callHold, startVideo, stopVideo and closeCall look the profile up by channel and post nothing
 * when none is cached.
 */
package vellabex.api.internal.platform.call.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlMediaProfile;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.base.device.FvlKeyMap;
import vellabex.api.internal.platform.call.FvlCallPlatform;
import vellabex.api.internal.platform.call.FvlCallPlatformBase;
import vellabex.api.util.FvlLogger;

public final class FvlCallPlatformTest extends FvlCallPlatformBase implements FvlCallPlatform {
    private static FvlLogger logger = FvlLogger
            .getLogger(FvlCallPlatformTest.class.getSimpleName(), 3);
    /**
     * Upper bound on how many channels createCall hands out over the life of this object.
     */
    private static final int callMax = 10;
    /**
     * Next channel number to assign; it also counts created calls and is not decreased by
     * closeCall, so channels are not reused.
     */
    private int callNum = 0;
    /**
     * Profiles keyed by channel; the mutating methods and getCallProfile read this map, and a
     * message's target is the same object, not a snapshot.
     */
    private final HashMap<Integer, FvlCallProfile> mCallProfileCache = new HashMap<Integer, FvlCallProfile>();
    private Context mContext;

    /**
     * Only message code the event handler acts on; any other code is logged as an error and
     * ignored.
     */
    private static final int MSG_CALLINFO_CHANGED = 1;
    private EventHandler mEventHandler;
    private HandlerThread mEventThread;

    public FvlCallPlatformTest() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        // Native class setup runs before the event thread is created, so it is done before any
        // message can be posted.
        nativeInitClass();
        // A dedicated thread gives delayed events a looper that does not depend on the caller's
        // thread.
        mEventThread = new HandlerThread("FvlCallPlatformTest", Thread.MAX_PRIORITY);
        mEventThread.start();
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // handler is bound to that thread and handleMessage runs there.
        mEventHandler = new EventHandler(mEventThread.getLooper());
    }

    @Override
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        return true;
    }

    @Override
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        return true;
    }

    @Override
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop(");
        }
        return true;
    }

    @Override
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }
        return true;
    }

    @Override
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return true;
    }

    public int isInit() {
        if (logger.isLoggable()) {
            logger.v("isInit");
        }
        // Unlike the other lifecycle calls, this reports the state held by the native layer rather
        // than a fixed value.
        return nativeCallPlatformStateGet();
    }

    @Override
    public boolean isChanValid(int chan) {
        // -1 is the value createCall returns when no channel is left, so it marks an invalid
        // channel.
        return (chan != -1);
    }

    @Override
    public boolean isConfIdValid(int confId) {
        // The same -1 rule as for channels applies to conference identifiers.
        return (confId != -1);
    }

    @Override
    public int createCall(FvlNumberProfile info, int newState) {
        int chan;

        if (logger.isLoggable()) {
            logger.v("createCall: " + info);
        }

        if (callNum >= callMax) {
            logger.e("createCall: only support " + callMax + " calls.");
            chan = -1;
        } else {
            chan = (int) callNum;
            FvlCallProfile profile = new FvlCallProfile();
            profile.setChan(chan);
            // A new profile starts with both previous and current state IDLE, so nothing is
            // dialing until startCall runs.
            profile.setPreCallState(FvlCall.State.IDLE);
            profile.setCallState(FvlCall.State.IDLE);
            profile.setNumberProfile(info);
            // The profile is cached before callNum is incremented, so the channel returned is
            // already readable through getCallProfile.
            mCallProfileCache.put(chan, profile);
            callNum++;
        }

        return chan;
    }

    @Override
    public int setCallNumber(int chan, FvlNumberProfile info) {
        if (logger.isLoggable()) {
            logger.v("setCallNumber: chan=" + chan + " " + info);
        }
        return nativeSetCallNumber(chan, info);
    }

    @Override
    public int startCall(int chan) {
        if (logger.isLoggable()) {
            logger.v("startCall: chan=" + chan);
        }

        FvlCallProfile profile = mCallProfileCache.get(chan);
        if (profile != null) {
            profile.setPreCallState(FvlCall.State.IDLE);
            profile.setCallState(FvlCall.State.DIALING);
            Message msg = mEventHandler.obtainMessage(MSG_CALLINFO_CHANGED);
            msg.obj = profile;
            // The message carries a reference, so the listener sees the profile's state when the
            // message is handled, three seconds later, not when it was posted.
            mEventHandler.sendMessageDelayed(msg, 3 * 1000);
        }
        return 1;
    }

    @Override
    public int makeCall(FvlNumberProfile info) {
        if (logger.isLoggable()) {
            logger.v("makeCall: " + info);
        }
        return nativeMakeCall(info);
    }

    @Override
    public int startRing(int chan, int retCode) {
        if (logger.isLoggable()) {
            logger.v("startRing: chan=" + chan + " retCode" + retCode);
        }
        return nativeStartRing(chan, retCode);
    }

    @Override
    public int closeCall(int chan) {
        if (logger.isLoggable()) {
            logger.v("closeCall: chan=" + chan);
        }

        FvlCallProfile profile = mCallProfileCache.get(chan);
        if (profile != null) {
            // The previous state is always set to DIALING here, whatever state the call was
            // actually in.
            profile.setPreCallState(FvlCall.State.DIALING);
            profile.setCallState(FvlCall.State.ENDING);
            Message msg = mEventHandler.obtainMessage(MSG_CALLINFO_CHANGED);
            msg.obj = profile;
            mEventHandler.sendMessageDelayed(msg, 3 * 1000);
        }
        // The remove runs after posting, and the pending message keeps its own reference, so the
        // ENDING event still fires. getCallProfile returns null for this channel from here on.
        mCallProfileCache.remove(chan);

        return nativeCloseCall(chan);
    }

    @Override
    public int releaseCall(int chan) {
        if (logger.isLoggable()) {
            logger.v("releaseCall: chan=" + chan);
        }
        return nativeReleaseCall(chan);
    }

    @Override
    public int answerCall(int chan, int mediaType) {
        if (logger.isLoggable()) {
            logger.v("answerCall: chan=" + chan + " mediaType=" + mediaType);
        }
        return nativeAnswerCall(chan, mediaType);
    }

    @Override
    public int dialPlanCheck(FvlNumberProfile info, int dialPlanType, int timeout) {
        if (logger.isLoggable()) {
            logger.v("dialPlanCheck: FvlNumberProfile=" + info + " dialPlanType=" + dialPlanType
                    + " timeout=" + timeout);
        }
        return nativeDialPlanCheck(info, dialPlanType, timeout);
    }

    @Override
    public int parseUrlToNumberInfo(String url, FvlNumberProfile info) {
        if (logger.isLoggable()) {
            logger.v("parseUrlToNumberInfo: url=" + url + " " + info);
        }
        return nativeParseUrlToNumberInfo(url, info);
    }

    @Override
    public int setCurrentCall(int chan) {
        if (logger.isLoggable()) {
            logger.v("setCurrentCall: chan=" + chan);
        }
        return nativeSetCurrentCall(chan);
    }

    @Override
    public int getCurrentCall() {
        if (logger.isLoggable()) {
            logger.v("getCurrentCall");
        }
        return nativeGetCurrentCall();
    }

    @Override
    public int callHold(int chan, boolean onoff) {
        if (logger.isLoggable()) {
            logger.v("callHold: chan=" + chan + " onoff=" + onoff);
        }

        FvlCallProfile profile = mCallProfileCache.get(chan);
        if (profile != null) {
            if (onoff) {
                profile.setPreCallState(FvlCall.State.TALKING);
                profile.setCallState(FvlCall.State.HOLDING);
            } else {
                profile.setPreCallState(FvlCall.State.HOLDING);
                profile.setCallState(FvlCall.State.TALKING);
            }
            Message msg = mEventHandler.obtainMessage(MSG_CALLINFO_CHANGED);
            msg.obj = profile;
            mEventHandler.sendMessageDelayed(msg, 3 * 1000);
        }
        return 1;
    }

    @Override
    public int callRecord(int chan, int action, int mediaType) {
        if (logger.isLoggable()) {
            logger.v("callRecord: chan=" + chan + " action=" + action + " mediaType=" + mediaType);
        }
        return nativeCallRecord(chan, action, mediaType);
    }

    @Override
    public int phoneMute(boolean onoff) {
        if (logger.isLoggable()) {
            logger.v("phoneMute: onoff=" + onoff);
        }
        return nativePhoneMute(onoff);
    }

    @Override
    public int makeTransfer(int fromchan, int tochan) {
        if (logger.isLoggable()) {
            logger.v("makeTransfer: fromchan=" + fromchan + " tochan=" + tochan);
        }
        return nativeMakeTransfer(fromchan, tochan);
    }

    @Override
    public int makeBlindTransfer(int fromchan, String toNumber, int line) {
        if (logger.isLoggable()) {
            logger.v("makeBlindTransfer: fromchan=" + fromchan + " toNumber=" + toNumber + " line=" + line);
        }
        return nativeMakeBlindTransfer(fromchan, toNumber, line);
    }

    @Override
    public int makeCallForward(int fromchan, String toNumber) {
        if (logger.isLoggable()) {
            logger.v("makeCallForward: fromchan=" + fromchan + " toNumber=" + toNumber);
        }
        return nativeMakeCallForward(fromchan, toNumber);
    }

    @Override
    public int createConference() {
        if (logger.isLoggable()) {
            logger.v("createConference");
        }
        return nativeCreateConference();
    }

    @Override
    public int addToConference(int confId, int chan) {
        if (logger.isLoggable()) {
            logger.v("addToConference: confId=" + confId + " chan=" + chan);
        }
        // The native method takes the channel before the conference identifier, the reverse of
        // this method's parameter order.
        return nativeAddToConference(chan, confId);
    }

    @Override
    public int startConference(int confId) {
        if (logger.isLoggable()) {
            logger.v("startConference: confId=" + confId);
        }
        return nativeStartConference(confId);
    }

    @Override
    public int closeConference(int confId) {
        if (logger.isLoggable()) {
            logger.v("closeConference: confId=" + confId);
        }
        return nativeCloseConference(confId);
    }

    @Override
    public int removeCallFromConference(int confId, int chan) {
        if (logger.isLoggable()) {
            logger.v("removeCallFromConference: confId=" + confId + " chan=" + chan);
        }
        // As with addToConference, the arguments go to the native method with the channel first.
        return nativeRemoveCallFromConference(chan, confId);
    }

    @Override
    public int splitConference(int confId) {
        if (logger.isLoggable()) {
            logger.v("splitConference: confId=" + confId);
        }
        return nativeSplitConference(confId);
    }

    @Override
    public int startVideo(int chan) {
        if (logger.isLoggable()) {
            logger.v("startVideo: chan=" + chan);
        }

        FvlCallProfile profile = mCallProfileCache.get(chan);
        if (profile != null) {
            profile.setVideoState(FvlCall.VideoState.INVITING);
            Message msg = mEventHandler.obtainMessage(MSG_CALLINFO_CHANGED);
            msg.obj = profile;
            mEventHandler.sendMessageDelayed(msg, 3 * 1000);
        }

        return 1;
    }

    @Override
    public int stopVideo(int chan) {
        if (logger.isLoggable()) {
            logger.v("stopVideo: chan=" + chan);
        }

        FvlCallProfile profile = mCallProfileCache.get(chan);
        if (profile != null) {
            profile.setVideoState(FvlCall.VideoState.IDLE);
            Message msg = mEventHandler.obtainMessage(MSG_CALLINFO_CHANGED);
            msg.obj = profile;
            mEventHandler.sendMessageDelayed(msg, 3 * 1000);
        }

        return 1;
    }

    @Override
    public int setLocalDisplay(int chan, Object local) {
        if (logger.isLoggable()) {
            logger.v("setLocalDisplay: chan=" + chan + " local=" + local);
        }
        return nativeSetLocalDisplay(chan, local);
    }

    @Override
    public int setRemoteDisplay(int chan, Object remote) {
        if (logger.isLoggable()) {
            logger.v("setRemoteDisplay: chan=" + chan + " local=" + remote);
        }
        return nativeSetRemoteDisplay(chan, remote);
    }

    @Override
    public int playTone(int type) {
        if (logger.isLoggable()) {
            logger.v("playTone: type=" + type);
        }
        return nativePlayTone(type);
    }

    @Override
    public int stopTone() {
        if (logger.isLoggable()) {
            logger.v("stopTone");
        }
        return nativeStopTone();
    }

    @Override
    public int sendDTMF(int chan, int key) {
        if (logger.isLoggable()) {
            logger.v("sendDTMF: chan=" + chan + " key=" + key);
        }
        // The key code is mapped to its DTMF character first. The cast then keeps only the low
        // eight bits of that char for the native call.
        final char dtmf = FvlKeyMap.getDtmfChar(key);
        return nativeSendDTMF(chan, (byte) dtmf);
    }

    @Override
    public int setAudioDevice(int audioDevice) {
        if (logger.isLoggable()) {
            logger.v("setAudioDevice: audioDevice=" + audioDevice);
        }
        return nativeSetAudioDevice(audioDevice);
    }

    @Override
    public int setVideoDevice(int videoDevice) {
        if (logger.isLoggable()) {
            logger.v("setVideoDevice: videoDevice=" + videoDevice);
        }
        return nativeSetVideoDevice(videoDevice);
    }

    @Override
    public int getActiveCalls() {
        if (logger.isLoggable()) {
            logger.v("getActiveCalls");
        }
        return nativeGetActiveCalls();
    }

    @Override
    public int getCallChanFromCallIndex(int callIndex) {
        if (logger.isLoggable()) {
            logger.v("getCallChanFromCallIndex: callIndex=" + callIndex);
        }
        return nativeGetCallChanFromCallIndex(callIndex);
    }

    @Override
    public FvlCallProfile getCallProfile(int chan) {
        if (logger.isLoggable()) {
            logger.v("getCallProfile: chan=" + chan + " "
                    + mCallProfileCache.get(chan));
        }

        return mCallProfileCache.get(chan);
    }

    @Override
    public int getAudioDevice() {
        if (logger.isLoggable()) {
            logger.v("getAudioDevice");
        }
        return nativeGetAudioDevice();
    }

    @Override
    public int getVideoDevice() {
        if (logger.isLoggable()) {
            logger.v("getVideoDevice");
        }
        return nativeGetVideoDevice();
    }

    @Override
    public int updateMediaProfile(int chan, FvlMediaProfile attr) {
        if (logger.isLoggable()) {
            logger.v("updateCallMediaAttribute: chan=" + chan + " FvlMediaInfo="
                    + attr);
        }
        // The media profile is not cached here, unlike call profiles; every read and write goes to
        // the native layer.
        return nativeUpdateCallMediaAttribute(chan, attr);
    }

    @Override
    public FvlMediaProfile getMediaProfile(int chan) {
        if (logger.isLoggable()) {
            logger.v("getCallMediaAttribute: chan=" + chan);
        }
        return nativeGetCallMediaAttribute(chan);
    }

    @Override
    public int getErrorNumber() {
        if (logger.isLoggable()) {
            logger.v("getErrorNumber");
        }
        return nativeGetErrorNumber();
    }

    /**
     * Runs on mEventThread and turns each delayed message into a profile-change callback of the
     * base class.
     */
    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (logger.isLoggable()) {
                logger.v("handleMessage: event=" + msg.what);
            }

            switch (msg.what) {
            case MSG_CALLINFO_CHANGED: {
                // Only the mutating methods post this code, and each sets obj to a non-null
                // profile before sending, so the cast and getId call have an object to act on.
                FvlCallProfile profile = (FvlCallProfile) msg.obj;
                // The profile's own id is passed with the profile, so listeners get both from the
                // same object.
                onCallProfileChanged(profile.getId(), profile);
                break;
            }
            default:
                logger.e("Unknown message type " + msg.what);
                break;
            }
        }
    }
}
