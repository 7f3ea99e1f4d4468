package vellabex.api.internal.base.call.impl.binder;

import vellabex.api.call.FvlCall;
import vellabex.api.internal.base.call.impl.binder.IFvlConferenceListener;

/** One conference of the vellaBex service. */
interface IFvlConference {
    void addFvlConferenceListener(IFvlConferenceListener listener);
    void removeFvlConferenceListener(IFvlConferenceListener listener);
    int getId();
    int startConference();
    int closeConference();
    int splitConference();
    int addCallToConference(in FvlCall call);
    int removeCallFromConference(in FvlCall call);
    int exitConference();
    int returnToConference();
}
