/*
 * Implements the call platform by forwarding each telephony request to a native method inherited
 * through FvlCallPlatformBase and returning its result unchanged. The requests cover call setup,
 * answering, holding, transfer, conferences, video, tones, DTMF, device selection and state
 * queries. Each forwarding method first writes a verbose log line when the class logger allows it,
 * then makes a single native call. Calls and conferences are addressed by int handles, and
 * isChanValid and isConfIdValid treat only -1 as invalid. Of the lifecycle methods, only init
 * reaches native code; start, stop, uninit and dump just log and report success.
 */
package vellabex.api.internal.platform.call.impl;

import android.content.Context;

import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlMediaProfile;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.base.device.FvlKeyMap;
import vellabex.api.internal.platform.call.FvlCallPlatform;
import vellabex.api.internal.platform.call.FvlCallPlatformBase;
import vellabex.api.util.FvlLogger;

public final class FvlCallPlatformImpl extends FvlCallPlatformBase implements FvlCallPlatform {

    /**
     * Static, so every instance logs under the simple class name. Each method checks isLoggable
     * before building its message, so the string concatenation is skipped when verbose logging is
     * off, including the toString of any profile object.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlCallPlatformImpl.class
            .getSimpleName(), 3);
    @SuppressWarnings("unused")
    private Context mContext;

    /**
     * Does no setup beyond logging; native initialization happens only in init.
     */
    public FvlCallPlatformImpl() {

        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

    }

    @Override
    public boolean init() {
        if (logger.isLoggable())
            logger.v("init");

        // nativeInitClass reports success with 0, so init returns true only for 0; any other
        // value, such as -1 or 1, makes it return false.
        return (nativeInitClass() == 0) ? true : false;
    }

    @Override
    public boolean start() {
        if (logger.isLoggable())
            logger.v("start");

        // Reports success without touching native code, so a true result says nothing about native
        // state.
        return true;
    }

    @Override
    public boolean stop() {
        if (logger.isLoggable())
            logger.v("stop(");
        return true;
    }

    @Override
    public boolean uninit() {
        if (logger.isLoggable())
            logger.v("uninit");

        return true;
    }

    @Override
    public boolean dump() {
        if (logger.isLoggable())
            logger.v("dump");
        return true;
    }

    /**
     * Not part of the overridden interface here, and it returns the raw native state value rather
     * than a boolean, leaving its interpretation to the caller.
     */
    public int isInit() {
        if (logger.isLoggable())
            logger.v("isInit");
        return nativeCallPlatformStateGet();
    }

    @Override
    public boolean isChanValid(int chan) {
        // Only -1 is rejected: a chan of 0 or 5 gives true, and so does -2, since no range is
        // checked.
        return (chan != -1);
    }

    @Override
    public boolean isConfIdValid(int confId) {
        // Uses the same -1 sentinel rule as isChanValid, so any other id, including other negative
        // values, counts as valid.
        return (confId != -1);
    }

    @Override
    public int createCall(FvlNumberProfile info, int newState) {

        if (logger.isLoggable()) {
            logger.v("createCall: " + info + " newState=" + newState);
        }

        // newState is passed to native code as given, with no range check on this side.
        return nativeCreateCall(info, newState);

    }

    @Override
    public int setCallNumber(int chan, FvlNumberProfile info) {

        if (logger.isLoggable()) {
            logger.v("setCallNumber: chan=" + chan + " " + info);
        }
        // The channel is forwarded without an isChanValid check; callers that need validation must
        // do it themselves.
        return nativeSetCallNumber(chan, info);
    }

    @Override
    public int startCall(int chan) {
        if (logger.isLoggable()) {
            logger.v("startCall: chan=" + chan);
        }

        // Jni call
        return nativeStartCall(chan);

    }

    @Override
    public int makeCall(FvlNumberProfile info) {

        if (logger.isLoggable()) {
            logger.v("makeCall: " + info);
        }

        // Takes only the number profile and no channel, unlike the createCall and startCall pair,
        // which work through an int channel.
        return nativeMakeCall(info);

    }

    @Override
    public int startRing(int chan, int retCode) {
        if (logger.isLoggable()) {
            logger.v("startRing: chan=" + chan + " retCode=" + retCode);
        }

        // retCode goes to native code unchanged alongside the channel.
        return nativeStartRing(chan, retCode);
    }

    @Override
    public int closeCall(int chan) {
        if (logger.isLoggable()) {
            logger.v("closeCall: chan=" + chan);
        }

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

        // mediaType is forwarded as an int with no mapping here.
        return nativeAnswerCall(chan, mediaType);
    }

