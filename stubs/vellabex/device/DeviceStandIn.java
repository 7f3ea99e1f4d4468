/*
 * Device stand-in (test class path only): clears the state of every part of the stand-in device,
 * so the next test meets a device fresh from the factory.
 */
package vellabex.device;

public final class DeviceStandIn {
    private DeviceStandIn() {
    }

    public static void reset() {
        ShadowFvlCorePlatform.reset();
        ShadowFvlConfigPlatform.reset();
        ShadowFvlPropertyPlatform.reset();
        ShadowFvlPfmPlatform.reset();
        ShadowFvlDSSKeyPlatform.reset();
        ShadowFvlCallPlatform.reset();
        ShadowFvlSipHotspotPlatform.reset();
        ShadowFvlPhoneBookPlatform.reset();
    }
}
