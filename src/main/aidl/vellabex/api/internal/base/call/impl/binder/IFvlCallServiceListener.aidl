package vellabex.api.internal.base.call.impl.binder;

import vellabex.api.call.FvlCall;

/** Events of the call service as a whole. */
oneway interface IFvlCallServiceListener {
    void onCurrentCallChanged(in FvlCall currentCall);
}
