package vellabex.api.internal.base.device;

/**
 * Marker type for the device service adapter; it declares no methods. Key events flow the other
 * way, from the service to FvlDeviceManager, through the dispatcher the implementation registers.
 */
public interface FvlDeviceServiceAdapter {
}
