package vellabex.api.internal.base.call.impl.binder;

import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlMediaProfile;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.base.call.impl.binder.IFvlCallListener;

/** One call of the vellaBex service. */
interface IFvlCall {
    void addFvlCallListener(IFvlCallListener listener);
    void removeFvlCallListener(IFvlCallListener listener);
    int getId();
    int setCallNumberInfo(in FvlNumberProfile profile);
    int startCall();
    int answerCall(int mediaType);
    int startRing(int retCode);
    int closeCall();
    int releaseCall();
    int callHold(boolean on);
    int startVideo();
    int stopVideo();
    int sendDTMF(int keyCode);
    int callRecord(int action, int mediaType);
    FvlCallProfile getCallProfile();
    FvlMediaProfile getMediaProfile();
    int updateMediaProfile(in FvlMediaProfile profile);
}
