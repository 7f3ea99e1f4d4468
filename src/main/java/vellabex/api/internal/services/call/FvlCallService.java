/*
 * Declares the call-control contract on top of the FvlServiceBase lifecycle. It covers number
 * parsing and dial-plan checks; creating, answering, holding, transferring and releasing calls;
 * DTMF; audio and video device and display control; tones; recording; and conferences. Calls and
 * conferences are referred to by int handles, and every method except getCallProfile and
 * getMediaProfile returns an int.
 */
package vellabex.api.internal.services.call;

import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlMediaProfile;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.services.core.FvlServiceBase;

public interface FvlCallService extends FvlServiceBase {
    int getErrorNumber();
    /**
     * The parsed result goes into the caller-supplied outProfile rather than the return value.
     */
    int  parseUrlToNumberInfo(String url, FvlNumberProfile outProfile);
    int getCurrentCall();
    int setCurrentCall(int call);
    int dialPlanCheck(FvlNumberProfile numberProfile, int sipAccountIdx, int type);
    int createCall(FvlNumberProfile callNumber, int sipAccountIdx);
    int makeBlindTransfer(int call, String transToNumber, int header);
    int releaseCall(int callType);
    int closeCall(int callType);
    FvlCallProfile getCallProfile(int callType);
    int setCallNumber(int call, FvlNumberProfile number);
    int answerCall(int call, int rejectReason);
    int callHold(int call, boolean hold);
    int makeCall(FvlNumberProfile number);
    int startCall(int call);
    int makeTransfer(int transFrom, int transTo);
    int sendDTMF(int call, int key);
    FvlMediaProfile getMediaProfile(int call);
    int setVideoDevice(int device);
    int getVideoDevice();
    int updateMediaProfile(int call, FvlMediaProfile profile);
    int getAudioDevice();
    int setAudioDevice(int device);
    int phoneMute(boolean enable);
    int startVideo(int video);
    int stopVideo(int video);
    /**
     * The display target is typed Object, so each implementation decides which view types it
     * accepts.
     */
    int setLocalDisplay(int call, Object video);
    int setRemoteDisplay(int call, Object video);
    int startRing(int line, int ring);
    int stopTone();
    int playTone(int tone);
    int makeCallForward(int sipAccountIdx, String forwardNumber);
    int callRecord(int record, int flag, int bInbandRcd);
    int startConference(int conf);
    int closeConference(int conf);
    int splitConference(int conf);
    int createConference();
    int addToConference(int conf, int call);
    int removeCallFromConference(int conf, int call);
    int getActiveCalls ();
    int getCallChanFromCallIndex(int index);

}