    @Override
    public int dialPlanCheck(FvlNumberProfile info, int dialPlanType, int timeout) {

        if (logger.isLoggable()) {
            logger.v("dialPlanCheck: FvlNumberProfile=" + info + " dialPlanType=" + dialPlanType + " timeout=" + timeout);
        }

        // The dial plan type and timeout both go to native code unchanged; the result is the
        // native status.
        return nativeDialPlanCheck(info, dialPlanType, timeout);
    }

    @Override
    public int parseUrlToNumberInfo(String url, FvlNumberProfile info) {

        if (logger.isLoggable()) {
            logger.v("parseUrlToNumberInfo: url=" + url + " " + info);
        }

        // The full url is written to the verbose log when logging is enabled.
        return nativeParseUrlToNumberInfo(url, info);
    }

    @Override
    public int setCurrentCall(int chan) {

        if (logger.isLoggable()) {
            logger.v("setCurrentCall: chan=" + chan);
        }

        // Setting and reading the current call are separate native calls, so this class holds no
        // copy of the current channel.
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

        // A single method covers both holding and resuming, chosen by onoff.
        return nativeCallHold(chan, onoff);
    }

    @Override
    public int callRecord(int chan, int action, int mediaType) {
        if (logger.isLoggable()) {
            logger.v("callRecord: chan=" + chan + " action=" + action + " mediaType=" + mediaType);
        }

        // action and mediaType are forwarded as raw ints.
        return nativeCallRecord(chan, action, mediaType);
    }

    @Override
    public int phoneMute(boolean onoff) {
        if (logger.isLoggable()) {
            logger.v("phoneMute: onoff=" + onoff);
        }

        // Mute applies to the phone as a whole, so no channel is passed.
        return nativePhoneMute(onoff);
    }

    @Override
    public int makeTransfer(int fromchan, int tochan) {
        if (logger.isLoggable()) {
            logger.v("makeTransfer: fromchan=" + fromchan + " tochan=" + tochan);
        }

        // Both channels are forwarded as given; neither is checked against -1.
        return nativeMakeTransfer(fromchan, tochan);
    }

    @Override
    public int makeBlindTransfer(int fromchan, String toNumber, int line) {
        if (logger.isLoggable()) {
            logger.v("makeBlindTransfer: fromchan=" + fromchan + " toNumber=" + toNumber + " line=" + line);
        }

        // The target is a number string plus a line value rather than a second channel, in
        // contrast to makeTransfer.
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

        // Takes no arguments and returns the native result, which callers use as the conference id
        // for the later conference methods.
        return nativeCreateConference();
    }

    @Override
    public int addToConference(int confId, int chan) {
        if (logger.isLoggable()) {
            logger.v("addToConference: confId=" + confId + " chan=" + chan);
        }

        // The native call takes the channel before the conference id, the reverse of this method's
        // parameter order, so keep the arguments in this order when editing.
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

        // As in addToConference, the channel is passed before the conference id.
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

        return nativeStartVideo(chan);
    }

    @Override
    public int stopVideo(int chan) {
        if (logger.isLoggable()) {
            logger.v("stopVideo: chan=" + chan);
        }

        return nativeStopVideo(chan);
    }

    @Override
    public int setLocalDisplay(int chan, Object local) {
        if (logger.isLoggable()) {
            logger.v("setLocalDisplay: chan=" + chan + " local=" + local);
        }

        // The display target is typed as Object and passed on without any type check.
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

        // FvlKeyMap turns the key code into its DTMF character before anything goes to native
        // code.
        char dtmf = FvlKeyMap.getDtmfChar(key);

        // The narrowing cast keeps only the low 8 bits of the char. For example '#' (35) stays 35,
        // but a char above 255 would wrap.
        byte dtmfChar = (byte) dtmf;

        return nativeSendDTMF(chan, dtmfChar);
    }

    @Override
    public int setAudioDevice(int audioDevice) {

        if (logger.isLoggable()) {
            logger.v("setAudioDevice:  audioDevice=" + audioDevice);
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

        // Returns the native count directly; use getCallChanFromCallIndex to turn an index from 0
        // up to this count into a channel.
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
            logger.v("getCallInfo: chan=" + chan);
        }

        // The profile object comes straight from native code and is returned without copying or a
        // null check here.
        return nativeGetCallInfo(chan);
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
            logger.v("updateCallMediaAttribute: chan=" + chan + " FvlMediaInfo=" + attr);
        }

        // The media profile is forwarded as the object given, along with the channel.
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

        // Returns the native error number as is; no mapping or reset happens on this side.
        return nativeGetErrorNumber();
    }

}
