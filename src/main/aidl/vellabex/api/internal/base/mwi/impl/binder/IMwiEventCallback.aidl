package vellabex.api.internal.base.mwi.impl.binder;

/** Told when the unread voicemail count changes. */
oneway interface IMwiEventCallback {
    void onMwiUnreadNotify(int unreadCount);
}
