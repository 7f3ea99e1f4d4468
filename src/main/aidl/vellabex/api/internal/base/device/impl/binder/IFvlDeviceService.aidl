package vellabex.api.internal.base.device.impl.binder;

import vellabex.api.internal.base.device.impl.binder.IFvlDeviceEventDispatcher;

/** The device's hard keys. */
interface IFvlDeviceService {
    void setFvlDeviceEventDispatcher(IFvlDeviceEventDispatcher dispatcher);
    boolean dispatchKeyEvent(int keyType, int status);
}
