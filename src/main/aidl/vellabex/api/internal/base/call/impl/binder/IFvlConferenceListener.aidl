package vellabex.api.internal.base.call.impl.binder;

import vellabex.api.call.FvlConference;
import vellabex.api.call.FvlConferenceProfile;

/** Events of a conference. */
oneway interface IFvlConferenceListener {
    void onConferenceProfileChanged(in FvlConference conference, in FvlConferenceProfile profile);
}
