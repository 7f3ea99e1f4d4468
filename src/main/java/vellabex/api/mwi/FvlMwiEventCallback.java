package vellabex.api.mwi;

/**
 * Callback for voicemail (MWI) events, registered with FvlMwiManager.
 */
public interface FvlMwiEventCallback {
    /**
     * Called when the unread voicemail count changes. It runs on the thread that delivers the
     * service event, not necessarily the main thread.
     *
     * @param unReadCount the unread count reported with the event; use
     *        FvlMwiManager.getMwiUnreadCount(int) for the count of a given line
     */
    public void onMwiUnreadNotify(int unReadCount);
}
