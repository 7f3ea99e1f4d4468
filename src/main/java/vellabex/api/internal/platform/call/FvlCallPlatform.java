/*
 * Declares the call-control operations of the platform layer. Calls are addressed by channel
 * number and can be placed, answered, held, transferred, recorded and ended, grouped into
 * conferences, and routed to chosen audio and video devices. Events go to a registered
 * FvlCallPlatformListener. Most operations return an int.
 */
package vellabex.api.internal.platform.call;

import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlMediaProfile;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.platform.core.FvlPlatformBase;

public interface FvlCallPlatform extends FvlPlatformBase {

    void addFvlCallPlatformListener(FvlCallPlatformListener listener);

    /**
     * Takes the conference first and the channel second. nativeAddToConference and
     * nativeRemoveCallFromConference in FvlCallPlatformBase take the channel first, so an
     * implementation forwarding to them has to swap the arguments.
     */
    int addToConference(int conference, int chan);

    int answerCall(int chan, int callType);

    int callHold(int chan, boolean operation);

    int callRecord(int chan, int action, int recordMode);

    int closeCall(int chan);

    int closeConference(int conference);

    int createCall(FvlNumberProfile numberInfo, int callType);

    int createConference();

    int dialPlanCheck(FvlNumberProfile numberInfo, int callType, int numberCode);

    int getActiveCalls();

    int getAudioDevice();

    int getCallChanFromCallIndex(int callIndex);

    FvlCallProfile getCallProfile(int chan);

    int getCurrentCall();

    int getErrorNumber();

    FvlMediaProfile getMediaProfile(int chan);

    int getVideoDevice();

    boolean isChanValid(int chan);

    boolean isConfIdValid(int confId);

    int makeBlindTransfer(int chan, String uri, int callType);

    int makeCall(FvlNumberProfile numberInfo);

    int makeCallForward(int chan, String uri);

    int makeTransfer(int chan1, int chan2);

    int parseUrlToNumberInfo(String url, FvlNumberProfile numberInfo);

    int phoneMute(boolean mute);

    int playTone(int type);

    int releaseCall(int chan);

    int removeCallFromConference(int conference, int chan);

    void removeFvlCallPlatformListener(FvlCallPlatformListener listener);

    /**
     * dtmf is an int here while nativeSendDTMF takes a byte, so forwarding narrows it, and values
     * outside the byte range do not survive the conversion.
     */
    int sendDTMF(int chan, int dtmf);

    int setAudioDevice(int device);

    int setCallNumber(int chan, FvlNumberProfile numberInfo);

    int setCurrentCall(int chan);

    int setLocalDisplay(int chan, Object object);

    int setRemoteDisplay(int chan, Object object);

    int setVideoDevice(int device);

    int splitConference(int conference);

    int startCall(int chan);

    int startConference(int conference);

    int startRing(int chan, int type);

    int startVideo(int chan);

    int stopTone();

    int stopVideo(int chan);

    int updateMediaProfile(int chan, FvlMediaProfile mediaProfile);
}
