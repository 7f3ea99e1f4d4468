/*
 * Holds the single listener for call-platform events, forwards each event to it, and declares the
 * native entry points that the call operations correspond to. Each event method logs at verbose
 * level when the logger allows. It then either passes the arguments straight to mListener or, with
 * no listener set, logs an error and drops the event. Registering replaces any earlier listener,
 * and removing clears the slot whatever listener is passed, so only one consumer receives events
 * at a time.
 */
package vellabex.api.internal.platform.call;

import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlConferenceProfile;
import vellabex.api.call.FvlMediaProfile;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.base.device.FvlKeyMap;
import vellabex.api.util.FvlLogger;

public class FvlCallPlatformBase {

    /**
     * Audio device codes run from 0 (none) to 4 (Bluetooth), and AUDIO_DEVICE_MAX equals the
     * highest code, Bluetooth.
     */
    public static final int AUDIO_DEVICE_BLUETOOTH = 4;

    public static final int AUDIO_DEVICE_HANDFREE = 1;

    public static final int AUDIO_DEVICE_HANDSET = 3;

    public static final int AUDIO_DEVICE_HEADSET = 2;

    public static final int AUDIO_DEVICE_MAX = 4;

    public static final int AUDIO_DEVICE_NONE = 0;

    /**
     * VIDEO_DEVICE_MAX (0xa) equals VIDEO_DEVICE_FRONT_CAMERA (10), the only non-zero video code
     * declared here.
     */
    public static final int VIDEO_DEVICE_FRONT_CAMERA = 10;

    public static final int VIDEO_DEVICE_MAX = 0xa;

    public static final int VIDEO_DEVICE_NONE = 0;

    private static FvlLogger logger = FvlLogger.getLogger(FvlCallPlatformBase.class.getSimpleName(), 3);

    /**
     * The one listener slot. It is null until addFvlCallPlatformListener runs and again after
     * removeFvlCallPlatformListener; while it is null, every event method only logs an error.
     */
    protected FvlCallPlatformListener mListener;

