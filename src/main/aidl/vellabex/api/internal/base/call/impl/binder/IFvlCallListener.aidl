package vellabex.api.internal.base.call.impl.binder;

import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallProfile;
import vellabex.api.call.FvlNumberProfile;

/** Events of one call, or of every call when registered with the call service. */
oneway interface IFvlCallListener {
    void onCallProfileChanged(in FvlCall call, in FvlCallProfile profile);
    void onCallNotify(in FvlCall call, int msg);
    void onCallReceived(in FvlCall call, in FvlNumberProfile profile);
    void onDTMFReceived(in FvlCall call, int key);
    void onAudioDeviceModeChanged(in FvlCall call, int mode);
    void onVideoDeviceModeChanged(in FvlCall call, int mode);
}
