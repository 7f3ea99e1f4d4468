package vellabex.api.internal.services.device;

import vellabex.api.internal.services.core.FvlServiceBase;

/*
 * Public part of the device service.
 * @see FvlServiceBase
 */
public interface FvlDeviceService extends FvlServiceBase {
    // Methods
    /*
     * @see IFvlDeviceService IFvlDeviceService#dispatchKeyEvent(int, int)
     */
    boolean dispatchKeyEvent(int keyType, int status);
}
