package vellabex.api.internal.base.mwi.impl.binder;

import vellabex.api.internal.base.mwi.impl.binder.IMwiEventCallback;

/** Voicemail (MWI) counts per line. */
interface IFvlMwiService {
    void setMwiEventCallback(IMwiEventCallback callback);
    int getMwiUnreadCount(int account);
    int getMwiReadCount(int account);
}
