package vellabex.api.internal.base.mwi;

import vellabex.api.internal.base.mwi.impl.binder.IMwiEventCallback;

/**
 * Contract for the voicemail (MWI) service adapter. The binder implementation returns 0 when the
 * service is absent or the call fails.
 */
public interface FvlMwiServiceAdapter {
    /**
     * Registers the callback told when the unread count changes. The service keeps one callback,
     * so a later call replaces the earlier one.
     *
     * @param callback the binder callback, or null to stop notifications
     */
    public void setMwiEventCallback(IMwiEventCallback callback);

    /**
     * @param line the SIP line (account), starting at 1
     * @return the number of unread voice messages on the line
     */
    public int getMwiUnreadCount(int line);
}
