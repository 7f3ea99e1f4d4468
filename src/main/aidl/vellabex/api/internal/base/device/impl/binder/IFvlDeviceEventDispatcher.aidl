package vellabex.api.internal.base.device.impl.binder;

/** Hands a hard-key event to the client; true when it was consumed. */
interface IFvlDeviceEventDispatcher {
    boolean dispatchKeyEvent(int keyType, int status);
}
