package vellabex.api.internal.base.call.impl.binder;

import android.view.Surface;
import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlConference;
import vellabex.api.call.FvlNumberProfile;
import vellabex.api.internal.base.call.impl.binder.IFvlCallListener;
import vellabex.api.internal.base.call.impl.binder.IFvlCallServiceListener;
import vellabex.api.internal.base.call.impl.binder.IFvlConferenceListener;

/** Call control of the vellaBex service. */
interface IFvlCallService {
    void addFvlCallListener(IFvlCallListener listener);
    void removeFvlCallListener(IFvlCallListener listener);
    void addFvlConferenceListener(IFvlConferenceListener listener);
    void removeFvlConferenceListener(IFvlConferenceListener listener);
    void addFvlCallServiceListener(IFvlCallServiceListener listener);
    void removeFvlCallServiceListener(IFvlCallServiceListener listener);
    FvlCall createCall(in FvlNumberProfile profile, int newState, IFvlCallListener listener);
    FvlCall makeCall(in FvlNumberProfile profile, IFvlCallListener listener);
    int setAudioDevice(int device);
    int getAudioDevice();
    int setVideoDevice(int device);
    int getVideoDevice();
    int setPreviewDisplay(in FvlCall call, in Surface surface);
    int setRemoteDisplay(in FvlCall call, in Surface surface);
    FvlConference createConference(IFvlConferenceListener listener);
    int makeTransfer(in FvlCall fromCall, in FvlCall toCall);
    int phoneMute(boolean on);
    int makeBlindTransfer(in FvlCall call, String number);
    int makeCallForward(in FvlCall call, String number);
    int dialPlanCheck(in FvlNumberProfile profile, int dialPlanType, int timeout);
    int setCurrentCall(in FvlCall call);
    FvlCall getCurrentCall();
    int playTone(int type);
    int stopTone();
    List<FvlCall> getActiveCalls();
    int getErrorNumber();
}