    /**
     * Protected, so instances come only from subclasses or from code in the same package.
     */
    protected FvlCallPlatformBase() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
    }

    public void addFvlCallPlatformListener(FvlCallPlatformListener listener) {
        if (logger.isLoggable()) {
            logger.v("addFvlCallPlatformListener: listener= " + listener);
        }
        // Overwrites rather than adds, so an earlier listener stops getting events without being
        // told.
        mListener = listener;
    }

    /**
     * Argument order is chan then conference, the reverse of addToConference and
     * removeCallFromConference in FvlCallPlatform.
     */
    public native int nativeAddToConference(int chan, int conference);

    public native int nativeAnswerCall(int chan, int callType);

    public native int nativeCallHold(int chan, boolean operation);

    public native int nativeCallPlatformStateGet();

    public native int nativeCallRecord(int chan, int action, int recordMode);

    public native int nativeCloseCall(int chan);

    public native int nativeCloseConference(int conference);

    public native int nativeCreateCall(FvlNumberProfile numberInfo, int callType);

    public native int nativeCreateConference();

    public native int nativeDialPlanCheck(FvlNumberProfile numberInfo, int callType, int numberCode);

    public native int nativeGetActiveCalls();

    public native int nativeGetAudioDevice();

    public native int nativeGetCallChanFromCallIndex(int callIndex);

    public native FvlCallProfile nativeGetCallInfo(int chan);

    public native FvlMediaProfile nativeGetCallMediaAttribute(int chan);

    public native int nativeGetCurrentCall();

    public native int nativeGetErrorNumber();

    public native int nativeGetVideoDevice();

    public native int nativeInitClass();

    public native int nativeMakeBlindTransfer(int chan, String uri, int callType);

    public native int nativeMakeCall(FvlNumberProfile numberInfo);

    public native int nativeMakeCallForward(int chan, String uri);

    public native int nativeMakeTransfer(int chan1, int chan2);

    public native int nativeParseUrlToNumberInfo(String url, FvlNumberProfile numberInfo);

    public native int nativePhoneMute(boolean mute);

    public native int nativePlayTone(int type);

    public native int nativeReleaseCall(int chan);

    public native int nativeRemoveCallFromConference(int chan, int conference);

    /**
     * Takes the DTMF value as a byte, unlike the int in FvlCallPlatform.sendDTMF.
     */
    public native int nativeSendDTMF(int chan, byte dtmf);

    public native int nativeSetAudioDevice(int device);

    public native int nativeSetCallNumber(int chan, FvlNumberProfile numberInfo);

    public native int nativeSetCurrentCall(int chan);

    public native int nativeSetLocalDisplay(int chan, Object object);

    public native int nativeSetRemoteDisplay(int chan, Object object);

    public native int nativeSetVideoDevice(int device);

    public native int nativeSplitConference(int conference);

    public native int nativeStartCall(int chan);

    public native int nativeStartConference(int conference);

    public native int nativeStartRing(int chan, int type);

    public native int nativeStartVideo(int chan);

    public native int nativeStopTone();

    public native int nativeStopVideo(int chan);

    public native int nativeUpdateCallMediaAttribute(int chan, FvlMediaProfile mediaProfile);

    public void onAudioDeviceModeChanged(int chan, int am) {
        if (logger.isLoggable()) {
            logger.v("onAudioDeviceModeChanged: chan= " + chan + " FvlAudioMode=" + am);
        }
        if (mListener == null) {
            logger.e("onAudioDeviceModeChanged: Listener is null.");
        } else {
            mListener.onAudioDeviceModeChanged(chan, am);
        }
    }

    public void onCallNotify(int chan, int msg) {
        if (logger.isLoggable()) {
            logger.v("onCallNotify: chan= " + chan + " FvlNotifyMsg=" + msg);
        }
        if (mListener == null) {
            logger.e("onCallNotify: Listener is null.");
        } else {
            mListener.onCallNotify(chan, msg);
        }
    }

    public void onCallProfileChanged(int chan, FvlCallProfile profile) {
        if (logger.isLoggable()) {
            // The verbose message is tagged onCallInfoChanged while the error message uses
            // onCallProfileChanged, so log searches for this event need both names.
            logger.v("onCallInfoChanged: chan= " + chan + " FvlCallProfile=" + profile);
        }
        if (mListener == null) {
            logger.e("onCallProfileChanged: Listener is null.");
        } else {
            mListener.onCallProfileChanged(chan, profile);
        }
    }

    public void onCallReceived(int chan, FvlNumberProfile numberInfo) {
        if (logger.isLoggable()) {
            logger.v("onCallReceived: chan= " + chan + " FvlNumberProfile=" + numberInfo);
        }
        if (mListener == null) {
            logger.e("onCallReceived: Listener is null.");
        } else {
            mListener.onCallReceived(chan, numberInfo);
        }
    }

    public void onConferenceProfileChanged(int confId, FvlConferenceProfile profile) {
        if (logger.isLoggable()) {
            // The verbose message is tagged onConfInfoChanged, not onConferenceProfileChanged.
            logger.v("onConfInfoChanged: confId= " + confId + " FvlConferenceProfile=" + profile);
        }
        if (mListener == null) {
            logger.e("onConferenceProfileChanged: Listener is null.");
        } else {
            mListener.onConferenceProfileChanged(confId, profile);
        }
    }

    public void onCurrentCallChanged(int currentChan) {
        if (logger.isLoggable()) {
            logger.v("onCurrentCallChanged: currentChan= " + currentChan);
        }
        if (mListener == null) {
            logger.e("onCurrentCallChanged: Listener is null.");
        } else {
            mListener.onCurrentCallChanged(currentChan);
        }
    }

    public void onDTMFReceived(int chan, int keyType) {
        if (logger.isLoggable()) {
            logger.v("onDTMFReceived: chan= " + chan + " key=" + keyType);
        }
        if (mListener == null) {
            logger.e("onDTMFReceived: Listener is null.");
        } else {
            // The incoming key type is translated by FvlKeyMap.getAndroidKeyCode before
            // forwarding, so the listener gets the mapped code rather than keyType. With no
            // listener, the mapping is skipped.
            int nativeKeyCode = FvlKeyMap.getAndroidKeyCode(keyType);
            mListener.onDTMFReceived(chan, nativeKeyCode);
        }
    }

    /**
     * The only event with a return value: the listener's int result is passed back to the caller,
     * and 0 is returned when no listener is set.
     */
    public int onKeyEvent(int keyType, int keyStatus) {
        if (logger.isLoggable()) {
            logger.v("onKeyEvent: keyType= " + keyType + " status=" + keyStatus);
        }

        int result;
        if (mListener == null) {
            logger.e("onKeyEvent: Listener is null.");
            result = 0;
        } else {
            result = mListener.onKeyEvent(keyType, keyStatus);
        }

        return result;
    }

    public void onVideoDeviceModeChanged(int chan, int vm) {
        if (logger.isLoggable()) {
            logger.v("onVideoDeviceModeChanged: chan= " + chan + " FvlAudioMode=" + vm);
        }
        if (mListener == null) {
            logger.e("onVideoDeviceModeChanged: Listener is null.");
        } else {
            mListener.onVideoDeviceModeChanged(chan, vm);
        }
    }

    public void removeFvlCallPlatformListener(FvlCallPlatformListener listener) {
        if (logger.isLoggable()) {
            logger.v("removeFvlCallPlatformListener: listener= " + listener);
        }
        // Clears the slot regardless of the argument, so removing a listener that was already
        // replaced also disconnects the current one.
        mListener = null;
    }
}
